package app.mvp.model.recommend;

import app.base.rx.RxTransformer;
import app.network.api.ApiClient;

import c.a.j;

import com.syvotix.mobile.mvplib.mvp.model.bean.main.RecommendBean;

import java.util.Map;

public class RecommendModel {
    /**
     * Query map passes through unchanged; RxTransformer.create() is applied to the result.
     */
    public j<RecommendBean> getRecommend(Map<String, String> query) {
        return ApiClient.getInstance().getApi().getRecommend(query).a(RxTransformer.create());
    }
}
