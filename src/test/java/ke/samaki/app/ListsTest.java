/*
 * Checks the screens that list a picked pond's feeding, sampling, dead-fish, harvest and
 * fish-stock records, plus the observations list and the home screen's growth and feed charts and
 * stocking-density table, against the server seeded in threePonds. threePonds reverses the seeded
 * sampling documents and adds a pond with no records, so each list test covers a pond with rows,
 * an empty pond, and the empty state after server.stop(). The tests share firstLoad, pick, await,
 * empty and unreachable, and read screens through rows and series, which flatten views into
 * strings that are compared whole.
 */
package ke.samaki.app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.activities.Results.DisplayDeadFishRecords;
import ke.samaki.app.activities.Results.DisplayFeedingRecordsActivity;
import ke.samaki.app.activities.Results.DisplayHarvestingRecords;
import ke.samaki.app.activities.Results.DisplaySamplingRecords;
import ke.samaki.app.activities.Results.ViewFishStockActivity;
import ke.samaki.app.activities.Results.ViewRecordsActivity;
import ke.samaki.app.activities.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The record lists and the home screen's pond performance. */
public class ListsTest extends AppTest {

    /**
     * Kept so a test can step home's lifecycle, as homeClosedBeforeThePerformanceArrives does when
     * it destroys home.
     */
    private ActivityController<MainActivity> homeScreen;
    private MainActivity home;

    /**
     * Pond A and Pond B of the seed, with the sampling documents listed newest first (so their
     * order is not the ponds' order), and Pond C, which has no records; then the home screen.
     */
    @Before
    public void threePonds() throws Exception {
        JsonObject seed = seed();
        JsonArray samplings = seed.getAsJsonArray("Sampling"), newestFirst = new JsonArray();
        // Copies from last to first, so seeded documents [a, b, c] become [c, b, a]; the reversed
        // array then replaces the seed's array before serve.
        for (int i = samplings.size() - 1; i >= 0; i--) {
            newestFirst.add(samplings.get(i));
        }
        seed.add("Sampling", newestFirst);
        serve(seed);
        // Pond C is created through the API rather than seeded, so it exists on the server but has
        // no records of any kind; the POST must answer 200 or setup fails.
        HttpURLConnection post = (HttpURLConnection) new URL(local + "/api/resource/Ponds").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Authorization", "Bearer seed-token-grace");
        post.getOutputStream().write("{\"pond_name\": \"Pond C\", \"farm\": \"Lakeview Fish Farm\", \"area\": 100, \"depth\": 2}".getBytes(UTF_8));
        assertEquals(200, post.getResponseCode());
        // No pond is picked yet, as at a fresh start.
        Constants.Pond = null;
        Constants.selectedFeed = null;
        homeScreen = openHome();
        home = homeScreen.get();
    }

