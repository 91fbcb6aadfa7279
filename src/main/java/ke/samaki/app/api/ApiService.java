package ke.samaki.app.api;

import ke.samaki.app.activities.Post.DataModelFeed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The feed stock endpoint, served through ApiUtils2 beside ke.samaki.app.ApiService: posts a
 * purchase receipt wrapped as {"data": {...}}, sending the token verbatim as the Authorization
 * header.
 */
public interface ApiService {

    @Headers("Content-Type: application/json")
    @POST("Purchase%20Receipt")
    Call<DataModelFeed>saveFeedRecord(@Header("Authorization") String token, @Body DataModelFeed dataModelFeed);
}
