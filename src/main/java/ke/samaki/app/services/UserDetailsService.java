/*
 * Fetches the profile of the account in Constants.AccountEmail and maps it to a UserDetailsModel.
 * getUserDetails queues the request with the caller's Callback, which passes the response on to
 * processResults. A shared static cache in the app's cache folder may answer with a reply up to 12
 * hours stale.
 */
package ke.samaki.app.services;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.models.UserDetailsModel;
import ke.samaki.app.utils.MyApplication;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cache is built on first use of the class, so MyApplication.getContext() must return a
 * context by then.
 */
public class UserDetailsService {
    // In the app's own cache folder, which other apps can't read.
    private static final Cache cache = new Cache(new File(MyApplication.getContext().getCacheDir(), "user_details"), 10 * 1024 * 1024); // 10 MiB

    public static void getUserDetails(Callback callback) {
        OkHttpClient.Builder client = new OkHttpClient.Builder().cache(cache);
        client.connectTimeout(30, TimeUnit.SECONDS);
        client.readTimeout(30, TimeUnit.SECONDS);
        client.writeTimeout(30, TimeUnit.SECONDS);

        OkHttpClient okHttpClient = client.build();


        // The record path ends with AccountEmail, so that value must be set before this call.
        String userApiUrl = "https://pondapp.example/api/resource/User/" + Constants.AccountEmail;

        Request request = new Request.Builder()
                .url(userApiUrl)
                .cacheControl(new CacheControl.Builder().maxStale(12 , TimeUnit.HOURS).build())
                .header("Authorization", Constants.token)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
    }

    @SuppressLint("NewApi")
    public static ArrayList<UserDetailsModel> processResults(Response response) {
        ArrayList<UserDetailsModel> userDetailsModels = new ArrayList<>();

        try {
            // Consumed before the status check, so the caller cannot read the body again.
            String jsonData = response.body().string();

            if (response.isSuccessful()) {

                JSONObject userDetailsData = new JSONObject(jsonData);
                JSONObject userDetails = userDetailsData.getJSONObject("data");
                // All four fields are required. If any one is missing, the code throws, and the
                // list stays empty rather than holding a partial model.
                String full_name = userDetails.getString("full_name");
                String company = userDetails.getString("company");
                String email = userDetails.getString("email");
                String phone = userDetails.getString("phone");


                userDetailsModels.add(new UserDetailsModel(
                        full_name, company, email, phone
                ));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Holds one model on success and none otherwise; errors are only printed.
        return userDetailsModels;
    }
}