    @Test
    public void observationsListTheUsersObservations() {
        ViewRecordsActivity screen = open(ViewRecordsActivity.class);
        RecyclerView list = screen.findViewById(R.id.tableView);
        // Observations are expected across both ponds, oldest first, with date and text joined by
        // "|" and rows by a newline.
        await("2024-02-12 09:00:00|Water green and clear in Pond A\n2024-03-02 09:00:00|Catfish feeding well in Pond B",
                () -> rows(list, R.id.tvDateTextView3, R.id.tvObservation));
        // Both the progress view and the no-data view must be hidden once rows show.
        assertEquals(View.GONE, screen.findViewById(R.id.obProgress).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.obNoData).getVisibility());
    }

    @Test
    public void observationsShowNoDataWhenTheServerCannotBeReached() {
        // Stopping the server before opening makes the screen's very first request fail.
        server.stop();
        ViewRecordsActivity screen = open(ViewRecordsActivity.class);
        waitUntil("no data", () -> screen.findViewById(R.id.obNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.obProgress).getVisibility());
    }

    @Test
    public void feedingRecordsOfThePickedPond() {
        Activity screen = open(DisplayFeedingRecordsActivity.class);
        RecyclerView list = screen.findViewById(R.id.feedingRecords);
        View none = screen.findViewById(R.id.notAvailableF);
        // Waiting for the load started on opening keeps that answer from landing after the pick
        // below.
        firstLoad(list, none);
        pick(screen, R.id.pondsList4, "Pond B");
        await("2024-02-20 07:00:00|Catfish Starter Crumble|40", () -> rows(list, R.id.dateTextViewFeed, R.id.feedType2, R.id.quantityView));
        assertEquals("Displaying results for Pond B", text(screen, R.id.displayingResults));
        // The table's header row is expected to show once there are rows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tableRowF).getVisibility());
        pick(screen, R.id.pondsList4, "Pond C");
        // Pond C has no records, so the list must hide and the not-available view must show.
        empty(list, none);
        unreachable(screen, R.id.pondsList4, list, none);
    }

    @Test
    public void samplingRecordsOfThePickedPond() {
        Activity screen = open(DisplaySamplingRecords.class);
        RecyclerView list = screen.findViewById(R.id.sampleRecords);
        pick(screen, R.id.pondsList9, "Pond A");
        // Expected oldest first, although threePonds serves the sampling documents newest first.
        await("2024-02-10 10:00:00|Tilapia|30|60\n2024-03-10 10:00:00|Tilapia|30|140",
                () -> rows(list, R.id.sampleDate, R.id.sampleFishType, R.id.sampleNoOfFish, R.id.sampleAvWeight));
        assertEquals("Displaying results for Pond A", text(screen, R.id.displayingResults));
        pick(screen, R.id.pondsList9, "Pond C");
        empty(list, screen.findViewById(R.id.errorSampling));
        unreachable(screen, R.id.pondsList9, list, screen.findViewById(R.id.errorSampling));
    }

    @Test
    public void deadFishRecordsOfThePickedPond() {
        Activity screen = open(DisplayDeadFishRecords.class);
        RecyclerView list = screen.findViewById(R.id.deadFishRecords);
        View none = screen.findViewById(R.id.notAvailable);
        firstLoad(list, none);
        pick(screen, R.id.pondsListDeadF, "Pond B");
        await("2024-02-15 06:30:00|5|Catfish", () -> rows(list, R.id.dateTextViewDeadF, R.id.tvNumberofDFish, R.id.tvFishTypeDf));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tableRow1Df).getVisibility());
        pick(screen, R.id.pondsListDeadF, "Pond C");
        empty(list, none);
        unreachable(screen, R.id.pondsListDeadF, list, none);
    }

    @Test
    public void harvestRecordsOfThePickedPond() {
        Activity screen = open(DisplayHarvestingRecords.class);
        RecyclerView list = screen.findViewById(R.id.harvestRecords);
        View none = screen.findViewById(R.id.displayingResultsH);
        firstLoad(list, none);
        pick(screen, R.id.pondsList3, "Pond B");
        await("2024-03-20 12:00:00|Catfish|20|7000",
                () -> rows(list, R.id.dateTextView, R.id.fishTypeTextView, R.id.harvestedWeightTextView, R.id.salesTextView));
        assertEquals("Displaying results for Pond B", text(screen, R.id.displayingResultsHfor));
        pick(screen, R.id.pondsList3, "Pond C");
        empty(list, none);
        unreachable(screen, R.id.pondsList3, list, none);
    }

    /** GetFishStockService once handed the initial length in as the weight and the weight as the length. */
    @Test
    public void fishStockOfThePickedPondWithLengthAndWeightInTheirFields() {
        Activity screen = open(ViewFishStockActivity.class);
        RecyclerView list = screen.findViewById(R.id.fishStockRecordsRv);
        pick(screen, R.id.pondsListFs, "Pond B");
        // Cells are read as date, fish type, quantity, initial length and initial weight by view
        // id, so length and weight must each land in their own field.
        await("2024-02-01 08:00:00|Catfish|600|6|10",
                () -> rows(list, R.id.tvDateTextViewFs, R.id.tvFishTypeFs, R.id.quantityFs, R.id.init_length, R.id.init_weight));
        assertEquals("Displaying results for Pond B", text(screen, R.id.results));
        pick(screen, R.id.pondsListFs, "Pond C");
        empty(list, screen.findViewById(R.id.errorFs));
        unreachable(screen, R.id.pondsListFs, list, screen.findViewById(R.id.errorFs));
    }

    /** ChartFragment once looked the picked name up in the sampling ponds' order, and set each point one date on. */
    @Test
    public void homeChartsHoldThePickedPondsGrowthAndFeedConversion() {
        LineChart growth = home.findViewById(R.id.graphGrowth), feed = home.findViewById(R.id.graphFeed);
        pick(home, R.id.pondsListChart, "Pond B");
        // series gives the first data set's label followed by each point as (formatted x, rounded
        // y); Pond B has one point.
        await("Ideal Growth (2024-03-01,80)", () -> series(growth));
        await("Catfish (2024-03-01,1)", () -> series(feed));
        pick(home, R.id.pondsListChart, "Pond A");
        // Pond A's two samples give two growth points, and each point's x must format to its own
        // sample's date.
        await("Ideal Growth (2024-02-10,60) (2024-03-10,140)", () -> series(growth));
        // Feed-conversion y values go through Math.round, so anything from 0.5 up to under 1.5
        // shows as 1.
        await("Tilapia (2024-02-10,1) (2024-03-10,1)", () -> series(feed));
    }

    /** Performance that answers after the home screen closed finds its charts and table detached. */
    @Test
    public void homeClosedBeforeThePerformanceArrives() throws Exception {
        // Crashes on background threads reach the default uncaught handler, which is swapped to
        // collect them; the list is a CopyOnWriteArrayList because those threads add to it
        // concurrently.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Home is destroyed before the picks, so any answer must cope with views of a
            // destroyed activity.
            homeScreen.pause().stop().destroy();
            pick(home, R.id.pondsListChart, "Pond B");
            pick(home, R.id.pondsListTable, "Pond B");
            // A fixed two-second wait gives the answers time to arrive; a crash after that goes
            // unnoticed.
            Thread.sleep(2000);
        } finally {
            // Restored in finally, so later tests keep the previous handler even when a pick
            // throws.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Comparing the list's string with "[]" puts any collected crash into the failure message.
        assertEquals("[]", crashes.toString());
    }

    /** TableFragment once looked the picked name up in the sampling ponds' order. */
    @Test
    public void homeTableShowsThePickedPondsStockingDensity() {
        RecyclerView table = home.findViewById(R.id.my_recycler_view);
        pick(home, R.id.pondsListTable, "Pond B");
        // Density is expected as a whole number with unit fish/m2: 4 for Pond B and 5 for Pond A.
        await("Catfish|4|fish/m2", () -> rows(table, R.id.densityFishType, R.id.densityValue, R.id.densityUnit));
        pick(home, R.id.pondsListTable, "Pond A");
        await("Tilapia|5|fish/m2", () -> rows(table, R.id.densityFishType, R.id.densityValue, R.id.densityUnit));
    }

    /** Waits for the load that a screen starts on opening, before a pond is picked. */
    private void firstLoad(RecyclerView list, View none) {
        // Either an adapter being set or the empty view showing counts as the first load having
        // answered, whichever the screen does.
        waitUntil("first load", () -> list.getAdapter() != null || none.getVisibility() == View.VISIBLE);
    }

    /** Pond B's rows shown again, a pick that cannot reach the server shows the empty state. */
    private void unreachable(Activity screen, int spinner, RecyclerView list, View none) {
        pick(screen, spinner, "Pond B");
        // Waiting for Pond B's rows first ensures the empty state checked next comes from the
        // failed request, not from the earlier Pond C pick.
        waitUntil("Pond B's rows", () -> list.getVisibility() == View.VISIBLE);
        // The server stays stopped for the rest of the test.
        server.stop();
        pick(screen, spinner, "Pond A");
        empty(list, none);
    }

    private void empty(RecyclerView list, View none) {
        waitUntil("empty state", () -> none.getVisibility() == View.VISIBLE);
        // The list must be hidden as well, not just covered by the empty view.
        assertEquals(View.GONE, list.getVisibility());
    }

    private void await(String expected, Supplier<String> actual) {
        try {
            // If the wait gives up with an AssertionError, assertEquals reports the expected text
            // against the current text; if the two happen to match by then, the caught timeout is
            // rethrown.
            waitUntil(expected, () -> expected.equals(actual.get()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, actual.get());
            throw timedOut;
        }
    }

    /** The given cells of every row that the list lays out, "|" between cells. */
    private static String rows(RecyclerView list, int... cells) {
        // Measuring and laying out the whole window at 480 by 4000 pixels makes the RecyclerView
        // bind a holder for every item that fits, so findViewHolderForAdapterPosition below finds
        // them; rows beyond 4000 pixels would have no holder.
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        StringBuilder out = new StringBuilder();
        // A hidden list, or one with no adapter yet, yields the empty string instead of rows.
        for (int i = 0; list.getVisibility() == View.VISIBLE && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            out.append(i > 0 ? "\n" : "");
            for (int c = 0; c < cells.length; c++) {
                // Each cell is cast to TextView, so every id passed in cells must name a TextView
                // inside the row.
                out.append(c > 0 ? "|" : "").append(((TextView) row.findViewById(cells[c])).getText());
            }
        }
        return out.toString();
    }

    private static String series(LineChart chart) {
        // A chart with no data yet gives the empty string, so await's comparison simply fails
        // until data arrives.
        if (chart.getData() == null) {
            return "";
        }
        // Only the first data set is read; any further line in the chart is ignored.
        ILineDataSet set = chart.getData().getDataSets().get(0);
        StringBuilder out = new StringBuilder(set.getLabel());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            // x is turned back into text by the chart's own x-axis formatter, so the check covers
            // the labels the axis shows, and y is rounded to a whole number.
            out.append(" (").append(chart.getXAxis().getValueFormatter().getFormattedValue(e.getX())).append(',').append(Math.round(e.getY())).append(')');
        }
        return out.toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
