/*
 * Feeds a recommendation list that mixes three kinds of rows: a banner header, a section title and
 * a media card. Each MultiItemEntity reports an itemType, init maps that number to a layout, and
 * convert uses the same number to pick a binder. The banner binder builds a new image adapter on
 * every bind and registers the banner with the given lifecycle owner. It also opens a web page for
 * qualifying banner clicks, while all media cards share one image-and-title binder.
 */
package com.syvotix.early_education.ui.adapter

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.image.ImageLoader
import app.util.AppUtils
import app.util.DensityUtil
import app.util.Logger
import com.syvotix.early_education.R
import com.syvotix.early_education.ui.activity.WebActivity
import com.syvotix.mobile.mvplib.mvp.model.bean.main.BannerSetBean
import com.syvotix.mobile.mvplib.mvp.model.bean.main.RecommendBean
import com.syvotix.mobile.mvplib.mvp.model.bean.main.RecommendTitleBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator

class RecommendAdapter(private val lifecycleOwner: LifecycleOwner, list: List<MultiItemEntity>?) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(list as MutableList<MultiItemEntity>?) {
    /**
     * These hold the most recently bound banner and its adapter; the click listener reads adapter
     * to find the clicked entry.
     */
    private lateinit var banner: Banner<RecommendBean.BodyBean.BannerListBean, BannerAdapter<RecommendBean.BodyBean.BannerListBean, *>>
    private lateinit var adapter: ImageNetAdapter

    /**
     * Each number must equal the itemType of the matching beans and the checks in convert, or rows
     * get the wrong layout or stay empty.
     */
    init {
        addItemType(1, R.layout.header_banner)
        addItemType(21, R.layout.recycler_item)
        addItemType(3, R.layout.recommend_list_item)
    }

    private fun bindTitle(holder: BaseViewHolder, item: MultiItemEntity) {
        val textView = holder.getView<TextView>(R.id.text_view)
        val title = (item as RecommendTitleBean).title
        textView.text = title
        // The title is compared with the localized section names, so a title equal to the cartoon
        // string gets the animation icon; anything else maps to -1.
        val icon = when (title) {
            context.getString(R.string.children_song) -> R.drawable.icon_children_song
            context.getString(R.string.cartoon) -> R.drawable.icon_animation
            context.getString(R.string.movie) -> R.drawable.icon_movie
            context.getString(R.string.variety) -> R.drawable.icon_variety
            context.getString(R.string.documentary) -> R.drawable.icon_record
            context.getString(R.string.teleplay) -> R.drawable.icon_teleplay
            else -> -1
        }
        if (icon != -1) {
            val drawable = context.getDrawable(icon)
            // setCompoundDrawables draws using the bounds exactly as set, so a 30dp square is
            // given first.
            drawable?.setBounds(0, 0, DensityUtil.dpToPx(30f), DensityUtil.dpToPx(30f))
            textView.setCompoundDrawables(drawable, null, null, null)
            textView.compoundDrawablePadding = DensityUtil.dpToPx(8f)
        } else {
            // This clears any icon left by an earlier bind of this recycled view.
            textView.setCompoundDrawables(null, null, null, null)
        }
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        // An item whose type matches none of the three checks binds nothing.
        if (item.itemType == 21) bindTitle(holder, item)
        if (item.itemType == 3) bindListItem(holder, item)
        if (item.itemType == 1) bindBanner(holder, item)
    }

    private fun bindBanner(holder: BaseViewHolder, item: MultiItemEntity) {
        val bannerSetBean: BannerSetBean = item as BannerSetBean
        adapter = ImageNetAdapter(bannerSetBean.banner_list)
        banner = holder.getView(R.id.banner_view)
        banner
                .setAdapter(adapter)
                .setCurrentItem(0, true)
                .addBannerLifecycleObserver(lifecycleOwner)
                .setBannerRound(DensityUtil.dpToPx(10f).toFloat())
                .setIndicator(CircleIndicator(context))
                .setOnBannerListener { o, position ->
                    val bannerBean = adapter.getData(position)
                    // Only entries whose association_types is "2" react to a click; all others do
                    // nothing.
                    if (bannerBean.association_types == "2") {
                        val bundle = Bundle()
                        val webUrl = bannerBean.href
                        // The channel suffix is added as a search parameter, joined with & when
                        // href already has a query: page?id=5 becomes page?id=5&search= plus the
                        // suffix, while page becomes page?search= plus the suffix.
                        bundle.putString("webUrl", "$webUrl${if (webUrl.contains("?")) "&search=${AppUtils.getChannelSuffix()}" else "?search=${AppUtils.getChannelSuffix()}"}")
                        Logger.debug("href == ${bannerBean.href}")
                        // The cast requires the adapter's context to be an Activity.
                        WebActivity.launch(context as Activity, bundle)
                    }
                }
    }

    private fun bindListItem(holder: BaseViewHolder, item: MultiItemEntity) {
        // Each bean type carries its own imgurl and title; an item of any other type leaves the
        // row's previous image and title in place.
        if (item is RecommendBean.BodyBean.SonglistBean) loadImage(item.imgurl, item.title, holder)
        if (item is RecommendBean.BodyBean.AnimelistBean) loadImage(item.imgurl, item.title, holder)
        if (item is RecommendBean.BodyBean.MovielistBean) loadImage(item.imgurl, item.title, holder)
        if (item is RecommendBean.BodyBean.VarietylistBean) loadImage(item.imgurl, item.title, holder)
        if (item is RecommendBean.BodyBean.DocumentarylistBean) loadImage(item.imgurl, item.title, holder)
        if (item is RecommendBean.BodyBean.TvserieslistBean) loadImage(item.imgurl, item.title, holder)
    }

    private fun loadImage(imgurl: String, title: String?, holder: BaseViewHolder) {
        ImageLoader.loadRounded(DensityUtil.dpToPx(10f), imgurl, holder.getView(R.id.item_image), R.drawable.icon_placeholder)
        holder.getView<TextView>(R.id.item_title).text = title
    }
}
