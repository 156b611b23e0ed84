/*
 * Declares three Retrofit endpoints, resolved against the base URL of the client that creates
 * them. Each sends the key header, and the image call also posts a form field named category.
 * Bodies come back as untyped Object.
 */
package com.ki.videostatus.Rest;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiInterface {

    @GET("video-status/Video-quote-status/good-night-status/top10-good-night-video-status.php")
    Call<Object> getT10Vdo(@Header("key") String key);


    @GET("video-status/Video-quote-status/good-night-status/good-night-video-status.php")
    Call<Object> getallVdo(@Header("key") String key);

    @FormUrlEncoded
    @POST("video-status/Video-quote-status/good-night-status/good-night_image-status.php")
    Call<Object> getimages(@Header("key") String key,@Field("category") String category);

}
