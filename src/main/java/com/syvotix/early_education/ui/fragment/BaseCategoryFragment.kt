/*
 * Shows one category of items as a paged list in a RecyclerView, with pull-to-refresh and
 * load-more, and plays videos from that list through the shared GSYVideoManager player. Subclasses
 * override onRefresh and onLoadMore to call presenter.loadCategory with pageIndex and pageSize.
 * Results come back through showCategory or showCategoryError, and both read pageIndex to tell a
 * refresh (0) from a load-more. The presenter is attached in onViewCreated and detached in
 * onDestroyView. The first onResume starts the initial refresh, and the player is paused and
 * resumed along with the fragment.
 */
package com.syvotix.early_education.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvp.contract.category.CategoryView
import app.mvp.presenter.category.CategoryPresenterImpl
import app.util.ToastUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.syvotix.early_education.R
import com.syvotix.early_education.ui.adapter.ChildrenSongAdapter
import com.syvotix.mobile.mvplib.base.BaseFragment
import com.syvotix.mobile.mvplib.mvp.model.bean.main.CategoryBean
import kotlinx.android.synthetic.main.fragment_children_song.*

open class BaseCategoryFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener, CategoryView {
    // Left empty here; the subclasses shown override it to reset pageIndex and request the first
    // page.
    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    // Index of the next page to request, shared by the subclasses' requests and showCategory; for
    // example, after two non-empty responses it is 2.
    var pageIndex = 0
    val pageSize = 10
    val presenter = CategoryPresenterImpl()
    private lateinit var linearLayoutManager: LinearLayoutManager
    // Starts with no data; showCategory fills it page by page.
    private var adapter = ChildrenSongAdapter(null)
    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }
    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached before the listeners are set, so the presenter has a view by the
        // time onResume triggers the first refresh.
        presenter.attachView(this)
        initRecyclerView()
        setRefreshListeners()
    }
    fun setRefreshListeners() {
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setOnLoadMoreListener(this)
    }
    override fun getLayoutId() = R.layout.fragment_children_song
    open fun initRecyclerView() {
        // Kept in a field so the scroll listener can read the visible positions.
        linearLayoutManager = LinearLayoutManager(context)
        rv.layoutManager = linearLayoutManager
        rv.adapter = adapter
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            var lastVisibleItem: Int = 0
            var firstVisibleItem: Int = 0

            // On every scroll this compares the playing position with the visible range. If the
            // player's tag matches this adapter's TAG and, say, item 3 is playing while items 5 to
            // 9 are visible, playback is ended. When backFromWindowFull returns true, the
            // completion call is skipped.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                if (GSYVideoManager.instance().playPosition >= 0) {
                    //当前播放的位置
                    val position = GSYVideoManager.instance().playPosition
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().playTag == ChildrenSongAdapter.TAG
                        && (position < firstVisibleItem || position > lastVisibleItem)
                    ) {
                        //播放项滑出可见范围时结束播放
                        if (!GSYVideoManager.backFromWindowFull(activity)) {
                            if (GSYVideoManager.instance().listener() != null)
                                GSYVideoManager.instance().listener().onCompletion()
                        }
                    }
                }
            }
        })
    }
    // Lets only the first onResume call refresh_layout.autoRefresh(). Later resumes keep the loaded list.
    private var needsInitialRefresh = true
    override fun onResume() {
        super.onResume()
        if (needsInitialRefresh) {
            refresh_layout.autoRefresh()
            needsInitialRefresh = false
        }
        GSYVideoManager.onResume()
    }

    // Ends whichever indicator is active, based on pageIndex. Because pageIndex is left unchanged,
    // a retry asks for the same page again.
    override fun showCategoryError(msg: String?) {
        ToastUtil.showShort(mContext, msg)
        if (pageIndex == 0) refresh_layout.finishRefresh()
        else {
            refresh_layout.finishLoadMore()
        }
    }

    // A page-0 response replaces the list and any later response appends to it. A non-empty list
    // advances pageIndex, while a null or empty list finishes with no more data. For example, a
    // first response of 10 items leaves pageIndex at 1, so the next load-more asks for page 1.
    override fun showCategory(categoryBean: CategoryBean?) {
        val list = categoryBean?.body?.questionlist
        if (pageIndex == 0) {
            // Old items are dropped even when the new page is null or empty, so an empty refresh
            // leaves an empty list.
            adapter.data.clear()
            if (list?.isEmpty() == false) {
                pageIndex++
                adapter.addData(list)
                refresh_layout.finishRefresh()
            } else {
                refresh_layout.finishRefreshWithNoMoreData()
            }
        } else {
            if (list?.isEmpty() == false) {
                pageIndex++
                refresh_layout.finishLoadMore()
                adapter.addData(list)
            } else {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
        }
    }
}
