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
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PondsService {
    private static final Cache perfomancecachelogin = new Cache(new File(Environment.getExternalStorageDirectory()+"/fishfarm.example/", "ponds_Data"), 10 * 1024 * 1024);

    public static void get_pondList(Callback responseCallback) {


        OkHttpClient.Builder perfomancclientBuilder = new OkHttpClient.Builder()
                .cache(perfomancecachelogin);
        perfomancclientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        perfomancclientBuilder.readTimeout(30, TimeUnit.SECONDS);
        perfomancclientBuilder.writeTimeout(30, TimeUnit.SECONDS);

        OkHttpClient perfomanceclient = perfomancclientBuilder.build();

        // Create URL
        HttpUrl.Builder perfomancereportHttpBuilder = HttpUrl.parse(Constants.base_url).newBuilder();
        String perfomancereportRequestURL = "https://fishfarm.example/api/method/fish_farm.api.get_data?doctype=Ponds&filters={\"owner\":\""+Constants.AccountEmail+"\"}";

        // Build Request
        Request perfomancereportRequest = new Request.Builder()
                .url(perfomancereportRequestURL)
                .cacheControl(new CacheControl.Builder().maxStale(12, TimeUnit.HOURS).build())
                .header("Authorization",Constants.token)
                .build();

        Call perfomancereportCall = perfomanceclient.newCall(perfomancereportRequest);

        perfomancereportCall.enqueue(responseCallback);

    }
    @SuppressLint("NewApi")
    public static ArrayList<Ponds> processResults(Response response) {
        String poidname = "";
        String poidlist = "";
        ArrayList<Ponds> responseStrings = new ArrayList<>();
        try {
            final String jPondList = response.body().string();
            if (response.isSuccessful()) {

                JSONObject message = new JSONObject(jPondList);
                JSONArray mesagePond = message.getJSONArray("message");
                List<String> items = new ArrayList<String>();
                List<String> items2 = new ArrayList<String>();


                for (int i = 0; i< mesagePond.length(); i++) {
                    JSONObject obj = mesagePond.getJSONObject(i);

                    poidlist = obj.getString("name");
                    items.add(poidlist);
                    poidname = obj.getString("pond_name");
                    items2.add(poidname);
                }

                responseStrings.add(new Ponds(items,items2));

                System.out.println(items.toString());

            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return responseStrings;
    }
}
