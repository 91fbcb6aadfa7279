/*
 * Loads the feeding records for the feed ID in Constants.selectedFeed and parses them into
 * FeedingStockModel objects. getFeedData queues the request on a client sharing a 10 MiB disk
 * cache. processResults reads the reply and gives each record the distinct feed names seen so far.
 */
package ke.samaki.app.services;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.models.FeedingStockModel;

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

public class FeedStockService {
    /**
     * One 10 MiB disk cache, shared by every client this class builds.
     */
    private static final Cache cache = new Cache(new File(System.getProperty("java.io.tmpdir"), "feed_stock_data"), 10 * 1024 * 1024);

    public static void getFeedData(Callback callback) {


        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        OkHttpClient client = builder.build();

        HttpUrl.Builder url = HttpUrl.parse(Constants.base_url).newBuilder();

        // selectedFeed becomes the last path segment unchecked; if it is null, string
        // concatenation makes the URL end in "null".
        String urlString = url.toString() + "Feeding/" + Constants.selectedFeed;

        Request request = new Request.Builder().url(urlString)
                .cacheControl(new CacheControl.Builder().maxStale(12, TimeUnit.HOURS).build())
                .header("Authorization", Constants.token)
                .build();

        Call call = client.newCall(request);
        call.enqueue(callback);
        Log.e("Feedstock url", urlString);
    }

    @SuppressLint("NewApi")
    public static ArrayList<FeedingStockModel> processResults(Response response) {
        ArrayList<FeedingStockModel> feedStock = new ArrayList<>();
        try {
            String jsonData = response.body().string();
            if (response.isSuccessful()) {
                JSONObject feedJSON = new JSONObject(jsonData);
                JSONArray FeedDetails = feedJSON.getJSONObject("data").getJSONArray("feeding_records");
                List<String> stocks = new ArrayList<>();
                List<String> uniquestocks;
                // stocks is empty, so uniquestocks starts empty on both branches; the branch only
                // picks streams on API 24 (N) and above and a HashSet copy below that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uniquestocks = stocks.stream().distinct().collect(Collectors.toList());
                } else {
                    uniquestocks = new ArrayList<String>(new HashSet<String>(stocks));
                }


                if (FeedDetails.length() != 0) {
                    for (int i = 0; i < FeedDetails.length(); i++) {
                        String feed = FeedDetails.getJSONObject(i).getString("feed");
                        // Each feed is appended before the snapshot, so record i's list holds the
                        // distinct feeds of records 0 to i: feeds A, B, A give [A], [A, B], [A,
                        // B]. Below API N the HashSet copy keeps no defined order.
                        uniquestocks.add(feed);
                        // getString and getInt throw JSONException on a missing feed or quantity,
                        // which ends the loop while keeping the records already added; a missing
                        // date becomes an empty string.
                        Integer quantity = FeedDetails.getJSONObject(i).getInt("quantity");
                        String date = FeedDetails.getJSONObject(i).optString("date");
                        Log.e("FEED", feed);
                        List<String> values;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            values = uniquestocks.stream().distinct().collect(Collectors.toList());
                        } else {
                            values = new ArrayList<String>(new HashSet<String>(uniquestocks));
                        }
                        feedStock.add(new FeedingStockModel(values, feed, quantity, date));
                    }
                }


            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return feedStock;
    }
}
