package com.syvotix.early_education.ui.fragment

import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Description: 电视剧
 */
class TeleplayFragment : BaseCategoryFragment() {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // pageIndex is set to 0 before the request, so this path always asks for page 0 of category 87.
        pageIndex = 0
        presenter.loadCategory(87, pageIndex, pageSize)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        presenter.loadCategory(87, pageIndex, pageSize)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
