/*
 * Fetches image data for one category as soon as it is constructed. It builds the POST call,
 * enqueues it, and reports the body re-serialized to a JSON string with isconnected true. On an
 * HTTP error or a network failure it reports the fixed text with false.
 */
package com.ki.videostatus.Rest;

import android.app.Activity;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetImages {


    Apicallback callback;
    public interface Apicallback{
        public void onGetResponse(String response, boolean isconnected);

    }
    public GetImages(Activity activity, String category, final Apicallback callback){
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
       Call<Object> call = apiService.getimages("YOUR_IMAGES_API_KEY",category);
        // enqueue returns at once and runs the request off the caller's thread. On Android,
        // Retrofit delivers these callbacks on the main thread.
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // An unsuccessful HTTP status, such as a rejected key, gets the failure text too.
                if(response.isSuccessful()){
                    try {
                        Gson gson = new Gson();
                        String jsonData = gson.toJson(response.body());
                        callback.onGetResponse(jsonData,true);
                    }catch (Exception ignored){

                    }
                }else{
                    callback.onGetResponse("Try later....",false);
                }
            }
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                callback.onGetResponse("Try later....",false);
            }
        });
    }
}
