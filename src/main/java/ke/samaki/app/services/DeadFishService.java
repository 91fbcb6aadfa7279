/*
 * Loads the dead-fish records of the selected pond and parses them into DeadFish objects.
 * getDeadFishData finds the pond named in Constants.Pond by its index in Constants.PondsName,
 * rewrites the matching PondsList entry into a dead-fish record ID and queues the request;
 * processResults parses a Response into the list.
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
import ke.samaki.app.models.DeadFish;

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

public class DeadFishService {
    // 10 MiB disk cache, one for every call.
    private static final Cache cache = new Cache(new File(System.getProperty("java.io.tmpdir"), "dead_fish"), 10 * 1024 * 1024);

    public static void getDeadFishData(Callback callback) {


        List<String> pond_section = Constants.PondsList;
        List<String> pond_names = Constants.PondsName;
        int index = 0;
        // An unset or empty Pond falls back to index 0, the first pond. A name missing from
        // PondsName makes indexOf return -1, and get(-1) then throws IndexOutOfBoundsException.
        if (Constants.Pond != null && (!Constants.Pond.equals(""))) {
            index = pond_names.indexOf(Constants.Pond);

        } else {
            index = 0;
        }
        // PondsList and PondsName must share indexes for this lookup to work. replace swaps every
        // "PND" for "DF", so an ID such as PND5 becomes DF5.
        String pond_ID = pond_section.get(index).replace("PND", "DF");

        // The three timeouts of 30 seconds each apply per connect, read and write.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        OkHttpClient client = builder.build();

        HttpUrl.Builder url = HttpUrl.parse(Constants.base_url).newBuilder();

        String urlString = url.toString() + "Dead Fish/" + pond_ID;

         Request request = new Request.Builder().url(urlString)
                .cacheControl(new CacheControl.Builder().maxStale(12, TimeUnit.HOURS).build())
                .header("Authorization", Constants.token)
                .build();

        // There is no offline FORCE_CACHE retry here; a cached reply is served without the network
        // only within the twelve-hour maxStale window.
        Call call = client.newCall(request);
        call.enqueue(callback);
        Log.v("TEST_STRING_URL", urlString);
    }

    @SuppressLint("NewApi")
    public static ArrayList<DeadFish> processResults(Response response) {
        ArrayList<DeadFish> deadFish = new ArrayList<>();
        try {
            String jsonData = response.body().string();
            if (response.isSuccessful()) {
                JSONObject dead_fish_json = new JSONObject(jsonData);
                JSONArray deadFishDetails = dead_fish_json.getJSONObject("data").getJSONArray("deadfish_records");

                for (int i = 0; i < deadFishDetails.length(); i++) {
                    JSONObject deadFishObject = deadFishDetails.getJSONObject(i);

                    int fish_no = deadFishObject.optInt("fish_no", 0);
                    String date = deadFishObject.optString("date", "-");
                    String fish_type = deadFishObject.optString("fish_type", "");

                    deadFish.add(new DeadFish(date, fish_no,fish_type));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deadFish;
    }
}
