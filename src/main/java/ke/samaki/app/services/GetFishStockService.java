/*
 * Fetches the record of the pond named by Constants.fsPond and expands each fish_stock entry into
 * a GetFishStockClass. getFishStock enqueues one asynchronous GET whose Response goes to the given
 * Callback, from which processResults is expected to be called.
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
import ke.samaki.app.models.GetFishStockClass;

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

public class GetFishStockService {
    // One cache for the folder, which HarvestService uses too.
    static final Cache harvestDataCache = new Cache(new File(Environment.getExternalStorageDirectory()+"/fishfarm.example/", "harvest_data"), 10 * 1024 * 1024);

    public static void getFishStock(Callback responseCallback) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .cache(harvestDataCache);
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        OkHttpClient fssClient = clientBuilder.build();

        // Create URL
        HttpUrl.Builder fss_httpBuilder = HttpUrl.parse(Constants.base_url).newBuilder();
        // fsPond is appended as raw text after "Ponds/", so a null value produces the literal path
        // ".../Ponds/null".
        String fs_requestURL = fss_httpBuilder.toString()+"Ponds/"+Constants.fsPond;




        // Build Request
        Request fs_request = new Request.Builder()
                .url(fs_requestURL)
                .cacheControl(new CacheControl.Builder().maxStale(12, TimeUnit.HOURS).build())
                .header("Authorization",Constants.token)
                .build();
// Logs the full URL at error level on every call.
Log.e("FISH STOCK URL",fs_requestURL);
        Call fs_call = fssClient.newCall(fs_request);

        // A cached copy up to 12 hours past freshness is returned without a server round trip.
        // Otherwise the callback gets the network result, or onFailure on a network error.
        fs_call.enqueue(responseCallback);
    }
    /**
     * On a 2xx status, returns one GetFishStockClass per fish_stock entry in array order; a
     * non-2xx status yields an empty list. Each entry is added as soon as it is parsed. A
     * JSONException part way through, from a missing field or a non-object element, therefore
     * returns the entries before it rather than nothing.
     */
    @SuppressLint("NewApi")
    public static ArrayList<GetFishStockClass> processResults(Response response) {
        ArrayList<GetFishStockClass> fishStock = new ArrayList<GetFishStockClass>();

        try {
            final String jsons = response.body().string();
            if (response.isSuccessful()) {

                JSONObject data = new JSONObject(jsons);
                JSONArray jsonData = data.getJSONObject("data").getJSONArray("fish_stock");
                for (int i = 0; i< jsonData.length(); i++) {
                    String fish_types = jsonData.getJSONObject(i).getString("fish_type");
                    // getInt coerces numbers, so 12.7 becomes 12 and the string "12" is accepted;
                    // a non-numeric value throws JSONException.
                    Integer init_lengths = jsonData.getJSONObject(i).getInt("init_length");
                    Integer init_weights = jsonData.getJSONObject(i).getInt("init_weight");
                    Integer stock_quantitys = jsonData.getJSONObject(i).getInt("stock_quantity");
                    String stocking_dates = jsonData.getJSONObject(i).getString("stocking_date");

                    // Weight is passed before length, the reverse of the reading order above, so
                    // both orders must stay matched to the constructor.
                    fishStock.add(new GetFishStockClass(fish_types,init_weights, init_lengths,stock_quantitys,stocking_dates));

                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return fishStock;
    }
}
