/*
 * Requests the list of fish types from a fixed endpoint and flattens it into their names.
 * getFishTypes enqueues one asynchronous GET, and processResults, called from the Callback with
 * the Response, turns data[].name into a single FishTypesModel.
 */
package ke.samaki.app.services;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.models.FishTypesModel;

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

public class FishTypesService {
    // One cache for the folder, which ItemService uses too.
    static final Cache fishTypeCache = new Cache(new File(Environment.getExternalStorageDirectory()+"/fishfarm.example/", "user_details"), 10 * 1024 * 1024);

    public static void getFishTypes(Callback responseCallback){

        OkHttpClient.Builder fishTypeclientBuilder = new OkHttpClient.Builder()
                .cache(fishTypeCache);
        fishTypeclientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        fishTypeclientBuilder.readTimeout(30, TimeUnit.SECONDS);
        fishTypeclientBuilder.writeTimeout(30, TimeUnit.SECONDS);


        // Each call builds a new client on the shared cache. The 30-second limits apply separately
        // to connect, read and write.
        OkHttpClient fishTypeClient = fishTypeclientBuilder.build();

        // Create URL
        String fishTypeRequestURL = "https://fishfarm.example/api/resource/Fish Type/";


        // Build Request
        Request fishTypeRequest = new Request.Builder()
                .url(fishTypeRequestURL)
                .cacheControl(new CacheControl.Builder().maxStale(12, TimeUnit.HOURS).build())
                .header("Authorization", Constants.token)
                .build();

        // A cached copy up to 12 hours past freshness is served without a server round trip. The
        // space in "Fish Type" is percent-encoded as %20 when OkHttp parses the URL.
        Call fishTypeCall = fishTypeClient.newCall(fishTypeRequest);

        fishTypeCall.enqueue(responseCallback);
    }
    /**
     * On a 2xx status, returns exactly one FishTypesModel with every name in server order,
     * duplicates kept, and an empty data array gives a model with an empty list. A non-2xx status,
     * a body read failure, or a missing data array or name field returns an empty list. The body
     * is consumed, so call this once per Response.
     */
    @SuppressLint("NewApi")
    public static ArrayList<FishTypesModel> processResults(Response response) {
        // Holds only the latest name read; the list below carries every value.
        String fishtype = "";
        ArrayList<FishTypesModel> responseStrings = new ArrayList<>();
        try {
            final String jsonData = response.body().string();
            if (response.isSuccessful()) {

                JSONObject data = new JSONObject(jsonData);
                JSONArray fishtype_array = data.getJSONArray("data");


                ArrayList<String> strings = new ArrayList<String>();



                for (int i = 0; i < fishtype_array.length(); i++) {
                    fishtype = fishtype_array.getJSONObject(i).getString("name");
                    strings.add(fishtype);
                }

                responseStrings.add(new FishTypesModel(strings));

            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return responseStrings;
    }
}
