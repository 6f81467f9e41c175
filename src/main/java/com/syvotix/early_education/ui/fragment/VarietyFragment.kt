package com.syvotix.early_education.ui.fragment

import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Description: 综艺
 */
class VarietyFragment : BaseCategoryFragment() {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        pageIndex = 0
        // pageIndex is set to 0 before the request, so this path always asks for page 0 of category 89.
        presenter.loadCategory(89, pageIndex, pageSize)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        presenter.loadCategory(89, pageIndex, pageSize)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
