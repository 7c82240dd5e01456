/*
 * Builds Retrofit services for the home list endpoint, using Gson to parse responses and RxJava 2
 * Observables as return types. BASE_URL comes from the dalvitor.server system property, with a
 * local default, and other classes add paths to it. Each call to API_IP_1pwang builds a new
 * Retrofit instance.
 */
package com.dalvitor.common.net.http;

import android.content.Context;

import com.dalvitor.common.data.PptHomeListBean;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class HttpFactory {
    /**
     * Read once, when the class loads; Retrofit requires the base URL to end with a slash.
     */
    public static String BASE_URL = System.getProperty("dalvitor.server", "http://127.0.0.1:8848/");

    public static Api API_IP_1pwang(Context context) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    public interface Api {
        /**
         * All three query values are strings and are sent as given.
         */
        @GET("home/list")
        Observable<PptHomeListBean> getApp_home_list(@Query("page") String page, @Query("pagesize") String pagesize,
                                                     @Query("catid") String catid);
    }
}
