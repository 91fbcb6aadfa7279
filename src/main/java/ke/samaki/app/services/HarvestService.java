/*
 * Looks up the harvesting record for one pond and converts its harvesting_records into HarvestTest
 * rows. getHarvestData maps the pond name in Constants.Pond to its id through the parallel
 * PondsName and PondsList. It derives the harvest id from that pond id and enqueues one
 * asynchronous GET. processResults then reads the Response handed to the Callback.
 */
package ke.samaki.app.services;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.models.HarvestTest;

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

public class HarvestService {
    public static void getHarvestData(Callback responseCallback) {
        List<String> pondIds = Constants.PondsList;
        List<String> pondNames = Constants.PondsName;
        String harvestId ;
        int index ;
        // A null or empty Constants.Pond falls back to the first pond. A name not in PondsName
        // gives index -1, and pondIds.get then throws IndexOutOfBoundsException, as it does for an
        // empty PondsList. The two lists must line up by index for a name to select its own id.
        if ( Constants.Pond  != null &&  !Constants.Pond.equals( "")) {
            index = pondNames.indexOf(Constants.Pond);
        } else {
            index = 0;
        }
        // Every "PND" in the id becomes "HR", e.g. "PND-0001" becomes "HR-0001".
        harvestId = pondIds.get(index).replace("PND", "HR");
        // Package access to the cache declared in GetFishStockService.
        Cache harvestDataCache = GetFishStockService.harvestDataCache;

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .cache(harvestDataCache);
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        OkHttpClient hvClient = clientBuilder.build();

        // Create URL
        HttpUrl.Builder httpBuilder = HttpUrl.parse(Constants.base_url).newBuilder();
        String requestURL = httpBuilder.toString() + "Harvesting/" + harvestId;

        // Build Request
        Request request = new Request.Builder()
                .url(requestURL)
                .cacheControl(new CacheControl.Builder().maxStale(12, TimeUnit.HOURS).build())
                .header("Authorization", Constants.token)
                .build();

        // A cached copy up to 12 hours past freshness is returned without contacting the server.
        Call call = hvClient.newCall(request);

        call.enqueue(responseCallback);
    }

    /**
     * On a 2xx status, returns one HarvestTest per harvesting record, in array order. A missing
     * data object or harvesting_records array returns an empty list. A non-object record throws
     * JSONException after the earlier rows are added, so those rows are returned.
     */
    @SuppressLint("NewApi")
    public static ArrayList<HarvestTest> processResults(Response response) {

        ArrayList<HarvestTest> harvestTestModels = new ArrayList<HarvestTest>();


        String selectedPondName;


        try {
            final String results = response.body().string();
            if (response.isSuccessful()) {

                JSONObject data = new JSONObject(results);
                JSONObject jsonData = data.getJSONObject("data");
                Log.e("HarvestingJSON",jsonData.toString());

                JSONArray harvesting_records_array = jsonData.getJSONArray("harvesting_records");
                for (int i = 0; i < harvesting_records_array.length(); i++) {

                    // Read from the parent object, so every row carries the same pond name, or "-"
                    // if it is absent.
                    selectedPondName =jsonData.optString("pond_name", "-");
                    JSONObject harvestObj = harvesting_records_array.getJSONObject(i);
                    // optInt yields the default 0 for a missing or non-numeric value and truncates
                    // a fractional one, e.g. 7.9 becomes 7.
                    Integer total_weight = harvestObj.optInt("total_weight", 0);
                    Integer rate = harvestObj.optInt("rate", 0);
                    Integer sales_amount = harvestObj.optInt("sales_amount", 0);
                    String fish_type = harvestObj.optString("fish_type", "-");
                    String date = harvestObj.optString("date", "-");


                    harvestTestModels.add(new HarvestTest(selectedPondName, date, fish_type, total_weight, sales_amount));

                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  harvestTestModels;
    }
}
