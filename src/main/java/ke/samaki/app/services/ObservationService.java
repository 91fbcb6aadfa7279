/*
 * Looks up observations owned by the signed-in account and keeps the name of the first one.
 * observations enqueues one asynchronous GET. processResults, called with the Response handed to
 * the Callback, returns that name wrapped in an ObservationCode.
 */
package ke.samaki.app.services;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.models.ObservationCode;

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

public class ObservationService {
    // One cache for the folder, which PerformanceService uses too.
    static final Cache observationcache = new Cache(new File(Environment.getExternalStorageDirectory()+"/fishfarm.example/", "observations"), 10 * 1024 * 1024);

    public static void observations(Callback callback) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .cache(observationcache);

        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);

        OkHttpClient o_client = clientBuilder.build();

        // Create URL
        HttpUrl.Builder observations_httpBuilder = HttpUrl.parse(Constants.base_url).newBuilder();
        // The filter matches records whose owner equals Constants.AccountEmail, inserted as raw
        // text. The base URL must end with a slash for "Observation" to join its path.
        String requestURL = observations_httpBuilder.toString()+"Observation?filters=[[\"owner\",\"=\",\""+Constants.AccountEmail+"\"]]";

        // Build Request
        Request o_request = new Request.Builder()
                .url(requestURL)
                .cacheControl(new CacheControl.Builder().maxStale(12, TimeUnit.HOURS).build())
                .header("Authorization",Constants.token)
                .build();

        // A cached copy up to 12 hours past freshness is used without a network request, so a
        // newly created observation can be absent from that cached result.
        Call o_call = o_client.newCall(o_request);

        o_call.enqueue(callback);

    }

    /**
     * Returns at most one ObservationCode, holding the name of the first element of data in server
     * order. An empty data array logs and returns an empty list. A non-2xx status, a body read
     * failure, or a missing data array or name also returns an empty list.
     */
    @SuppressLint("NewApi")
    public static ArrayList<ObservationCode> processResults(Response response) {
        String observationCode="";
        ArrayList<ObservationCode> observationCodes = new ArrayList<>();
        try {
            final String json = response.body().string();
            if (response.isSuccessful()) {
                JSONObject data = new JSONObject(json);
                JSONArray observation = data.getJSONArray("data");

                if (observation.length() != 0) {
                    observationCode = observation.getJSONObject(0).getString("name");
                    observationCodes.add(new ObservationCode(observationCode));

                } else {
                    Log.e("No Observation", "No Observation");

                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return observationCodes;
    }
}
