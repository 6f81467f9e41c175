/*
 * Loads the recommend page for the attached RecommendView and passes it either the parsed answer
 * or a text to show. The view is checked before the request, and the subscription is registered
 * with addDisposable.
 */
package app.core.mvp.feature.recommend.presenter.impl;

import app.base.error.ErrorHelper;
import app.mvp.BasePresenter;
import app.mvp.contract.recommend.RecommendView;
import app.mvp.model.recommend.RecommendModel;

import java.util.HashMap;

public class RecommendPresenter extends BasePresenter<RecommendView>
        implements app.mvp.contract.recommend.RecommendPresenter {

    public RecommendModel recommendModel = new RecommendModel();

    /**
     * Error code 0 shows the data, any other the server message; a thrown error goes through
     * ErrorHelper.
     */
    public void loadRecommend() {
        checkViewAttached();
        // An empty map sends the request with no query parameters.
        addDisposable(recommendModel.getRecommend(new HashMap<>()).subscribe(recommendBean -> {
            if (recommendBean.getErrorCode() == 0) {
                view.showRecommend(recommendBean);
            } else {
                // For example, errorCode 7 with msg "maintenance" shows "maintenance".
                view.showRecommendError(recommendBean.getMsg());
            }
        }, e -> view.showRecommendError(ErrorHelper.getErrorMessage(e))));
    }
}
