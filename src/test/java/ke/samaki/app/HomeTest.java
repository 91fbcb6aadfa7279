/*
 * Checks the home screen after sign-in in Robolectric: the account, farm and user it shows, where
 * its record cards, floating menu, drawer and options menu lead, how it reacts to refused tokens
 * and connectivity broadcasts, and the pond, sampling and feeding lists it publishes in Constants.
 * Most tests open home through the shared openHome, trigger one control and read the next started
 * intent through started or drawer. Tests that change the server seed or the token do so before
 * building MainActivity, since home loads its data as it starts.
 */
package ke.samaki.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;

import java.util.Arrays;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.activities.Results.DisplayDeadFishRecords;
import ke.samaki.app.activities.Results.DisplayFeedingRecordsActivity;
import ke.samaki.app.activities.Results.DisplayHarvestingRecords;
import ke.samaki.app.activities.Results.DisplaySamplingRecords;
import ke.samaki.app.activities.Results.ViewFishStockActivity;
import ke.samaki.app.activities.Results.ViewRecordsActivity;
import ke.samaki.app.activities.observation.AddFeedStock;
import ke.samaki.app.activities.observation.AddPond;
import ke.samaki.app.activities.observation.AddSamplesActivity;
import ke.samaki.app.activities.observation.DeadFishActivity;
import ke.samaki.app.activities.observation.HarvestingActivity;
import ke.samaki.app.activities.observation.ObservationActivity;
import ke.samaki.app.activities.observation.StockFish;
import ke.samaki.app.activities.ui.About;
import ke.samaki.app.activities.ui.AccountDetails;
import ke.samaki.app.activities.ui.LoginActivity;
import ke.samaki.app.activities.ui.MainActivity;
import ke.samaki.app.activities.ui.OfflineRecordsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends AppTest {

    /**
     * Class name of the next started activity; it throws a NullPointerException if nothing was
     * started, so it is only used where a start is expected.
     */
    private String started() {
        return nextStartedActivity().getComponent().getClassName();
    }

    /**
     * Fires a drawer item as the NavigationView menu would, then idles so the started intent is
     * recorded. Returns the target class for an explicit intent, otherwise the action and data
     * joined by a space, such as "android.intent.action.CHOOSER null" for share, or null when
     * nothing started.
     */
    private String drawer(MainActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
        Intent next = nextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getData();
    }

    @Test
    public void homeShowsTheAccountFarmAndUser() {
        MainActivity home = openHome().get();
        TextView farm = home.findViewById(R.id.farmNametv);
        // The farm name arrives after a load, so the test waits for any text before comparing.
        waitUntil("farm shown", () -> farm.getText().length() > 0);
        assertEquals("Grace", ((Toolbar) home.findViewById(R.id.toolbarMain)).getTitle().toString());
        assertEquals("grace@lakeview.example", ((TextView) ((NavigationView) home.findViewById(R.id.nav_view))
                .getHeaderView(0).findViewById(R.id.ownerEmail)).getText().toString());
        assertEquals("Lakeview Fish Farm", farm.getText().toString());
        assertEquals("Grace Wanjiru", ((TextView) home.findViewById(R.id.usernameTv)).getText().toString());
    }

    @Test
    public void eachRecordCardOpensItsList() {
        MainActivity home = openHome().get();
        // Cards and lists line up by index; each click must start the matching list screen.
        int[] cards = {R.id.obsnRecordsBtn, R.id.feedingRecordsBtn, R.id.samplingRecordsBtn,
                R.id.deadFishRecordsBtn, R.id.harvestingRecordBtn, R.id.fish_stock};
        Class<?>[] lists = {ViewRecordsActivity.class, DisplayFeedingRecordsActivity.class, DisplaySamplingRecords.class,
                DisplayDeadFishRecords.class, DisplayHarvestingRecords.class, ViewFishStockActivity.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(lists[i].getName(), started());
        }
    }

    @Test
    public void eachFloatingMenuCardOpensItsFormAndClosesTheMenu() {
        MainActivity home = openHome().get();
        RapidFloatingActionLayout menu = home.findViewById(R.id.activity_main_rfal);
        Class<?>[] forms = {AddPond.class, StockFish.class, AddFeedStock.class, AddSamplesActivity.class,
                HarvestingActivity.class, DeadFishActivity.class, ObservationActivity.class};
        for (int i = 0; i < forms.length; i++) {
            // The menu is reopened each round because tapping a card collapses it.
            home.findViewById(R.id.activity_main_rfab).performClick();
            assertTrue(menu.isExpanded());
            // The first child of the content view holds one card per form, in the same order as
            // forms.
            ViewGroup cards = (ViewGroup) menu.getContentView().getChildAt(0);
            assertEquals(forms.length, cards.getChildCount());
            cards.getChildAt(i).performClick();
            assertFalse(menu.isExpanded());
            assertEquals(forms[i].getName(), started());
        }
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity home = openHome().get();
        assertEquals(AccountDetails.class.getName(), drawer(home, R.id.accBtn));
        assertEquals(About.class.getName(), drawer(home, R.id.aboutBtn));
        assertEquals(OfflineRecordsActivity.class.getName(), drawer(home, R.id.nav_faqs));
        assertEquals(Intent.ACTION_CHOOSER + " null", drawer(home, R.id.nav_share));
        // Home is checked last because it starts MainActivity anew and finishes this one.
        assertEquals(MainActivity.class.getName(), drawer(home, R.id.homeBtn));
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateOpensTheStoreOnlyWhenSomethingCanShowIt() {
        MainActivity home = openHome().get();
        // With nothing able to open the store page, the item starts no activity.
        assertNull(drawer(home, R.id.nav_update));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store.example";
        store.activityInfo.name = "store.example.Store";
        String page = "https://play.google.com/store/apps/details?id=ke.samaki.app";
        // Registering an activity for the exact VIEW intent of the store page makes it resolvable,
        // and the same tap now starts it.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), store);
        assertEquals(Intent.ACTION_VIEW + " " + page, drawer(home, R.id.nav_update));
    }

    @Test
    public void logoutDropsTheTokenAndOpensSignIn() {
        MainActivity home = openHome().get();
        // The portal's logout page opens in a tab once the browser is bound, after sign-in.
        assertEquals(Intent.ACTION_VIEW + " http://farm-portal.example?cmd=web_logout", drawer(home, R.id.nav_logout));
        // After the logout page, sign-in is started next and the stored token is gone.
        assertEquals(LoginActivity.class.getName(), started());
        assertNull(storedToken());
    }

    @Test
    public void aRefusedTokenIsDroppedAndThePortalOpensAgain() {
        signIn();
        // The intent sign-in started toward home; MainActivity is built from it after the token is
        // swapped for one the server refuses.
        Intent home = nextStartedActivity();
        Constants.token = "Bearer revoked";
        Robolectric.buildActivity(MainActivity.class, home).setup();
        // Home clears the stored token once the server refuses it, then starts a view whose path
        // ends in oauth2.authorize to sign in again.
        waitUntil("token dropped", () -> storedToken() == null);
        idle();
        assertTrue(nextStartedActivity().getData().getPath().endsWith("oauth2.authorize"));
    }

    @Test
    public void optionsMenuOpensAbout() {
        MainActivity home = openHome().get();
        ((Toolbar) home.findViewById(R.id.toolbarMain)).getMenu().performIdentifierAction(R.id.about_samaki, 0);
        assertEquals(About.class.getName(), started());
    }

    @Test
    public void connectivityChangeReloadsAndShowsTheBanner() {
        MainActivity home = openHome().get();
        // Cleared so the wait below can see the account load again after the broadcast.
        Constants.AccountEmail = null;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil("account reloaded", () -> Constants.AccountEmail != null);
        // The banner text is read from the snackbar's text view, which only exists once the banner
        // is shown.
        assertEquals("Internet is available", ((TextView) home.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void aClosedHomeNoLongerAnswersConnectivityChanges() {
        ActivityController<MainActivity> home = openHome();
        // The broadcast is sent after destroy; a home still listening would show the banner, so
        // its text view must be absent.
        home.pause().stop().destroy();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertNull(home.get().findViewById(R.id.snackbar_text));
    }

    @Test
    public void publishedPondSampleAndFeedingListsKeepTheServersPairs() {
        openHome();
        // Codes and names are parallel lists: index 0 pairs PND-0001 with Pond A and index 1 pairs
        // PND-0002 with Pond B; the sampling and feeding lists keep the same pairing.
        assertEquals(Arrays.asList("PND-0001", "PND-0002"), Constants.PondsList);
        assertEquals(Arrays.asList("Pond A", "Pond B"), Constants.PondsName);
        assertEquals(Arrays.asList("PND-0001", "PND-0002"), Constants.SampleListNames);
        assertEquals(Arrays.asList("Pond A", "Pond B"), Constants.SamplePonds);
        assertEquals(Arrays.asList("FD-0001", "FD-0002"), Constants.FeedingCodes);
        assertEquals(Arrays.asList("Pond A", "Pond B"), Constants.FeedingPonds);
    }

    @Test
    public void aFarmWithNoPondOpensHome() throws Exception {
        // The seed minus the pond kind and every record kind tied to ponds, served before sign-in
        // so home starts with an empty farm.
        JsonObject seed = seed();
        for (String kind : new String[]{"Ponds", "Sampling", "Feeding", "Dead Fish", "Harvesting"}) {
            seed.remove(kind);
        }
        serve(seed);
        signIn();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, nextStartedActivity()).setup().get();
        // The pondList preference appears once the pond load has finished, even when it found
        // none.
        waitUntil("ponds loaded", () -> PreferenceManager.getDefaultSharedPreferences(home).contains("pondList"));
        assertTrue(Constants.PondsList.isEmpty());
        // Home must stay open with no ponds rather than closing.
        assertFalse(home.isFinishing());
    }
}
