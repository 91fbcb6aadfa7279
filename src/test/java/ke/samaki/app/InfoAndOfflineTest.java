/*
 * Drives the app's screens under Robolectric to check three things: forms submitted offline show
 * up in the offline-records list, checked records are sent and removed only after the server
 * accepts them, and the account, about, FAQ, contact and feedback screens show their expected
 * texts. keepThreeOffline feeds three forms through submit, which types into fields and asserts
 * the offline toast, and the list tests then read the rows back through rows. texts, textsOf and
 * findText walk a view tree depth-first, so assertions can match shown text without knowing layout
 * ids.
 */
package ke.samaki.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ke.samaki.app.Database.DBHelper;
import ke.samaki.app.activities.observation.AddFeedItemsClass;
import ke.samaki.app.activities.observation.AddSamplesActivity;
import ke.samaki.app.activities.observation.DeadFishActivity;
import ke.samaki.app.activities.ui.About;
import ke.samaki.app.activities.ui.AccountDetails;
import ke.samaki.app.activities.ui.ContactUs;
import ke.samaki.app.activities.ui.Faqs;
import ke.samaki.app.activities.ui.FeedBack;
import ke.samaki.app.activities.ui.LoginActivity;
import ke.samaki.app.activities.ui.OfflineRecordsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InfoAndOfflineTest extends AppTest {

    /** Fills a form's fields by id in order, then taps its submit button. */
    private void submit(Activity form, int submit, Object... idsAndTexts) {
        // idsAndTexts alternates view id and text, so it needs an Integer at each even index and a
        // String at each odd one; an odd length throws ArrayIndexOutOfBoundsException on the last,
        // unpaired id.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            TextView field = form.findViewById((Integer) idsAndTexts[i]);
            // A dropdown's choices load from the server once the pond is picked.
            waitUntil("choices", () -> !(field instanceof AutoCompleteTextView)
                    || ((AutoCompleteTextView) field).getAdapter() != null);
            field.setText((String) idsAndTexts[i + 1]);
        }
        form.findViewById(submit).performClick();
        // Every call expects the offline toast, so submit only works while setOnline(false) is in
        // force; a save made online fails here.
        assertEquals("No Internet Connection Data has been saved Offline", ShadowToast.getTextOfLatestToast());
    }

    /** Home loaded, then a dead-fish record, a sample and a feeding record kept offline from their forms. */
    private void keepThreeOffline() {
        openHome();
        setOnline(false);
        // The records are saved as dead fish, then sampling, then feeding, and the list tests
        // below expect rows and indexes in exactly this order.
        submit(open(DeadFishActivity.class), R.id.submitDF, R.id.pondsListDeadFish, "Pond A",
                R.id.fishTypeDeadFish, "Tilapia", R.id.dateDeadFisht, "2024-04-01 06:00:00", R.id.quantity_ValueDf, "4");
        submit(open(AddSamplesActivity.class), R.id.sampleSubmit, R.id.pondsListSample, "Pond B",
                R.id.fishTypeSample, "Catfish", R.id.dateSample, "2024-04-02 10:00:00",
                R.id.no_of_fishSample, "25", R.id.average_weightSample, "150");
        submit(open(AddFeedItemsClass.class), R.id.feedSubmit, R.id.pondsList, "Pond A",
                R.id.feedsLists, "Tilapia Grower Pellets", R.id.dateFeed, "2024-04-03 07:00:00", R.id.quantity_ValueF, "90");
    }

    /**
     * Reads only the rows the RecyclerView has attached as children, not every adapter item, and
     * joins each row's kind and timestamp text with " | ".
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.type_of_record)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.timestamp)).getText());
        }
        return rows;
    }

    @Test
    public void recordsKeptOfflineAreListedWithKindAndDate() {
        // The empty-state view is checked on a first opening, before any record exists, and again
        // on a second opening after three are saved.
        assertEquals(View.VISIBLE, open(OfflineRecordsActivity.class).findViewById(R.id.noOfflineRecords).getVisibility());
        keepThreeOffline();
        OfflineRecordsActivity screen = open(OfflineRecordsActivity.class);
        idle();
        assertEquals(View.GONE, screen.findViewById(R.id.noOfflineRecords).getVisibility());
        assertEquals(List.of("Dead Fish Record | Recorded at: 2024-04-01 06:00:00",
                "Sampling Record | Recorded at: 2024-04-02 10:00:00",
                "Feeding Record | Recorded at: 2024-04-03 07:00:00"), rows(screen.findViewById(R.id.offlineRecords)));
    }

    @Test
    public void checkedRecordsAreSentAndLeaveOnlyOnceTheServerTookThem() {
        keepThreeOffline();
        setOnline(true);
        OfflineRecordsActivity screen = open(OfflineRecordsActivity.class);
        idle();
        RecyclerView list = screen.findViewById(R.id.offlineRecords);
        // Rows 0 and 2 are the dead-fish and feeding records, by the save order in
        // keepThreeOffline, so the sampling row stays unchecked.
        list.getChildAt(0).findViewById(R.id.brand_select).performClick();
        list.getChildAt(2).findViewById(R.id.brand_select).performClick();

        // The real token is held aside so that a bogus bearer value makes the server refuse both
        // sends, then restored for the second attempt.
        String token = LoginActivity.AccessToken;
        LoginActivity.AccessToken = "Bearer not-issued";
        screen.findViewById(R.id.sendOfflineRecords).performClick();
        waitUntil("refused", () -> "0 sent, 2 failed".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // All three rows remain after a refused send, so a failed send must not remove any record.
        assertEquals(3, rows(list).size());

        LoginActivity.AccessToken = token;
        screen.findViewById(R.id.sendOfflineRecords).performClick();
        waitUntil("sent", () -> "2 sent, 0 failed".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // Once both sends are accepted, only the unchecked sampling row is left in the list and
        // exactly one record remains in the local database.
        assertEquals(List.of("Sampling Record | Recorded at: 2024-04-02 10:00:00"), rows(list));
        assertEquals(1, new DBHelper(RuntimeEnvironment.getApplication()).getAllRecords().size());
        // The server is read directly: the dead-fish and feeding documents carry the saved
        // timestamps, and the sampling document does not carry the unsent record's timestamp.
        assertTrue(serverGet("/api/resource/Dead%20Fish/DF-0001").contains("2024-04-01 06:00:00"));
        assertTrue(serverGet("/api/resource/Feeding/FD-0001").contains("2024-04-03 07:00:00"));
        assertFalse(serverGet("/api/resource/Sampling/PND-0002").contains("2024-04-02 10:00:00"));
    }

    @Test
    public void accountShowsTheUserThatHomeStored() {
        // Home is opened first because the account screen is expected to show details that home
        // stored.
        openHome();
        Activity account = open(AccountDetails.class);
        assertEquals("Grace Wanjiru", ((TextView) account.findViewById(R.id.fullNames)).getText().toString());
        assertEquals("+254700000001", ((TextView) account.findViewById(R.id.phone)).getText().toString());
        assertEquals("grace@lakeview.example", ((TextView) account.findViewById(R.id.emailz)).getText().toString());
        assertEquals("Lakeview Fish Farm", ((TextView) account.findViewById(R.id.companyName)).getText().toString());
    }

    /** Every text shown under view, in order. */
    private static void texts(View view, List<String> out) {
        // Depth-first with each parent before its children, so the order follows the layout tree;
        // buttons and edit fields are TextViews and count too.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private List<String> textsOf(Activity screen) {
        List<String> out = new ArrayList<>();
        // Starting at the decor view also takes in the toolbar and anything outside the content
        // layout.
        texts(screen.getWindow().getDecorView(), out);
        return out;
    }

    @Test
    public void aboutShowsDescriptionVersionContactsAndTheYearThatToastsOnTap() {
        About about = open(About.class);
        List<String> shown = textsOf(about);
        // The year comes from the clock at test time, so the screen must show the current year,
        // not a fixed one.
        String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
        assertTrue(shown.toString(), shown.containsAll(List.of(about.getString(R.string.samaki_bio),
                "Version 1.0", "Connect with us", "Contact us", "Visit our website", year)));
        View yearView = findText(about.getWindow().getDecorView(), year);
        while (!yearView.hasOnClickListeners()) yearView = (View) yearView.getParent();
        yearView.performClick();
        assertEquals(year, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first; returns the first TextView whose whole text equals text, or null if none does,
     * so a partial match does not count.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void faqsContactAndFeedbackOpenWithTheirTitles() {
        // contains needs an exact whole-text match, so each title must be some view's entire text.
        assertTrue(textsOf(open(Faqs.class)).contains("Frequently asked questions"));
        assertTrue(textsOf(open(ContactUs.class)).contains("Contact us"));
        assertTrue(textsOf(open(FeedBack.class)).contains("Feedback"));
    }
}
