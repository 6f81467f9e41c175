/*
 * Binds each banner entry to a banner page by loading its imgurl into the holder's image view.
 */
package com.syvotix.early_education.ui.adapter

import app.image.ImageLoader
import app.util.DensityUtil
import com.syvotix.early_education.R
import com.syvotix.mobile.mvplib.mvp.model.bean.main.RecommendBean
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * The banner's images, one page for each banner of banner_list.
 */
class ImageNetAdapter(list: List<RecommendBean.BodyBean.BannerListBean>) :
    BannerImageAdapter<RecommendBean.BodyBean.BannerListBean>(list) {

    override fun onBindView(holder: BannerImageHolder, data: RecommendBean.BodyBean.BannerListBean, position: Int, size: Int) {
        // 10dp is converted with DensityUtil's stored metrics, e.g. 30 px at density 3.0, so
        // DensityUtil.init must have run.
        ImageLoader.loadRounded(DensityUtil.dpToPx(10f), data.imgurl, holder.imageView, R.drawable.icon_placeholder)
    }
}
