/*
 * Shows a recommendation feed as a two-column grid with pull-to-refresh, and opens a landscape
 * player when a video item is tapped. The presenter is attached in onCreate and detached in
 * onDestroy. The first onResume starts a refresh, onRefresh asks the presenter to load, and the
 * presenter answers through showRecommend or showRecommendError. showRecommend uses buildItems to
 * flatten the response into banner, section-title and video entries, replacing the adapter's data.
 * A tapped item's concrete type decides whether its videourl and title are passed to openVideo.
 */
package com.syvotix.early_education.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.mvp.contract.recommend.RecommendView
import app.core.mvp.feature.recommend.presenter.impl.RecommendPresenter
import app.util.DensityUtil
import app.util.ToastUtil
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.syvotix.early_education.R
import com.syvotix.early_education.ui.activity.RecommendLandPlayActivity
import com.syvotix.early_education.ui.adapter.RecommendAdapter
import com.syvotix.mobile.mvplib.base.BaseFragment
import com.syvotix.mobile.mvplib.mvp.model.bean.main.BannerSetBean
import com.syvotix.mobile.mvplib.mvp.model.bean.main.RecommendBean
import com.syvotix.mobile.mvplib.mvp.model.bean.main.RecommendTitleBean
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.fragment_recommend.*

/**
 * Description: 推荐
 */
class RecommendFragment : BaseFragment(), RecommendView, OnRefreshListener, OnItemClickListener {

