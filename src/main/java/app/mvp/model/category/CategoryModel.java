package app.mvp.model.category;

import app.base.rx.RxTransformer;
import app.network.api.ApiClient;

import c.a.j;

import com.syvotix.mobile.mvplib.mvp.model.bean.main.CategoryBean;

public class CategoryModel {

    /**
     * Parameters go to the API unchanged, then RxTransformer.create() is applied.
     */
    public j<CategoryBean> getCategory(int albumId, int pageCount, int pageSize) {
        return ApiClient.getInstance().getApi()
                .getCategory(albumId, pageCount, pageSize).a(RxTransformer.create());
    }
}
