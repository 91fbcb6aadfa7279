/*
 * Fetches the signed-in account's sampling records from the Sampling resource and turns the reply
 * into pond and sample name lists. getSampleNames sends the request asynchronously and hands the
 * response to the caller's Callback. The caller then passes that response to processResults. Every
 * request shares one static disk cache, so a reply up to 12 hours stale may be served instead of a
 * network fetch.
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
import ke.samaki.app.models.SampleItemsModel;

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

public class SampleItemsService {
    /**
     * Created on first use of the class. Every client built by getSampleNames reads and writes
     * this directory, up to 10 MiB.
     */
    private static final Cache cache = new Cache(new File(Environment.getExternalStorageDirectory() + "/pondapp.example/", "samples_data"), 10 * 1024 * 1024); // 10 MiB



   public static void getSampleNames(Callback callback) {
       OkHttpClient.Builder client = new OkHttpClient.Builder().cache(cache);
       client.connectTimeout(30, TimeUnit.SECONDS);
       client.readTimeout(30, TimeUnit.SECONDS);
       client.writeTimeout(30, TimeUnit.SECONDS);
       OkHttpClient okHttpClient = client.build();

       // Asks only for the name, owner and pond_name fields, filtered to records whose owner
       // equals Constants.AccountEmail.
       String sampleNamesAPI = "https://pondapp.example/api/resource/Sampling/?fields=[%22name%22," +
               "%20%22owner%22,%20%22pond_name%22]&filters=[[%22owner%22,%22=%22,%22"
               +Constants.AccountEmail+ "\"]]";

       // maxStale of 12 hours lets the cache answer with a stored reply that expired up to 12
       // hours ago.
       Request request = new Request.Builder()
               .url(sampleNamesAPI)
               .cacheControl(new CacheControl.Builder().maxStale(12 , TimeUnit.HOURS).build())
               .header("Authorization", Constants.token)
               .build();

       Call call = okHttpClient.newCall(request);
       call.enqueue(callback);
   }

    @SuppressLint("NewApi")
    public static ArrayList<SampleItemsModel> processResults(Response response) {
        ArrayList<SampleItemsModel> sampleItemsModels = new ArrayList<>();

        try {
            // The body is read before the status check, so it is consumed in every case and the
            // caller cannot read it again.
            String jsonData = response.body().string();

            if (response.isSuccessful()) {

                JSONObject sampleNamesData = new JSONObject(jsonData);
                JSONArray jsonSampleNames = sampleNamesData.getJSONArray("data");
                List<String> sampleNames = new ArrayList<>();
                List<String> pondNames = new ArrayList<>();
                // The two lists stay parallel: pondNames at index i is the pond of sampleNames at
                // index i. For example, data [{name: S1, pond_name: P1}] gives [S1] and [P1].
                for (int i = 0; i < jsonSampleNames.length(); i++) {
                    JSONObject jsonSampleName = jsonSampleNames.getJSONObject(i);
                    String sample_name = jsonSampleName.getString("name");
                    String pond_name = jsonSampleName.getString("pond_name");
                    sampleNames.add(sample_name);
                    pondNames.add(pond_name);
                }


                // All names go into one model, so the list holds at most one element. A record
                // missing name or pond_name throws before this point and leaves the result empty.
                sampleItemsModels.add(new SampleItemsModel(
                        sampleNames, pondNames
                ));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Empty when the status is not successful or when reading or parsing failed; errors are
        // only printed.
        return sampleItemsModels;
    }


}
