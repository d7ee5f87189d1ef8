/*
 * Gives each caller its own Retrofit over a new OkHttp client. The client either follows
 * redirects, across both plain and TLS hops, or stops at the first 3xx reply and hands that reply
 * to the caller.
 */
package app.likee.downloader.core.network;

import android.content.Context;
import android.os.Handler;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit client for page requests. Callbacks run on the context's main thread, since
 * the callers toast and start tasks there.
 */
public class ApiClient {
    private static final String BASE_URL = "https://likee.video/";

    /**
     * followRedirects: whether the client follows redirects, as a shared short link does to reach
     * the video page.
     */
    public static Retrofit getClient(Context context, boolean followRedirects) {
        OkHttpClient client = new OkHttpClient.Builder()
                .followRedirects(followRedirects)
                .followSslRedirects(followRedirects)
                .build();
        Handler mainHandler = new Handler(context.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
