/*
 * Declares the server's endpoints for Retrofit; each answers with an Observable of a BaseBean
 * subclass parsed by Gson. Paths are relative, so they resolve against ApiClient's base URL.
 */
package app.network.api;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.GetCodeBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.main.CategoryBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.main.RecommendBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.main.SwitchBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The API server's requests.
 */
public interface ApiService {

    /**
     * Arguments go in the query string, e.g. getCategory(90, 0, 10) requests
     * category?albumId=90&pageCount=0&pageSize=10.
     */
    @GET("category")
    Observable<CategoryBean> getCategory(@Query("albumId") int albumId, @Query("pageCount") int pageCount,
                                         @Query("pageSize") int pageSize);

    /**
     * Each map entry becomes a form field of the POST body.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<UserBean> login(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("code")
    Observable<GetCodeBean> getCode(@FieldMap Map<String, String> body);

    /**
     * An empty map, as RecommendPresenter passes, sends no query.
     */
    @GET("recommend")
    Observable<RecommendBean> getRecommend(@QueryMap Map<String, String> query);

    @GET("switch")
    Observable<SwitchBean> getSwitch(@Query("code") String code);
}
