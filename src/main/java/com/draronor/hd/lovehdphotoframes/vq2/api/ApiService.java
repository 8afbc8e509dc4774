package com.draronor.hd.lovehdphotoframes.vq2.api;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The item server's calls: a list of items (the body from AppCache.buildRequest) and an item's
 * image.
 */
public interface ApiService {

    @POST
    Call<ResponseBody> fetchItems(@Url String url, @Body JsonObject body);

    @GET
    Call<ResponseBody> download(@Url String url);
}
