/*
 * Binds each children's-song item to a list row that holds an inline video player. convert hides
 * the back button and loads the item's cover image, falling back to a default drawable. It then
 * hands the row to setupPlayer, which sets the title and configures the player through
 * GSYVideoOptionBuilder. The stream address is a fixed base joined with the item's videourl. After
 * the build, the title and back button are hidden and the fullscreen button is wired to open this
 * player full screen.
 */
package com.syvotix.early_education.ui.adapter

import android.view.View
import com.syvotix.early_education.R
import com.syvotix.early_education.widget.SampleCoverVideo
import com.syvotix.mobile.mvplib.mvp.model.bean.main.CategoryBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class ChildrenSongAdapter(list: List<CategoryBean.BodyBean.QuestionlistBean>?) : BaseQuickAdapter<CategoryBean.BodyBean.QuestionlistBean, BaseViewHolder>(R.layout.recycler_all_item, list as MutableList<CategoryBean.BodyBean.QuestionlistBean>?) {
    override fun convert(holder: BaseViewHolder, bean: CategoryBean.BodyBean.QuestionlistBean) {
        holder.getView<SampleCoverVideo>(R.id.video_view).backButton.visibility = View.GONE
        holder.getView<SampleCoverVideo>(R.id.video_view).loadCover(bean.imgurl, R.drawable.img_default)
        // The row's adapter position becomes the player's play position, and together with TAG it
        // lets the player manager match a playing video to the row that started it.
        setupPlayer(holder.getView(R.id.video_view), holder.adapterPosition, bean.videourl, bean.title)
    }

    private fun setupPlayer(player: SampleCoverVideo, position: Int, url: String, title: String) {
        player.tvThumbTitle.text = title

        // Touch gestures and play-time caching are off, playback loops, and full screen is locked
        // to landscape with no automatic rotation.
        GSYVideoOptionBuilder()
                .setIsTouchWiget(false)
                .setUrl("https://video.company.example/admin" + url)
                .setVideoTitle(title)
                .setCacheWithPlay(false)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setLooping(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setPlayPosition(position)
                .build(player)

        player.titleTextView.visibility = View.GONE
        player.backButton.visibility = View.GONE
        // Each bind sets a new listener, so a recycled view opens the player it is bound to now.
        player.fullscreenButton.setOnClickListener { startFullscreen(player) }
    }

    /**
     * 全屏
     */
    private fun startFullscreen(player: StandardGSYVideoPlayer) {
        player.startWindowFullscreen(context, true, true)
    }

    companion object {
        /**
         * All rows share this one play tag, built from the class's simple name.
         */
        val TAG = ChildrenSongAdapter::class.java.getSimpleName()
    }
}
