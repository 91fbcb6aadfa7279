/*
 * Fetches the record of the currently selected pond and reduces a response to the distinct fish
 * types stocked there. getFishStock scans Constants.PondsList for Constants.selectedPond and
 * enqueues an asynchronous GET for each match, so results arrive later on the caller's Callback.
 * processResults is meant to be called from that callback with the Response it receives.
 */
package ke.samaki.app.services;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.models.FishStockModel;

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

public class FishStockPondService {
    // One cache for the folder, which GetFeedStockService uses too.
    static final Cache fishStockCache = new Cache(new File(Environment.getExternalStorageDirectory() + "/fishfarm.example/", "fish_stock_data"), 10 * 1024 * 1024);

    public static void getFishStock(Callback responseCallback) {

        List<String> pondIds = Constants.PondsList;


        // If selectedPond is null or not in the list, no request is sent and the callback is never
        // invoked.
        for (int i = 0; i < pondIds.size(); i++) {
            // The selected pond is requested once, at its place in the list.
            if (!pondIds.get(i).equals(Constants.selectedPond)) {
                continue;
            }

            // A new client is built per request, but the static cache is shared, so a response
            // stored by either service can answer this request.
            OkHttpClient.Builder fishStockclientBuilder = new OkHttpClient.Builder()
                    .cache(fishStockCache);
            fishStockclientBuilder.connectTimeout(30, TimeUnit.SECONDS);
            fishStockclientBuilder.readTimeout(30, TimeUnit.SECONDS);
            fishStockclientBuilder.writeTimeout(30, TimeUnit.SECONDS);


            // The 30-second limits apply separately to connecting, reading and writing, not to the
            // whole call.
            OkHttpClient fishStockClient = fishStockclientBuilder.build();

            // Create URL
            HttpUrl.Builder fishStockHttpBuilder = HttpUrl.parse(Constants.base_url).newBuilder();
            String fishStockRequestURL = fishStockHttpBuilder.toString() + "Ponds/" + Constants.selectedPond;

            // Build Request
            Request fishStockRequest = new Request.Builder()
                    .url(fishStockRequestURL)
                    .cacheControl(new CacheControl.Builder().maxStale(12, TimeUnit.HOURS).build())
                    .header("Authorization", Constants.token)
                    .build();

            Log.e("URL SAMPLES", fishStockRequestURL);

            // A cached copy up to 12 hours past its freshness lifetime is served without
            // contacting the server. enqueue returns at once, and the callback runs on an OkHttp
            // worker thread.
            Call fishStockCall = fishStockClient.newCall(fishStockRequest);

            fishStockCall.enqueue(responseCallback);
        }
    }

    /**
     * On a 2xx status, returns exactly one FishStockModel with the distinct
     * data.fish_stock[].fish_type values, and an empty fish_stock gives one model with an empty
     * list. A non-2xx status, a body read failure, or a missing data, fish_stock or fish_type
     * returns an empty list. The body can be read only once, so call this once per Response.
     */
    @SuppressLint("NewApi")
    public static ArrayList<FishStockModel> processResults(Response response) {
        ArrayList<FishStockModel> responseStrings = new ArrayList<>();
        try {
            // The body is read and closed before the status check, even for error responses.
            final String jsonData = response.body().string();
            if (response.isSuccessful()) {

                JSONObject data = new JSONObject(jsonData);
                JSONArray fish_stock_array = data.getJSONObject("data").getJSONArray("fish_stock");


                List<String> strings = new ArrayList<>();

                List<String> fish_types = new ArrayList<>();

                if (fish_stock_array.length() == 0) {
                    //no fish
                } else {

                    for (int i = 0; i < fish_stock_array.length(); i++) {
                        String fish_type_str = fish_stock_array.getJSONObject(i).getString("fish_type");
                        fish_types.add(fish_type_str);


                    }


                    // distinct keeps first-seen order, e.g. [Tilapia, Catfish, Tilapia] becomes
                    // [Tilapia, Catfish].
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // for Android N and above
                        strings = fish_types.stream()
                                .distinct()
                                .collect(Collectors.toList());
                    } else {
                        // Below Android N, the HashSet removes the same duplicates but in no
                        // defined order, so list order can differ by API level.
                        strings = new ArrayList<>(new HashSet<>(fish_types));
                    }


                }


                responseStrings.add(new FishStockModel(strings));
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return responseStrings;

    }
}
