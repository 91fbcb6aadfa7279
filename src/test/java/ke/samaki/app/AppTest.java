/*
 * Base for Robolectric tests that drive the app against a local RecordsServer. Before each test it
 * starts a server from the seed file and points the app's URL constants and the JVM's HTTPS proxy
 * and trust store at it. It also clears the tokens and lookup lists the app keeps in static
 * fields, marks the network online, and registers a fake custom-tabs service for the browser.
 * Helpers sign in by following the portal's redirect back into LoginActivity, open the home
 * screen, pick dropdown values and dates as a user would, and poll the main looper until
 * asynchronous results arrive.
 */
package ke.samaki.app;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.Database.DBHelper;
import ke.samaki.app.activities.ui.LoginActivity;
import ke.samaki.app.activities.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.RecordsServer;

/**
 * Runs the app against a fresh stand-in records server, and plays the browser's part of sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The current server. serve replaces it, and stopServer stops it after each test.
     */
    protected RecordsServer server;
    /**
     * The current server's http base address, used to rewrite portal pages and to make direct
     * requests.
     */
    protected String local;

    @Before
    public void startServer() {
        serve(Paths.get("stubs/server/seed.json"));
        // These statics outlive each test, so they are reset here. openHome's wait works only
        // because each one starts null or empty.
        Constants.token = null;
        Constants.AccountEmail = null;
        Constants.ObCode = null;
        Constants.farm = null;
        LoginActivity.AccessToken = null;
        Constants.PondsList = new ArrayList<>();
        Constants.PondsName = new ArrayList<>();
        Constants.SamplePonds = new ArrayList<>();
        Constants.SampleListNames = new ArrayList<>();
        Constants.FeedingPonds = new ArrayList<>();
        Constants.FeedingCodes = new ArrayList<>();
        Constants.CustomerNames = new ArrayList<>();
        Constants.fishTypes = new ArrayList<>();
        Constants.suppliers = new ArrayList<>();
        Constants.items = new ArrayList<>();
        // Online by default; a test calls setOnline(false) to send the app down its offline path.
        setOnline(true);
        // Registering a custom-tabs service under the browser's component name lets the app's bind
        // succeed, so sign-in can go on to launch its page.
        shadowOf((Application) RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.chrome", "CustomTabsService"), new Browser());
    }

    /** Serves the given seed from a new stand-in server, and points the app at it. */
    protected void serve(Path seed) {
        // Stopping the old server first means a second serve call within a test replaces the
        // server instead of leaving two running.
        if (server != null) {
            server.stop();
        }
        // Started with port 0; the port actually in use is read back through port() for every
        // address below.
        server = RecordsServer.start(0, seed);
        local = "http://127.0.0.1:" + server.port();
        // The standard JVM proxy and trust store properties route HTTPS requests through this
        // server and accept its certificate, so calls to https hosts also land here.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        System.setProperty("javax.net.ssl.trustStore", RecordsServer.trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "records");
        // The app builds its clients and links from these constants. Setting them here sends later
        // requests to this server; a client built earlier keeps its old base URL.
        Constants.base_url = local + "/api/resource/";
        Constants.perfomanceURL = local + "/api/method/fish_farm.api.pond_performance?pond_name=";
        Constants.portal_url = local;
    }

    /** The stand-in's seed, to change before serve(JsonObject). */
    protected static JsonObject seed() throws IOException {
        // Parses the same seed file that startServer serves into a mutable JsonObject.
        return new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    protected void serve(JsonObject seed) throws IOException {
        // The edited seed is written to a temporary file because serve(Path) starts the server
        // from a file.
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        serve(file);
    }

    @After
    public void stopServer() {
        // Stops the server after each test so the next test starts on a fresh one.
        server.stop();
    }

    /** Signs in as the seeded user from the launcher, through the portal's authorize page. */
    protected void signIn() {
        // setup runs the launcher through its resume step. idle then lets queued main-thread work
        // finish before the portal intent it started is taken.
        Robolectric.buildActivity(LoginActivity.class).setup();
        idle();
        followPortal(nextStartedActivity());
        // The token arrives asynchronously after the redirect is handled, so the test polls for
        // it.
        waitUntil("signed in", () -> LoginActivity.AccessToken != null);
    }

    /** The browser's part: opens a page that the app launched and hands a redirect back to it. */
    protected ActivityController<LoginActivity> followPortal(Intent page) {
        // The portal host at the start of the page URL is swapped for the local base address; a
        // URL without that host is requested unchanged.
        String url = page.getData().toString().replaceFirst("^https?://farm-portal\\.example", local);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are not followed, so the Location header, the address that returns the
            // user to the app, can be read and handed back.
            connection.setInstanceFollowRedirects(false);
            String location = connection.getHeaderField("Location");
            connection.disconnect();
            // With no redirect, the portal did not send the user back, and callers get null.
            if (location == null) {
                return null;
            }
            // A new LoginActivity receives the redirect as a VIEW intent, as the browser would
            // deliver it.
            return Robolectric.buildActivity(LoginActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(location))).setup();
        } catch (Exception e) {
            // Any network or parsing failure fails the test instead of returning a partial result.
            throw new AssertionError(e);
        }
    }

    /** Signs in, then opens the home screen and waits until it has loaded the lookup lists and stored the profile. */
    protected ActivityController<MainActivity> openHome() {
        signIn();
        // Sign-in started the home screen; replaying that intent gives MainActivity the same
        // extras.
        Intent home = nextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, home).setup();
        // Each value here is filled by its own request, so the wait covers all of them.
        waitUntil("home loaded", () -> Constants.AccountEmail != null && !Constants.PondsList.isEmpty()
                && !Constants.SamplePonds.isEmpty() && !Constants.FeedingPonds.isEmpty()
                && !Constants.CustomerNames.isEmpty() && !Constants.fishTypes.isEmpty()
                && !Constants.suppliers.isEmpty() && !Constants.items.isEmpty() && Constants.ObCode != null
                && Constants.farm != null);
        return controller;
    }

    protected <T extends Activity> T open(Class<T> cls) {
        // Runs the activity through create, start and resume, and returns the activity.
        return Robolectric.buildActivity(cls).setup().get();
    }

    /**
     * Polls up to 500 times, running the main looper and then sleeping 20 ms, so it waits about 10
     * seconds before failing with the given description. Background requests get real time to
     * finish, and their main-thread callbacks run on each idle.
     */
    protected void waitUntil(String what, BooleanSupplier cond) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for: " + what);
    }

    /** Picks a choice that a dropdown offers, as a tap on it would. */
    protected void pick(Activity screen, int spinner, String choice) {
        AutoCompleteTextView view = screen.findViewById(spinner);
        // The dropdown's adapter is filled when its request returns, so the test waits until the
        // choice is offered before setting it.
        waitUntil(choice + " offered", () -> {
            ListAdapter offered = view.getAdapter();
            for (int i = 0; offered != null && i < offered.getCount(); i++) {
                if (choice.equals(String.valueOf(offered.getItem(i)))) {
                    return true;
                }
            }
            return false;
        });
        // Passing false for filter sets the text without opening the filtered dropdown list.
        view.setText(choice, false);
        idle();
    }

    /** One tap on a date field must open its picker; the day (month from 0) is then set through it. */
    protected void pickDate(Activity form, int field, int year, int month, int day) {
        View view = form.findViewById(field);
        // A down and an up event at (1,1) make a single tap; the form must open its picker on this
        // first tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        idle();
        Dialog opened = ShadowDialog.getLatestDialog();
        // The picker must be the latest dialog and must be showing.
        assertTrue("picker opens on the first tap", opened instanceof DatePickerDialog && opened.isShowing());
        ((DatePickerDialog) opened).updateDate(year, month, day);
        ((DatePickerDialog) opened).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The field must start with the chosen date as year-month-day, with the 0-based month
        // shifted: year 2024, month 3, day 5 expects text starting 2024-04-05.
        assertTrue(((TextView) view).getText().toString().startsWith(String.format("%d-%02d-%02d", year, month + 1, day)));
    }

    /** The token row that sign-in stored, or null. */
    protected static String storedToken() {
        try (Cursor cursor = new DBHelper(RuntimeEnvironment.getApplication()).fetchToken()) {
            // Returns null when the token table has no row.
            return cursor.getCount() > 0 ? cursor.getString(1) : null;
        }
    }

    protected void idle() {
        // Runs every task already queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void setOnline(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online makes a connected Wi-Fi network the active one; offline leaves no active network.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** GET on the stand-in with the signed-in token; the body, or "HTTP code" for an error. */
    protected String serverGet(String pathAndQuery) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(local + pathAndQuery).openConnection();
            // The token is sent exactly as stored, including its scheme word, as the app's
            // services send it.
            if (LoginActivity.AccessToken != null) {
                connection.setRequestProperty("Authorization", LoginActivity.AccessToken);
            }
            int code = connection.getResponseCode();
            // Error statuses come back as text such as "HTTP 404" instead of throwing, so missing
            // and refused resources can be compared like any body.
            if (code >= 400) {
                return "HTTP " + code;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // InputStream.transferTo needs Java 9 or later.
                in.transferTo(out);
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected Intent nextStartedActivity() {
        // Each call takes the next intent from the queue of started activities, so repeated calls
        // return intents in the order they were started.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The browser's custom tabs service, which the app binds before it opens a page. */
    static class Browser extends ICustomTabsService.Stub {
        /**
         * Warmup, session, URL and visuals calls report success so the app goes on to open the
         * page; message channels and relationship checks are declined.
         */
        @Override public boolean warmup(long flags) { return true; }
        @Override public boolean newSession(ICustomTabsCallback callback) { return true; }
        @Override public boolean mayLaunchUrl(ICustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> others) { return true; }
        @Override public Bundle extraCommand(String name, Bundle args) { return null; }
        @Override public boolean updateVisuals(ICustomTabsCallback callback, Bundle bundle) { return true; }
        @Override public boolean requestPostMessageChannel(ICustomTabsCallback callback, Uri origin) { return false; }
        @Override public int postMessage(ICustomTabsCallback callback, String message, Bundle extras) { return 0; }
        @Override public boolean validateRelationship(ICustomTabsCallback callback, int relation, Uri origin, Bundle extras) { return false; }
    }
}
