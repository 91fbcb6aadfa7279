/*
 * Declares Retrofit endpoints that each send one farm record as a JSON POST body to a named
 * resource path, with the caller's authorization token as a header on every request. Each method
 * returns an unexecuted Call whose response is parsed into the same model type that was sent, so
 * nothing reaches the server until the caller enqueues or executes it.
 */
package ke.samaki.app;

import ke.samaki.app.activities.Post.DeadFishPostModel;
import ke.samaki.app.activities.Post.ExpenseModel;
import ke.samaki.app.activities.Post.FeedingPost;
import ke.samaki.app.activities.Post.FishStockModelPost;
import ke.samaki.app.activities.Post.HarvestData;
import ke.samaki.app.activities.Post.ObservationModelPost;
import ke.samaki.app.activities.Post.PondModelPost;
import ke.samaki.app.activities.Post.SampleRecordModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * The Content-Type header is fixed for each method, while the token changes per call. The path
     * is relative, so Retrofit joins it to whatever base URL the client was built with. The %20
     * sequences encode spaces in the resource name.
     */
    @Headers("Content-Type: application/json")
    @POST("Harvesting%20Record")
    Call<HarvestData>saveHarvestRecord(@Header("Authorization") String token, @Body HarvestData harvestData);

    @Headers("Content-Type: application/json")
    @POST("Dead%20Fish%20Record")
    Call<DeadFishPostModel>saveDeadFishRecord(@Header("Authorization") String token, @Body DeadFishPostModel deadFishPostModel);

    @Headers("Content-Type: application/json")
    @POST("Sampling%20Record")
    Call<SampleRecordModel>saveSampleRecord(@Header("Authorization") String token, @Body SampleRecordModel sampleRecordModel);

    @Headers("Content-Type: application/json")
    @POST("Ponds")
    Call<PondModelPost>savePond(@Header("Authorization") String token, @Body PondModelPost pondModelPost);

    @Headers("Content-Type: application/json")
    @POST("Fish Stock")
    Call<FishStockModelPost>saveFishStock(@Header("Authorization") String token, @Body FishStockModelPost fishStockModelPost);

    @Headers("Content-Type: application/json")
    @POST("Expense%20Record")
    Call<ExpenseModel>saveExpense(@Header("Authorization") String token, @Body ExpenseModel expenseModel);

    @Headers("Content-Type: application/json")
    @POST("Feeding%20Record")
    Call<FeedingPost>saveFeedingRecord(@Header("Authorization") String token, @Body FeedingPost feedingPost);

    @Headers("Content-Type: application/json")
    @POST("Observation%20Record")
    Call<ObservationModelPost>saveObservationRecord(@Header("Authorization") String token, @Body ObservationModelPost observationModelPost);
}
