/*
 * Loads category pages through CategoryModel and reports them to the attached CategoryView. A
 * response whose error code is 0 goes to showCategory. A nonzero code or a thrown error goes to
 * showCategoryError. The subscription is registered with the base presenter, so detachView cancels
 * it.
 */
package app.mvp.presenter.category;

import app.base.error.ErrorHelper;
import app.mvp.BasePresenter;
import app.mvp.contract.category.CategoryPresenter;
import app.mvp.contract.category.CategoryView;
import app.mvp.model.category.CategoryModel;

import io.reactivex.functions.Consumer;

import com.syvotix.mobile.mvplib.mvp.model.bean.main.CategoryBean;

public class CategoryPresenterImpl extends BasePresenter<CategoryView> implements CategoryPresenter {

    public CategoryModel categoryModel;

    public CategoryPresenterImpl() {
        categoryModel = new CategoryModel();
    }


    public void loadCategory(int albumId, int pageCount, int pageSize) {
        // Throws unless a view is attached, so this must follow attachView.
        checkViewAttached();
        addDisposable(categoryModel.getCategory(albumId, pageCount, pageSize).subscribe(new Consumer<CategoryBean>() {
            @Override
            public void accept(CategoryBean categoryBean) {
                // Any nonzero error code counts as failure, and the server's message is passed to
                // the view.
                if (categoryBean.getErrorCode() == 0) {
                    view.showCategory(categoryBean);
                } else {
                    view.showCategoryError(categoryBean.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                view.showCategoryError(ErrorHelper.getErrorMessage(e));
            }
        }));
    }
}
