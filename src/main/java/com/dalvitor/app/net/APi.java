/*
 * Retrofit declarations for two GET requests on the relative path list, one paged by action, page
 * and page size, the other filtered by type, each returning the raw body.
 */
package com.dalvitor.app.net;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APi {
    @GET("list")
    Call<ResponseBody> getPPlist(@Query("action") String action, @Query("page") int page, @Query("pagesize") int pagesize);

    @GET("list")
    Call<ResponseBody> getTbPptLst(@Query("type") String type);
}
