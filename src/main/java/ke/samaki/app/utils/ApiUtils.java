/*
 * Builds a new Gson-converting Retrofit client on each call. A changed Constants.base_url
 * therefore applies to every service created afterwards. getAPIService creates the app's main
 * service from such a client.
 */
package ke.samaki.app.utils;

import ke.samaki.app.ApiService;
import ke.samaki.app.Constants.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services on Constants.base_url, read at each call.
 */
public class ApiUtils {

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(Constants.base_url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static ApiService getAPIService() {
        return getClient().create(ApiService.class);
    }
}
