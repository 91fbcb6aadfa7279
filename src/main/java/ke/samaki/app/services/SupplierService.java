/*
 * Fetches supplier names from the Supplier resource. getSupplier queues the request with the
 * caller's Callback, and the callback hands the response to processResults, which returns one
 * SupplierModel holding every name. A static disk cache is shared by all calls and may answer with
 * a reply up to 12 hours stale.
 */
package ke.samaki.app.services;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.models.SupplierModel;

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

public class SupplierService {
    /**
     * The folder name matches UserDetailsService's cache, but this one sits under external
     * storage, so the two directories differ.
     */
    private static final Cache cache = new Cache(new File(Environment.getExternalStorageDirectory() + "/pondapp.example/", "user_details"), 10 * 1024 * 1024); // 10 MiB

    public static void getSupplier(Callback callback) {
        OkHttpClient.Builder client = new OkHttpClient.Builder().cache(cache);
        client.connectTimeout(30, TimeUnit.SECONDS);
        client.readTimeout(30, TimeUnit.SECONDS);
        client.writeTimeout(30, TimeUnit.SECONDS);

        OkHttpClient okHttpClient = client.build();


        // Filters on the disabled field, so only suppliers matching that value are returned.
        String supplierApiUrl = "https://pondapp.example/api/resource/Supplier/?filters=[[%22disabled%22,%22=%22,%220%22]]";

        Request request = new Request.Builder()
                .url(supplierApiUrl)
                .cacheControl(new CacheControl.Builder().maxStale(12 , TimeUnit.HOURS).build())
                .header("Authorization", Constants.token)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
    }

    @SuppressLint("NewApi")
    public static ArrayList<SupplierModel> processResults(Response response) {
        ArrayList<SupplierModel> suppliers = new ArrayList<>();

        try {
            // Consumed before the status check, so the caller cannot read the body again.
            String jsonData = response.body().string();

            if (response.isSuccessful()) {

                JSONObject supplierData = new JSONObject(jsonData);
                JSONArray supplierArray = supplierData.getJSONArray("data");
                ArrayList<String> supplier_name = new ArrayList<>();


                for (int i = 0; i < supplierArray.length(); i++) {
                    JSONObject supplierObject = supplierArray.getJSONObject(i);
                    // getString throws when a record lacks name, which skips the model and leaves
                    // the result empty.
                    String supplier = supplierObject.getString("name");
                    supplier_name.add(supplier);


                }


                // One model holds all names, so the list has zero or one element. An empty data
                // array still yields one model with no names.
                suppliers.add(new SupplierModel(
                        supplier_name

                ));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Empty on a failed status or on any read or parse error, which is only printed.
        return suppliers;
    }
}
