/*
 * Requests recommendation data with the caller's query map through the shared API client, wrapped
 * by the common RxTransformer.
 */
package app.mvp.model.recommend;

import app.base.rx.RxTransformer;
import app.network.api.ApiClient;

import io.reactivex.Observable;

import com.syvotix.mobile.mvplib.mvp.model.bean.main.RecommendBean;

import java.util.Map;

public class RecommendModel {
    public Observable<RecommendBean> getRecommend(Map<String, String> query) {
        return ApiClient.getInstance().getApi().getRecommend(query).compose(RxTransformer.create());
    }
}
