/*
 * Requests the items in the "Fish Food" item group and collects their names. getItems enqueues one
 * asynchronous GET through the cache shared with FishTypesService. processResults turns the
 * Response passed to the Callback into a single ItemModel.
 */
package ke.samaki.app.services;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.models.ItemModel;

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

public class ItemService {
    public static void getItems(Callback responseCallback){

        // Package access to FishTypesService's cache, so both lookups store responses in the same
        // directory under the same 10 MB limit.
        Cache cache = FishTypesService.fishTypeCache;


        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .cache(cache);
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);

        // The 30-second limits apply separately to connect, read and write.
        OkHttpClient client = clientBuilder.build();

        // Create URL
        String requestURL = "https://fishfarm.example/api/resource/Item/?filters=[[%22item_group%22,%22=%22,%22Fish%20Food%22]]";

        // Build Request
        Request request = new Request.Builder()
                .url(requestURL)
                .cacheControl(new CacheControl.Builder().maxStale(12, TimeUnit.HOURS).build())
                .header("Authorization", Constants.token)
                .build();

        // The query filter is already percent-encoded and selects items whose item_group equals
        // "Fish Food". A cached copy up to 12 hours past freshness is served without a server
        // round trip.
        Call call = client.newCall(request);

        call.enqueue(responseCallback);
    }
    /**
     * On a 2xx status, returns exactly one ItemModel with every data[].name in server order, or an
     * empty list inside it if data is empty. A non-2xx status, a body read failure, or a missing
     * data array or name returns an empty list. Call this once per Response, because the body is
     * consumed.
     */
    @SuppressLint("NewApi")
    public static ArrayList<ItemModel> processResults(Response response) {
        String item = "";
        ArrayList<ItemModel> responseStrings = new ArrayList<>();
        try {
            final String jsonData = response.body().string();
            if (response.isSuccessful()) {

                JSONObject data = new JSONObject(jsonData);
                JSONArray item_array = data.getJSONArray("data");


                ArrayList<String> strings = new ArrayList<String>();



                for (int i = 0; i < item_array.length(); i++) {
                    item = item_array.getJSONObject(i).getString("name");
                    strings.add(item);
                }

                responseStrings.add(new ItemModel(strings));

            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return responseStrings;
    }
}