    // Created with the fragment; it can only call back into this view between attachView in
    // onCreate and detachView in onDestroy.
    val presenter = RecommendPresenter()
    private lateinit var recommendAdapter: RecommendAdapter
    // Starts true so the first onResume triggers a refresh, and is then cleared so later resumes
    // keep the loaded list.
    var needRefresh = true
    override fun getLayoutId() = R.layout.fragment_recommend
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            // This fires onRefresh only because onViewCreated, which runs before onResume, has
            // already registered this fragment as the refresh listener.
            refresh_layout.autoRefresh()
            needRefresh = false
        }
    }

    override fun showRecommend(bean: RecommendBean?) {
        // Both success and error paths end the refresh, so the header never stays spinning.
        refresh_layout.finishRefresh()
        recommendAdapter.run {
            // The whole list is replaced rather than appended; a null bean produces an empty list,
            // which empties the screen.
            data.clear()
            addData(buildItems(bean))
        }
    }

    override fun showRecommendError(des: String?) {
        refresh_layout.finishRefresh()
        ToastUtil.showShort(mContext, des)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // lateinit, so the span lookup and click handler depend on this assignment happening
        // before any layout or tap.
        recommendAdapter = RecommendAdapter(this, null)
        // Two spans per row; the lookup below decides how many of them each item takes.
        val layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items of view type 3 take one column; all others span the full row
                val itemViewType = recommendAdapter.getItemViewType(position)
                // For example, a banner or section title returns 2 and fills a row, while two
                // consecutive view-type-3 items share one row.
                if (itemViewType != 3) {
                    return 2
                }
                return 1
            }
        }
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every item gets 6dp on both sides, so two neighbouring cells end up 12dp apart,
                // plus 16dp below each item.
                val space = DensityUtil.dpToPx(6f)
                outRect.left = space
                outRect.right = space
                outRect.bottom = DensityUtil.dpToPx(16f)
            }
        })

        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rv.layoutManager = layoutManager
        rv.setHasFixedSize(true)
        rv.adapter = recommendAdapter

        // Runs after the adapter exists, because the click listener is set on it.
        initListeners()
    }

    private fun initListeners() {
        refresh_layout.setOnRefreshListener(this)
        recommendAdapter.setOnItemClickListener(this)
    }

    // Called both for a user pull and for autoRefresh from onResume; the result arrives later
    // through showRecommend or showRecommendError.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadRecommend()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position indexes the flattened list, which also holds banner and title entries; those
        // match none of the checks below, so tapping them does nothing.
        val recommendSuper = recommendAdapter.data[position]
        if (recommendSuper is RecommendBean.BodyBean.SonglistBean) {
            openVideo(recommendSuper.videourl, recommendSuper.title)
        }
        if (recommendSuper is RecommendBean.BodyBean.AnimelistBean) {
            openVideo(recommendSuper.videourl, recommendSuper.title)
        }
        if (recommendSuper is RecommendBean.BodyBean.MovielistBean) {
            openVideo(recommendSuper.videourl, recommendSuper.title)
        }
        if (recommendSuper is RecommendBean.BodyBean.VarietylistBean) {
            openVideo(recommendSuper.videourl, recommendSuper.title)
        }
        if (recommendSuper is RecommendBean.BodyBean.DocumentarylistBean) {
            openVideo(recommendSuper.videourl, recommendSuper.title)
        }
        if (recommendSuper is RecommendBean.BodyBean.TvserieslistBean) {
            openVideo(recommendSuper.videourl, recommendSuper.title)
        }
    }

    /**
     * 组装RecommendAdapter数据源
     * @param recommendBean RecommendBean
     * @return 适配器数据列表
     */
    private fun buildItems(recommendBean: RecommendBean?): List<MultiItemEntity> {
        // Entries go in a fixed order: banner, then songs, anime, movies, variety, documentaries
        // and TV series, each list preceded by its title.
        val recommendSupers = ArrayList<MultiItemEntity>()

        // A null bean or body skips every section and returns an empty list.
        recommendBean?.body?.run {
            // The whole banner list becomes one entry, so it takes a single adapter position.
            if (!banner_list.isNullOrEmpty()) {
                val bannerSetBean = BannerSetBean()
                bannerSetBean.banner_list = banner_list
                recommendSupers.add(bannerSetBean)
            }

            if (!songlist.isNullOrEmpty()) {
                recommendSupers.add(RecommendTitleBean(getString(R.string.children_song)))
                // At most four items per section: with 7 songs, i runs 1..4 and adds indices 0..3;
                // with 2 songs it adds indices 0 and 1.
                for (i in 1..minOf(4, songlist.size)) {
                    recommendSupers.add(songlist[i - 1])
                }
            }

            if (!animelist.isNullOrEmpty()) {
                recommendSupers.add(RecommendTitleBean(getString(R.string.cartoon)))
                for (i in 1..minOf(4, animelist.size)) {
                    recommendSupers.add(animelist[i - 1])
                }
            }

            if (!movielist.isNullOrEmpty()) {
                recommendSupers.add(RecommendTitleBean(getString(R.string.movie)))
                for (i in 1..minOf(4, movielist.size)) {
                    recommendSupers.add(movielist[i - 1])
                }
            }

            if (!varietylist.isNullOrEmpty()) {
                recommendSupers.add(RecommendTitleBean(getString(R.string.variety)))
                for (i in 1..minOf(4, varietylist.size)) {
                    recommendSupers.add(varietylist[i - 1])
                }
            }

            if (!documentarylist.isNullOrEmpty()) {
                recommendSupers.add(RecommendTitleBean(getString(R.string.documentary)))
                for (i in 1..minOf(4, documentarylist.size)) {
                    recommendSupers.add(documentarylist[i - 1])
                }
            }


            if (!tvserieslist.isNullOrEmpty()) {
                recommendSupers.add(RecommendTitleBean(getString(R.string.teleplay)))
                for (i in 1..minOf(4, tvserieslist.size)) {
                    recommendSupers.add(tvserieslist[i - 1])
                }
            }
        }

        return recommendSupers
    }

    /**
     * 打开横屏播放页面播放视频
     * @param videoUrl String 视频地址
     * @param title String 视频名称
     */
    private fun openVideo(videoUrl: String?, title: String?) {
        // The keys "videoUrl" and "title" carry the values to the player page as given, including
        // nulls.
        val bundle = Bundle()
        bundle.putString("videoUrl", videoUrl)
        bundle.putString("title", title)

        // If the fragment is no longer attached, activity is null and nothing is launched.
        activity?.let {
            RecommendLandPlayActivity.LAUNCHER.launch(it, bundle)
        }
    }

    override fun onDestroy() {
        // Detaching first stops the presenter from calling back into the view once it is being
        // destroyed.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
