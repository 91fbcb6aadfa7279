/*
 * Asks the server which user the token belongs to and wraps the returned email in a UserAccount.
 * ownerEmail queues the request with the caller's Callback, and the callback passes the response
 * to processResults. Replies go through a shared cache that may serve them up to 12 hours stale.
 */
package ke.samaki.app.services;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.models.UserAccount;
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
 * The static cache is built on first use of the class, so MyApplication.getContext() must already
 * return a context by then.
 */
public class UserAccountService {
    // In the app's own cache folder, which other apps can't read.
    private static final Cache cache = new Cache(new File(MyApplication.getContext().getCacheDir(), "Logged in user"), 10 * 1024 * 1024); // 10 MiB

    public static void ownerEmail(Callback callback) {

        // A fresh client is built for each call, with 30-second timeouts, and all of them share
        // the one cache.
        OkHttpClient.Builder client = new OkHttpClient.Builder().cache(cache);
        client.connectTimeout(30, TimeUnit.SECONDS);
        client.readTimeout(30, TimeUnit.SECONDS);
        client.writeTimeout(30, TimeUnit.SECONDS);

        OkHttpClient okHttpClient = client.build();


        String loggedUserApiUrl = "https://pondapp.example/api/method/frappe.auth.get_logged_user/";

        Request request = new Request.Builder()
                .url(loggedUserApiUrl)
                .cacheControl(new CacheControl.Builder().maxStale(12 , TimeUnit.HOURS).build())
                .header("Authorization", Constants.token)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
    }

    @SuppressLint("NewApi")
    public static ArrayList<UserAccount> processResults(Response response) {
        ArrayList<UserAccount> userAccountModel = new ArrayList<>();

        try {
            // Consumed before the status check, so the caller cannot read the body again.
            String jsonData = response.body().string();

            if (response.isSuccessful()) {

                JSONObject accountData = new JSONObject(jsonData);
                // The email is read from the message field. A reply without that field throws, and
                // the list stays empty.
                String email = accountData.getString("message");


                userAccountModel.add(new UserAccount(
                        email

                ));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Holds one UserAccount on success, and none on a failed status or a read or parse error.
        return userAccountModel;
    }
}
