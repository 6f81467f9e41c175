/*
 * Documentary list: a refresh sets pageIndex to 0 and loads category 88; a load-more loads the
 * next page of category 88 from pageIndex.
 */
package com.syvotix.early_education.ui.fragment

import com.scwang.smart.refresh.layout.api.RefreshLayout

class DocumentaryFragment : BaseCategoryFragment() {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        pageIndex = 0
        presenter.loadCategory(88, pageIndex, pageSize)
    }
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
            presenter.loadCategory(88, pageIndex, pageSize)
    }
}
