/*
 * Fetches the ponds owned by the signed-in account and splits them into parallel id and name
 * lists. getPondList enqueues one asynchronous GET to a server method filtered by owner.
 * processResults, called with the Response passed to the Callback, builds a single Ponds model.
 * The cache here is private to this class, unlike the caches the other services share.
 */
package ke.samaki.app.services;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.models.Ponds;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PondsService {
    private static final Cache cache = new Cache(new File(Environment.getExternalStorageDirectory()+"/fishfarm.example/", "ponds_Data"), 10 * 1024 * 1024);

    public static void getPondList(Callback responseCallback) {


        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .cache(cache);
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);

        OkHttpClient client = clientBuilder.build();

        // Create URL
        String requestURL = "https://fishfarm.example/api/method/fish_farm.api.get_data?doctype=Ponds&filters={\"owner\":\""+Constants.AccountEmail+"\"}";

        // Build Request
        Request request = new Request.Builder()
                .url(requestURL)
                .cacheControl(new CacheControl.Builder().maxStale(12, TimeUnit.HOURS).build())
                .header("Authorization",Constants.token)
                .build();

        // The owner filter inserts Constants.AccountEmail into a JSON object in the query. A
        // cached list up to 12 hours past freshness is returned without contacting the server, so
        // a pond added since then can be missing.
        Call call = client.newCall(request);

        call.enqueue(responseCallback);

    }
    /**
     * On a 2xx status, returns exactly one Ponds model. A non-2xx status, a body read failure, a
     * missing message array, or a missing name or pond_name in any element returns an empty list.
     */
    @SuppressLint("NewApi")
    public static ArrayList<Ponds> processResults(Response response) {
        String pondName = "";
        String pondId = "";
        ArrayList<Ponds> responseStrings = new ArrayList<>();
        try {
            final String jsonData = response.body().string();
            if (response.isSuccessful()) {

                JSONObject message = new JSONObject(jsonData);
                JSONArray messagePonds = message.getJSONArray("message");
                List<String> pondIds = new ArrayList<String>();
                List<String> pondNames = new ArrayList<String>();


                // Both lists grow together, so index i of pondIds and pondNames describes the same
                // pond, e.g. name "PND-0001" paired with its pond_name.
                for (int i = 0; i< messagePonds.length(); i++) {
                    JSONObject obj = messagePonds.getJSONObject(i);

                    pondId = obj.getString("name");
                    pondIds.add(pondId);
                    pondName = obj.getString("pond_name");
                    pondNames.add(pondName);
                }

                responseStrings.add(new Ponds(pondIds,pondNames));

                // Prints the ids to standard output, which Android routes to the system log.
                System.out.println(pondIds.toString());

            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return responseStrings;
    }
}
