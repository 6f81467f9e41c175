/*
 * Builds the app's ApiService with Retrofit, using Gson for JSON bodies and RxJava2 Observables
 * for results, and caches it in one shared client.
 */
package app.network.api;

import com.syvotix.early_education.R;

import app.util.AppUtils;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The API of the server at the setting api_base_url, which the system property api.base.url
 * overrides.
 */
public class ApiClient {

    private static ApiClient instance;

    private final String baseUrl;
    private final ApiService api;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        // Retrofit rejects a base URL whose path does not end in "/".
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiClient getInstance() {
        String baseUrl = System.getProperty("api.base.url",
                AppUtils.getContext().getString(R.string.api_base_url));
        // The URL is read on every call, and a changed one rebuilds the client, so setting the
        // property later, as PresenterTest does, redirects every ApiService obtained afterwards.
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new ApiClient(baseUrl);
        }
        return instance;
    }

    public ApiService getApi() {
        return api;
    }
}
