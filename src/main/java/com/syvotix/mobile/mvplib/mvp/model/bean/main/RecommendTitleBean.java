package com.syvotix.mobile.mvplib.mvp.model.bean.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A section's title in the recommend list: item type 21.
 */
public class RecommendTitleBean implements MultiItemEntity {

    public String title;

    public RecommendTitleBean(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 21;
    }
}
