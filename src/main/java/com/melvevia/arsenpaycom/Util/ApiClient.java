/*
 * Keeps one shared Retrofit instance and builds it on demand with Gson conversion, fixed connect
 * and read timeouts, and main-looper callbacks. The cached instance and the base URL it was built
 * for together decide when a rebuild is needed.
 */
package com.melvevia.arsenpaycom.Util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for ApplicationConstant's base URL, rebuilt when that URL changes. Callbacks run on
 * the main looper, as on a phone.
 */
public class ApiClient {
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    /**
     * Synchronized so that concurrent callers cannot race to build two clients or see the URL and
     * the instance out of step.
     */
    public static synchronized Retrofit getClient() {
        String baseUrl = ApplicationConstant.INSTANCE.getBaseUrl();
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Posting to the main looper lets callbacks update views directly.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }
}
