/*
 * Loads the observation entries of the record named by Constants.ObCode and turns each into an
 * Observations item. getObservations queues the request with the caller's Callback, which passes
 * the response to processResults. Calls share a static cache on external storage that may serve a
 * reply up to 12 hours stale.
 */
package ke.samaki.app.services;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.models.Observations;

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

public class ViewObservationsService {
    /**
     * Created on first use of the class. Every client built below reads and writes this directory,
     * up to 10 MiB.
     */
    private static final Cache cache = new Cache(new File(Environment.getExternalStorageDirectory() + "/pondapp.example/", "observations"), 10 * 1024 * 1024); // 10 MiB
    public static void getObservations(Callback callback) {
        OkHttpClient.Builder client = new OkHttpClient.Builder().cache(cache);
        client.connectTimeout(30, TimeUnit.SECONDS);
        client.readTimeout(30, TimeUnit.SECONDS);
        client.writeTimeout(30, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = client.build();


        // The parsed base URL is turned back into a string and the code is appended as text.
        // base_url must therefore parse, and its string form must end with a slash.
        String observationsApi = HttpUrl.parse(Constants.base_url).newBuilder().toString() + "Observation/" +Constants.ObCode;

        Request request = new Request.Builder()
                .url(observationsApi)
                .cacheControl(new CacheControl.Builder().maxStale(12 , TimeUnit.HOURS).build())
                .header("Authorization", Constants.token)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
    }
    @SuppressLint("NewApi")
    public static ArrayList<Observations> processResults(Response response){
        ArrayList<Observations> observationData = new ArrayList<>();

        try {
            // Consumed before the status check, so the caller cannot read the body again.
            String jsonData = response.body().string();

            if (response.isSuccessful()) {
                JSONObject topLevelData = new JSONObject(jsonData);
                JSONObject data = topLevelData.getJSONObject("data");
                JSONArray observationRecords = data.getJSONArray("observation_records");

                // Entries are added one by one. An element that is not an object stops the loop
                // and leaves the earlier entries in the result.
                for (int i = 0; i < observationRecords.length(); i++) {

                    JSONObject jsonObservationData = observationRecords.getJSONObject(i);
                    // A missing date or observation becomes an empty string rather than an error.
                    String date = jsonObservationData.optString("date", "");
                    String observation = jsonObservationData.optString("observation");



                    // The constructor takes the observation text first and the date second.
                    observationData.add(new Observations(
                            observation,date
                    ));
                }

            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        // Empty on a failed status or when data or observation_records is missing.
        return observationData;
    }
}
