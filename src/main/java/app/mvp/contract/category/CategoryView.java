/*
 * Callbacks a category screen implements: one receives loaded data, the other an error message.
 */
package app.mvp.contract.category;

import app.mvp.IBaseView;

import com.syvotix.mobile.mvplib.mvp.model.bean.main.CategoryBean;

public interface CategoryView extends IBaseView {


    void showCategory(CategoryBean categoryBean);

    void showCategoryError(String errMsg);

}
