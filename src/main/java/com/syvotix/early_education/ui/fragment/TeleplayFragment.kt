package com.syvotix.early_education.ui.fragment

import b.f.a.b.a.j

/**
 * Description: 电视剧
 */
class TeleplayFragment : BaseCategoryFragment() {
    override fun a(refreshLayout: j) {
        super.a(refreshLayout)
        // page is set to 0 before the request, so this path always asks for page 0 of category 87.
        page = 0
        presenter.loadCategoryList(87, page, pageSize)
    }

    override fun b(refreshLayout: j) {
        super.b(refreshLayout)
        presenter.loadCategoryList(87, page, pageSize)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
