package ir.brivania.model;

import android.os.Handler;
import android.os.Looper;

import ir.brivania.core.Controller;
import ir.brivania.prferences.Prefs;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the question requests, on the game server, with the user's bearer token;
 * its callbacks run on the main thread.
 */
public class ApiClientInstance {

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("Authorization", "Bearer " + Prefs.getToken(Controller.getInstance()))
                            .header("Accept", "application/json")
                            .build()))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(Helper.BaseUrl)
                    .client(client)
                    // Answers reach the screens on the main thread, as Retrofit does by itself on a device.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
