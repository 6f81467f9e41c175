/*
 * Callbacks a recommendation screen implements: one receives loaded data, the other an error
 * message.
 */
package app.mvp.contract.recommend;

import app.mvp.IBaseView;

import com.syvotix.mobile.mvplib.mvp.model.bean.main.RecommendBean;

public interface RecommendView extends IBaseView {

    void showRecommend(RecommendBean recommendBean);

    void showRecommendError(String errMsg);

}
