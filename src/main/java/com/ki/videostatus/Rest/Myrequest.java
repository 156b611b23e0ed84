/*
 * Fetches one of two video lists as soon as it is constructed and reports through Apicallback. On
 * success it passes the body's JSON string with true. On an HTTP error or a network failure it
 * passes the fixed text with false.
 */
package com.ki.videostatus.Rest;

import android.app.Activity;

import com.google.gson.Gson;
import com.ki.videostatus.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Myrequest {


    Apicallback callback;
    public interface Apicallback{
        public void onGetResponse(String response, boolean isconnected);

    }
    public Myrequest(Activity activity, String vdo, final Apicallback callback){
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
      Call<Object> call = null;
       // vdo is compared case-insensitively with two string resources. It must match one of them,
       // since call is assigned only in these branches and is then enqueued unconditionally.
       if(vdo.equalsIgnoreCase(activity.getString(R.string.vdo_t10))){
           call = apiService.getT10Vdo("YOUR_TOP10_API_KEY");
       }else if(vdo.equalsIgnoreCase(activity.getString(R.string.vdo_all))){
           call = apiService.getallVdo("YOUR_ALL_VIDEOS_API_KEY");
       }
        // Returns at once, and the response arrives later on a Retrofit callback.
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
