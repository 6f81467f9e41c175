package com.syvotix.mobile.mvplib.mvp.model.bean.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The banners at the top of the recommend list: item type 1.
 */
public class BannerSetBean implements MultiItemEntity {

    public List<RecommendBean.BodyBean.BannerListBean> banner_list;

    @Override
    public int getItemType() {
        return 1;
    }
}
