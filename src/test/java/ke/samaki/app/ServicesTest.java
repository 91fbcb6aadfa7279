/*
 * Calls the app's network services directly with a recording OkHttp callback and checks what they
 * requested and got back. Each test runs after signIn, with an account email and two pond ids set
 * in Constants. recorder turns each answer into "code last-path-segment", or "failed", so a test
 * can see which URLs were hit without parsing bodies.
 */
package ke.samaki.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.services.CustomerService;
import ke.samaki.app.services.FishStockPondService;
import ke.samaki.app.services.GetFeedStockService;
import ke.samaki.app.services.PerformanceService;
import ke.samaki.app.services.SamplingService;
import ke.samaki.app.services.UserAccountService;
import ke.samaki.app.services.UserDetailsService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;

/** The services' requests and answers that the screens rest on, against the stand-in server. */
public class ServicesTest extends AppTest {

    /** What each request came back with: "code last-path-segment", or "failed". */
    private final List<String> answers = new CopyOnWriteArrayList<>();

    @Before
    public void signedIn() {
        signIn();
        // These statics are set because the services below take only a callback.
        Constants.AccountEmail = "grace@lakeview.example";
        Constants.PondsList = Arrays.asList("PND-0001", "PND-0002");
    }

    @Test
    public void theUsersDataIsNotCachedOnSharedStorage() {
        UserDetailsService.getUserDetails(recorder(answers));
        UserAccountService.ownerEmail(recorder(answers));
        // Both calls must answer, the email one with 200 for the account's address, before the
        // storage files are checked, so a write made on response is not missed.
        waitUntil("user details and email", () -> answers.contains("200 grace@lakeview.example") && answers.size() == 2);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "pondapp.example/user_details").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "pondapp.example/Logged in user").exists());
    }

    @Test
    public void customersComeOnlyFromTheCacheWhenOffline() {
        setOnline(false);
        CustomerService.getCustomerList(recorder(answers));
        waitUntil("customers", () -> !answers.isEmpty());
        // Nothing is cached (the stand-in sends no-store), so the cache-only request is unsatisfiable.
        assertEquals("[504 ]", answers.toString());
    }

    @Test
    public void fishStockAsksForTheSelectedPondOnceAndFeedStockForEachPond() {
        Constants.selectedPond = "PND-0002";
        List<String> feedStock = new CopyOnWriteArrayList<>();
        FishStockPondService.getFishStock(recorder(answers));
        waitUntil("fish stock", () -> !answers.isEmpty());
        GetFeedStockService.getFeedStock(recorder(feedStock));
        waitUntil("feed stock", () -> feedStock.size() == 2);
        // Fish stock hits only the selected pond's id, once; feed stock requests one URL per id in
        // PondsList, compared as a set because the two answers may come in either order.
        assertEquals("[200 PND-0002]", answers.toString());
        assertEquals(new HashSet<>(Arrays.asList("200 PND-0001", "200 PND-0002")), new HashSet<>(feedStock));
    }

    @Test
    public void samplingOfAPondWithNoSampleFailsItsCallback() {
        // Pond B is picked, but only Pond A has a sample name, so the lookup finds no document id.
        Constants.SamplePonds = Arrays.asList("Pond A");
        Constants.SampleListNames = Arrays.asList("PND-0001");
        Constants.Pond = "Pond B";
        SamplingService.getSampleData(recorder(answers));
        // Checked with no wait, so the failure callback must run synchronously, before any request
        // is made.
        assertEquals("[failed]", answers.toString());
    }

    @Test
    public void performanceWithoutStockingDensityIsEmpty() {
        // A hand-built 200 response whose message object is empty, so processResults is tested
        // without the network.
        Response response = new Response.Builder().request(new Request.Builder().url(local).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), "{\"message\": {}}")).build();
        assertTrue(PerformanceService.processResults(response).isEmpty());
    }

    private static Callback recorder(List<String> into) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                into.add("failed");
            }

            @Override
            public void onResponse(Call call, Response response) {
                List<String> path = response.request().url().pathSegments();
                into.add(response.code() + " " + path.get(path.size() - 1));
                // Closing releases the connection; the bodies are never read.
                response.close();
            }
        };
    }
}
