/*
 * Requests one page of category data for an album from the shared API client, passing the album
 * id, page count and page size through, and applies the common RxTransformer to the returned
 * Observable.
 */
package app.mvp.model.category;

import app.base.rx.RxTransformer;
import app.network.api.ApiClient;

import io.reactivex.Observable;

import com.syvotix.mobile.mvplib.mvp.model.bean.main.CategoryBean;

public class CategoryModel {

    public Observable<CategoryBean> getCategory(int albumId, int pageCount, int pageSize) {
        return ApiClient.getInstance().getApi()
                .getCategory(albumId, pageCount, pageSize).compose(RxTransformer.create());
    }
}
