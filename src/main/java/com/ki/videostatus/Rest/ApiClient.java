package com.ki.videostatus.Rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. The server's address comes from the system property
 * "api.base.url", so a run can point the app at its own server.
 */
public class ApiClient {

    /**
     * Read once, when the class loads, so the property must be set before anything touches
     * ApiClient. Retrofit needs the address to end with "/".
     */
    public static final String BASE_URL = System.getProperty("api.base.url", "http://localhost:8080/");
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        // Built on the first call; every later call gets the same instance.
        if (retrofit == null) {
            final Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Answers reach the callers on the main thread, where they update their views.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            main.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
