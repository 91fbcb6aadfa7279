/*
 * Loads the account's feeding records and gathers their names and pond names into one Feeding
 * object. getFeedData appends the account email to Constants.feedEndpoint, closes the filter with
 * a quote and two brackets, and queues the request on a disk-cached client. processResults parses
 * the reply.
 */
package ke.samaki.app.services;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.models.Feeding;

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

public class FeedingService {
    private static final Cache cache = new Cache(new File(System.getProperty("java.io.tmpdir"), "feeding_data"), 10 * 1024 * 1024);

    public static void getFeedData(Callback callback) {


        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        OkHttpClient client = builder.build();

        HttpUrl.Builder url = HttpUrl.parse(Constants.base_url).newBuilder();

        String urlString = url.toString() + "Feeding/" + Constants.feedEndpoint + Constants.AccountEmail + "\"]]";

        Request request = new Request.Builder().url(urlString)
                .cacheControl(new CacheControl.Builder().maxStale(12, TimeUnit.HOURS).build())
                .header("Authorization", Constants.token)
                .build();

        Call call = client.newCall(request);
        call.enqueue(callback);
        Log.e("URL FEed", urlString);
    }

    @SuppressLint("NewApi")
    public static ArrayList<Feeding> processResults(Response response) {
        ArrayList<Feeding> feeds = new ArrayList<>();
        try {
            String jsonData = response.body().string();
            // A non-2xx reply yields an empty list; success yields exactly one Feeding.
            if (response.isSuccessful()) {
                JSONObject feedJSON = new JSONObject(jsonData);
                JSONArray FeedDetails = feedJSON.getJSONArray("data");

                List<String> name = new ArrayList<>();
                List<String> pond_names = new ArrayList<>();
                // Nothing is added to pond, so the resulting Feeding's getPond returns an empty
                // list.
                ArrayList<String> pond = new ArrayList<>();
                // name and pond_names grow together, so index i in both refers to record i. A
                // record without pond_name gets "-". A record without name throws JSONException,
                // and the result is then empty because feeds is filled only after the loop.
                for (int i = 0; i < FeedDetails.length(); i++) {
                    String pondName = FeedDetails.getJSONObject(i).optString("pond_name", "-");
                    name.add(FeedDetails.getJSONObject(i).getString("name"));
                    pond_names.add(pondName);

                }
                feeds.add(new Feeding(pond_names, pond, name));


            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return feeds;
    }
}
