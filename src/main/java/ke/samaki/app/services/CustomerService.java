/*
 * Fetches the customers owned by the account email and turns the JSON reply into CustomerModel
 * objects. getCustomerList stores the app context, builds the filtered URL and queues the request
 * on a client sharing a 10 MiB disk cache, and processResults parses a Response. isConnected reads
 * that stored context; while it is still null the lookup throws, the catch logs it and false comes
 * back.
 */
package ke.samaki.app.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.models.CustomerModel;
import ke.samaki.app.utils.MyApplication;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerService {
    static Context context;
    // 10 * 1024 * 1024 = 10,485,760 bytes of disk cache under the temp directory, one for every call.
    private static final Cache cache = new Cache(new File(System.getProperty("java.io.tmpdir"), "customer_names"), 10 * 1024 * 1024);

    public static void getCustomerList(Callback callback) {
        context = MyApplication.getContext();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        OkHttpClient client = builder.build();

        // HttpUrl.parse returns null for a malformed base_url, and newBuilder would then throw.
        HttpUrl.Builder urlLink = HttpUrl.parse(Constants.base_url).newBuilder();
        String url = urlLink.toString() +
                "Customer/?filters=[[" +
                "\"owner\",\"=\",\"" +
                Constants.AccountEmail +
                "\"" +
                Constants.FILTER_BASE_URL_CLOSE;
        // maxStale lets the cache answer with a copy up to twelve hours past its freshness limit.
        Request request = new Request.Builder()
                .url(url)
                .cacheControl(new CacheControl.Builder().maxStale(12, TimeUnit.HOURS).build())
                .header("Authorization", Constants.token)
                .build();
        Call call = client.newCall(request);
        // Offline, FORCE_CACHE answers only from the cache; with no cached copy OkHttp returns a
        // 504, which processResults turns into an empty list.
        if (!isConnected()) {
            call = client.newCall(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
        }
        call.enqueue(callback);

    }

    @SuppressLint("NewApi")
    public static ArrayList<CustomerModel> processResults(Response response) {
        ArrayList<CustomerModel> customerModels = new ArrayList<>();
        try {
            String jsonData = response.body().string();
            if (response.isSuccessful()) {
                JSONObject customerJSON = new JSONObject(jsonData);
                JSONArray customerNames = customerJSON.getJSONArray("data");
                List<String> name = new ArrayList<>();
                for (int i = 0; i < customerNames.length(); i++) {
                    name.add(customerNames.getJSONObject(i).getString("name"));
                }
                customerModels.add(new CustomerModel(name));
                System.out.println(name.toString());

            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return customerModels;
    }

    public static boolean isConnected() {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isAvailable() && nInfo.isConnected();
            return connected;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return connected;
    }
}
