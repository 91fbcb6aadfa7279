/*
 * Fetches a performance report for Constants.performancePond and unpacks it into one
 * PerfomanceModel with the stocking density and two chart series. getPerformance enqueues a single
 * asynchronous GET through the cache owned by ObservationService. processResults parses the
 * Response passed to the Callback. message.stocking_density supplies a label, value and unit,
 * while growth_curve and feed_conversion_ratio each supply x labels and y values.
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
import ke.samaki.app.models.PerfomanceModel;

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

public class PerformanceService {
    public static void getPerformance(Callback responseCallback) {
        // Package access to ObservationService's cache.
        Cache cache = ObservationService.observationcache;

        OkHttpClient.Builder perfomancclientBuilder = new OkHttpClient.Builder()
                .cache(cache);

        perfomancclientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        perfomancclientBuilder.readTimeout(30, TimeUnit.SECONDS);
        perfomancclientBuilder.writeTimeout(30, TimeUnit.SECONDS);

        OkHttpClient perfomanceclient = perfomancclientBuilder.build();

        // Create URL
        HttpUrl.Builder perfomancereportHttpBuilder = HttpUrl.parse(Constants.perfomanceURL).newBuilder();
        // The pond id is appended directly to the normalised perfomanceURL, so that URL must
        // already end where the id belongs.
        String perfomancereportRequestURL = perfomancereportHttpBuilder.toString()+Constants.performancePond;
        // Build Request
        Request perfomancereportRequest = new Request.Builder()
                .url(perfomancereportRequestURL)
                .cacheControl(new CacheControl.Builder().maxStale(12, TimeUnit.HOURS).build())
                .header("Authorization",Constants.token)
                .build();

        Call perfomancereportCall = perfomanceclient.newCall(perfomancereportRequest);

        perfomancereportCall.enqueue(responseCallback);

        // Runs after enqueue, so this log line and the callback have no fixed order.
        Log.e("PURL",perfomancereportRequestURL);
    }
    /**
     * On a 2xx status, returns exactly one model; a non-2xx status returns an empty list. A
     * missing message, stocking_density or feed_conversion_ratio, or a wrong element type, throws
     * JSONException and also yields an empty list. A missing growth_curve or an empty curve array
     * leaves a null that throws NullPointerException out of this method, because only IO and JSON
     * errors are caught.
     */
    @SuppressLint("NewApi")
    public static ArrayList<PerfomanceModel> processResults(Response response) {
        ArrayList<PerfomanceModel> responseStrings = new ArrayList<>();
        try {
            final String jsonPerfomance = response.body().string();
            if (response.isSuccessful()) {
                JSONObject message = new JSONObject(jsonPerfomance);
                JSONObject message2 = message.getJSONObject("message");
                JSONArray stocking_densitys_array = message2.getJSONArray("stocking_density");
                // The first stocking-density entry is an array read by position as label, integer
                // value and unit. For example, ["density", 12, "kg"] gives "density", 12 and "kg".
                JSONArray stocking_densityObj = stocking_densitys_array.getJSONArray(0);
                String st_density = stocking_densityObj.getString(0);
                Integer st_density_value = stocking_densityObj.getInt(1);
                String st_density_unit = stocking_densityObj.getString(2);


                JSONArray curve = message2.optJSONArray("growth_curve");
                JSONObject fObj = curve.optJSONObject(0);
                List<String> xArray = new ArrayList<>();
                List<Double> yArray = new ArrayList<>();
                // x and y go into separate lists with no length check, so a series can hold
                // different counts of labels and values.
                JSONArray math_y = fObj.optJSONArray("y");
                JSONArray math_x = fObj.optJSONArray("x");

                for (int x_math = 0; x_math < math_x.length(); x_math++) {
                    xArray.add(math_x.getString(x_math));
                }


                for (int y_math = 0; y_math < math_y.length(); y_math++) {
                    // getDouble throws JSONException for a non-numeric y, which discards the whole
                    // result.
                    yArray.add(math_y.getDouble(y_math));
                }


                JSONArray feed_ratios_array = message2.getJSONArray("feed_conversion_ratio");

                // optJSONObject returns null for an empty array, and the optJSONArray calls below
                // return null for a missing x or y. Any of these nulls throws NullPointerException
                // on first use.
                JSONObject feed_ratioObj = feed_ratios_array.optJSONObject(0);
                List<String> xArray2 = new ArrayList<>();
                List<Double> yArray2 = new ArrayList<>();
                JSONArray math_y2 = feed_ratioObj.optJSONArray("y");
                JSONArray math_x2 = feed_ratioObj.optJSONArray("x");


                for (int x_math2 = 0; x_math2 < math_x2.length(); x_math2++) {
                    xArray2.add(math_x2.getString(x_math2));
                }


                for (int y_math2 = 0; y_math2 < math_y2.length(); y_math2++) {
                    yArray2.add(math_y2.getDouble(y_math2));
                }

                responseStrings.add(new PerfomanceModel(xArray, yArray, xArray2, yArray2, st_density, st_density_value, st_density_unit));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return responseStrings;

    }
}
