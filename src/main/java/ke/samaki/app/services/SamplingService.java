/*
 * Loads the sampling history of one pond and turns it into Sampling rows. getSampleData picks the
 * sample name matching Constants.Pond from two lists in Constants. It then requests that Sampling
 * record asynchronously and hands the response to the caller's Callback, which passes it to
 * processResults. Requests share a static disk cache that may answer with a reply up to 12 hours
 * stale.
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
import ke.samaki.app.models.Sampling;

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

public class SamplingService {
    private static final Cache cache = new Cache(new File(Environment.getExternalStorageDirectory() + "/pondapp.example/", "sample_data"), 10 * 1024 * 1024); // 10 MiB



    public static void getSampleData(Callback callback) {
        List<String> spondNames;
        List<String> sampleNames;
        // The two lists are read as parallel, so the pond at index i owns the sample at index i.
        // For example, ponds [A, B] with samples [S1, S2] and Pond "B" give index 1 and sample S2.
        spondNames = Constants.SamplePonds;
        sampleNames = Constants.SampleListNames;

        // Sample of the selected pond, or the first one when no pond is selected; a pond with no
        // sample fails the callback
        int item = 0;

        if (Constants.Pond != null && !Constants.Pond.equals("")) {
            item = spondNames.indexOf(Constants.Pond);
        }
        if (item < 0) {
            // onFailure receives a null Call here, so the callback must not rely on its first
            // argument.
            callback.onFailure(null, new IOException("No sampling record for " + Constants.Pond));
            return;
        }

        // With no pond selected, index 0 is used, so SampleListNames must hold at least one entry.
        String sampleName = sampleNames.get(item);


        OkHttpClient.Builder client = new OkHttpClient.Builder().cache(cache);
        client.connectTimeout(30, TimeUnit.SECONDS);
        client.readTimeout(30, TimeUnit.SECONDS);
        client.writeTimeout(30, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = client.build();


        // The parsed base URL is turned back into a string and the segment is appended as text.
        // base_url must therefore parse, and its string form must end with a slash.
        String samplingUrl = HttpUrl.parse(Constants.base_url).newBuilder().toString() + "Sampling/" + sampleName;

        Request request = new Request.Builder()
                .url(samplingUrl)
                .cacheControl(new CacheControl.Builder().maxStale(12 , TimeUnit.HOURS).build())
                .header("Authorization", Constants.token)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
        // The call is already queued, so the response may arrive before or after this log line
        // runs.
        Log.v("Samples",samplingUrl);
    }

    @SuppressLint("NewApi")
    public static ArrayList<Sampling> processResults(Response response){
        ArrayList<Sampling> sampleDatas = new ArrayList<>();

        try {
            // Read before the status check, so the body is consumed even when the status fails.
            String jsonData = response.body().string();

            if (response.isSuccessful()) {
                JSONObject topLevelData = new JSONObject(jsonData);
                JSONObject data = topLevelData.getJSONObject("data");
                JSONArray samplingRecords = data.getJSONArray("sampling_records");

                // Rows are added one at a time. An element that is not an object throws partway
                // and leaves the rows already parsed in the result.
                for (int i = 0; i < samplingRecords.length(); i++) {
                    // pond_name comes from the parent record, so every row gets the same pond, or
                    // "-" when it is absent. Missing text fields become "-", and missing or
                    // non-numeric counts and weights become 0.
                    String pond_name = data.optString("pond_name", "-");
                    JSONObject jsonSamplingData = samplingRecords.getJSONObject(i);
                    String species = jsonSamplingData.optString("fish_type", "-");
                    String date = jsonSamplingData.optString("date", "-");
                    int fish_no = jsonSamplingData.optInt("fish_no", 0);
                    int avg_weight = jsonSamplingData.optInt("avg_weight", 0);



                    sampleDatas.add(new Sampling(
                            pond_name, date, species, fish_no, avg_weight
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

        // Empty when the status is not successful or when data or sampling_records is missing.
        return sampleDatas;
    }
}
