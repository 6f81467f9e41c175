package com.syvotix.early_education.ui.fragment

import b.f.a.b.a.j

/**
 * Description: 综艺
 */
class VarietyFragment : BaseCategoryFragment() {
    override fun a(refreshLayout: j) {
        super.a(refreshLayout)
        page = 0
        // page is set to 0 before the request, so this path always asks for page 0 of category 89.
        presenter.loadCategoryList(89, page, pageSize)
    }

    override fun b(refreshLayout: j) {
        super.b(refreshLayout)
        presenter.loadCategoryList(89, page, pageSize)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
