/*
 * Exercises the data-entry forms end to end on the base class's server. Each test starts from a
 * signed-in home screen, fills a form through helpers that pick dropdowns, set dates and type
 * fields, and taps submit. It then checks the success dialog or toast and what the server now
 * holds. Refusal cases take a snapshot of the posted-to resources before and after, to show that
 * nothing was sent. The ponds, feeds, suppliers and items picked by name come from the seed.
 */
package ke.samaki.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.Database.DBHelper;
import ke.samaki.app.activities.Post.FeedingPost;
import ke.samaki.app.activities.Post.UniversalModelClass;
import ke.samaki.app.activities.Results.DisplayFeedingRecordsActivity;
import ke.samaki.app.activities.Results.ViewFishStockActivity;
import ke.samaki.app.activities.observation.AddExpense;
import ke.samaki.app.activities.observation.AddFeedItemsClass;
import ke.samaki.app.activities.observation.AddFeedStock;
import ke.samaki.app.activities.observation.AddPond;
import ke.samaki.app.activities.observation.StockFish;
import ke.samaki.app.activities.ui.LoginActivity;
import ke.samaki.app.activities.ui.MainActivity;
import ke.samaki.app.utils.ApiUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The pond, fish stock, feed stock, feeding and expense forms against the stand-in server. */
public class FormsATest extends AppTest {

    @Before
    public void home() {
        // The lookup lists that home loads fill every form's dropdowns, so each test starts there.
        openHome();
        waitUntil("farm loaded", () -> Constants.farm != null);
    }

    @Test
    public void addPondPostsAndTheNewPondJoinsThePondLists() {
        AddPond pond = pondForm("Pond C");
        submit(pond, R.id.submitPond);
        // The positive button must close the pond form and open the home screen.
        tap(pond, success("Pond was added successfully!"), DialogInterface.BUTTON_POSITIVE, MainActivity.class);

        // A new home screen reloads the pond lists, so the new pond must show up both among the
        // pond names and among the feeding ponds.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("Pond C listed", () -> Constants.PondsName.contains("Pond C") && Constants.FeedingPonds.contains("Pond C"));
        // A pond with no feeding record yet offers the feeding form's placeholder, which it refuses.
        AddFeedItemsClass feeding = open(AddFeedItemsClass.class);
        pick(feeding, R.id.pondsList, "Pond C");
        waitUntil("placeholder offered", () -> offered(feeding, R.id.feedsLists).contains("[]"));
        // A snapshot taken before submitting shows that the refused submit posted nothing.
        String before = serverState();
        pick(feeding, R.id.feedsLists, "[]");
        // Month 3 is April, so the field shows 2024-04-05.
        pickDate(feeding, R.id.dateFeed, 2024, 3, 5);
        type(feeding, R.id.quantity_ValueF, "10");
        submit(feeding, R.id.feedSubmit);
        assertErrors(feeding, R.id.feedsLists);
        assertEquals(before, serverState());
    }

    @Test
    public void stockFishPostsToThePickedPond() {
        submit(stockFishForm(), R.id.submitFs);
        success("Fish has been stocked successfully!");

        // Pond B now lists two stocking records while Pond A keeps its one, so the post went only
        // to the picked pond.
        listed(ViewFishStockActivity.class, R.id.pondsListFs, "Pond B", R.id.fishStockRecordsRv, 2);
        listed(ViewFishStockActivity.class, R.id.pondsListFs, "Pond A", R.id.fishStockRecordsRv, 1);
        // The pond's stock quantity shows the 300 entered by stockFishForm.
        assertTrue(serverGet("/api/resource/Ponds/PND-0002").contains("\"stock_quantity\":300"));
    }

    @Test
    public void addFeedStockPostsAPurchaseReceipt() {
        AddFeedStock form = feedStockForm();
        submit(form, R.id.submitFds);
        // Here the negative button closes the form and opens a new feed stock form, unlike the
        // pond form's positive button.
        tap(form, success("Pond was stocked successfully!"), DialogInterface.BUTTON_NEGATIVE, AddFeedStock.class);

        String receipt = serverGet("/api/resource/Purchase%20Receipt/PR-0001");
        // The date picked as 2024, 3, 5 is posted as 2024-04-05; quantity 50 and rate 80 are
        // posted as numbers.
        for (String part : new String[]{"\"supplier\":\"Aqua Feeds Ltd\"", "\"posting_date\":\"2024-04-05\"",
                "\"item_code\":\"Tilapia Grower Pellets\"", "\"qty\":50", "\"rate\":80"}) {
            assertTrue(receipt, receipt.contains(part));
        }
    }

    @Test
    public void feedingOffersEveryFeedOfThePickedPondAndPostsToIt() throws Exception {
        // Pond B's second feed, recorded elsewhere: the form offers the feeds of all its records.
        assertEquals(200, ApiUtils.getAPIService().saveFeedingRecord(LoginActivity.AccessToken, new FeedingPost(
                "Tilapia Grower Pellets", "FD-0002", "Feeding Record", "Feeding", "2024-03-01 07:00:00",
                Constants.AccountEmail, 30, "feeding_records")).execute().code());

        AddFeedItemsClass form = feedingForm("Pond B", "Tilapia Grower Pellets");
        // Two feeds are offered: the pond's existing one and the one just posted directly.
        assertEquals(2, offered(form, R.id.feedsLists).size());
        submit(form, R.id.feedSubmit);
        success("Feed record was saved successfully!");

        // Pond B lists three feeding records after the direct post and this submit; Pond A's count
        // stays at two.
        listed(DisplayFeedingRecordsActivity.class, R.id.pondsList4, "Pond B", R.id.feedingRecords, 3);
        listed(DisplayFeedingRecordsActivity.class, R.id.pondsList4, "Pond A", R.id.feedingRecords, 2);
    }

    @Test
    public void feedingDropsTheStockPickedForAnotherPond() {
        AddFeedItemsClass form = feedingForm("Pond B", "Catfish Starter Crumble");
        // Picking another pond after choosing a feed leaves no valid feed, so submit flags the
        // feed field and shows the fill-in toast.
        pick(form, R.id.pondsList, "Pond A");
        submit(form, R.id.feedSubmit);
        assertErrors(form, R.id.feedsLists);
        assertEquals("Please fill in all the values", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedingOfflineIsKeptInTheLocalTable() {
        AddFeedItemsClass form = feedingForm("Pond B", "Catfish Starter Crumble");
        String before = serverState();
        // The network goes offline only after the form is filled, so the submit takes the local
        // save path.
        setOnline(false);
        submit(form, R.id.feedSubmit);

        assertEquals("No Internet Connection Data has been saved Offline", ShadowToast.getTextOfLatestToast());
        List<UniversalModelClass> kept = new DBHelper(RuntimeEnvironment.getApplication()).getAllRecords();
        // Exactly one row is kept, with parent FD-0002, the picked feed and the quantity of 25
        // typed by feedingForm.
        assertEquals(1, kept.size());
        assertEquals("FD-0002", kept.get(0).getParent());
        assertEquals("Catfish Starter Crumble", kept.get(0).getFeed());
        assertEquals(25, (int) kept.get(0).getQuantity());
        assertEquals(before, serverState());
    }

    @Test
    public void addExpensePostsTheExpense() {
        submit(expenseForm(), R.id.exSubmit);
        success("Expense was saved successfully!");

        String expense = serverGet("/api/resource/Expense%20Record/ER-0001");
        // The date is matched only up to the day, with no closing quote, so a value that carries
        // more after the day still matches.
        for (String part : new String[]{"\"expense_type\":\"Travel\"", "\"amount\":1500",
                "\"description\":\"Boda to the market\"", "\"date\":\"2024-04-05"}) {
            assertTrue(expense, expense.contains(part));
        }
    }

    @Test
    public void blankFieldsShowTheirErrorsAndPostNothing() {
        String before = serverState();
        Activity form = open(AddPond.class);
        submit(form, R.id.submitPond);
        // Every blank required field must show an error, on its TextInputLayout or on the text
        // view itself.
        assertErrors(form, R.id.spinnerFarm, R.id.etPondName, R.id.tvAreaLy, R.id.evDepth);
        form = open(StockFish.class);
        submit(form, R.id.submitFs);
        assertErrors(form, R.id.spinnerFishType, R.id.selectPondFs, R.id.stockingDateLy, R.id.stockingQuantityLy,
                R.id.initialLengthFs, R.id.initialWeightFs);
        form = open(AddFeedStock.class);
        submit(form, R.id.submitFds);
        assertErrors(form, R.id.supplierFds, R.id.itemFds, R.id.dateFdsLayout, R.id.quantityFdsLayout, R.id.costFdsLy);
        form = open(AddFeedItemsClass.class);
        submit(form, R.id.feedSubmit);
        assertErrors(form, R.id.feedsLists, R.id.dateFeedLy, R.id.quantity_ValueFLy);
        form = open(AddExpense.class);
        submit(form, R.id.exSubmit);
        assertErrors(form, R.id.expenseType, R.id.tlDateExpense, R.id.tvAMountInCash, R.id.tvlDescriptionEx);
        // Drains queued work before comparing, so a late post would still change the snapshot.
        idle();
        assertEquals(before, serverState());
    }

    @Test
    public void numbersThatAreNotWholeIntsAreFlaggedAndPostNothing() {
        String before = serverState();
        StockFish form = open(StockFish.class);
        pick(form, R.id.spinnerFishType, "Catfish");
        pick(form, R.id.selectPondFs, "Pond B");
        pickDate(form, R.id.stockingDate, 2024, 3, 5);
        // Eleven nines exceed int's maximum of 2,147,483,647, and 2.5 and 7.5 are not whole, so
        // all three fields are flagged.
        type(form, R.id.stockingQuantity, "99999999999");
        type(form, R.id.initialLengthFs, "2.5");
        type(form, R.id.initialWeightFs, "7.5");
        submit(form, R.id.submitFs);
        assertErrors(form, R.id.stockingQuantityLy, R.id.initialLengthFs, R.id.initialWeightFs);
        AddPond pond = pondForm("Pond C");
        // 1.5 replaces the valid depth of 3 that pondForm typed.
        type(pond, R.id.evDepth, "1.5");
        submit(pond, R.id.submitPond);
        assertErrors(pond, R.id.evDepth);
        AddFeedStock feedStock = feedStockForm();
        // 80.5 replaces the whole cost of 80 that feedStockForm typed.
        type(feedStock, R.id.costPerKgFds, "80.5");
        submit(feedStock, R.id.submitFds);
        assertErrors(feedStock, R.id.costFdsLy);
        AddExpense expense = expenseForm();
        // Too large for an int, like the stocking quantity above.
        type(expense, R.id.amount_inCash, "99999999999");
        submit(expense, R.id.exSubmit);
        assertErrors(expense, R.id.tvAMountInCash);
        idle();
        assertEquals(before, serverState());
    }

    @Test
    public void aRefusedPostShowsTheFailure() {
        // Every post below carries this token; each form must show its own failure toast once the
        // server refuses the post.
        LoginActivity.AccessToken = "Bearer expired";
        submit(pondForm("Pond C"), R.id.submitPond);
        waitUntil("pond refused", () -> "Failed to submit pond! Please try again later".equals(ShadowToast.getTextOfLatestToast()));
        AddFeedStock feedStock = feedStockForm();
        submit(feedStock, R.id.submitFds);
        waitUntil("feed stock refused", () -> "Failed to submit feed stock".equals(ShadowToast.getTextOfLatestToast()));
        // A refused feed stock post must leave the form open so the entries are not lost.
        assertFalse("the entered form stays", feedStock.isFinishing());
        submit(expenseForm(), R.id.exSubmit);
        waitUntil("expense refused", () -> "Failed".equals(ShadowToast.getTextOfLatestToast()));
        StockFish stock = stockFishForm();
        submit(stock, R.id.submitFs);
        waitUntil("stocking refused", () -> "Failed to stock fish! Please try again later".equals(ShadowToast.getTextOfLatestToast()));
        // With no server to answer, the request fails and the user is told so.
        ShadowToast.reset();
        server.stop();
        // The toast was just reset, so only this second attempt's failure can satisfy the wait.
        submit(stock, R.id.submitFs);
        waitUntil("stocking not sent", () -> "Failed to stock fish! Please try again later".equals(ShadowToast.getTextOfLatestToast()));
    }

    private AddPond pondForm(String name) {
        AddPond form = open(AddPond.class);
        // The farm choice is the one home loaded for the signed-in user.
        pick(form, R.id.spinnerFarm, Constants.farm);
        type(form, R.id.etPondName, name);
        type(form, R.id.tvArea, "120");
        // Whole values throughout, because the forms flag fractional and out-of-range numbers.
        type(form, R.id.evDepth, "3");
        return form;
    }

    private StockFish stockFishForm() {
        StockFish form = open(StockFish.class);
        pick(form, R.id.spinnerFishType, "Catfish");
        pick(form, R.id.selectPondFs, "Pond B");
        // Entered as 2024-04-05, the month being 0-based.
        pickDate(form, R.id.stockingDate, 2024, 3, 5);
        type(form, R.id.stockingQuantity, "300");
        type(form, R.id.initialLengthFs, "4");
        type(form, R.id.initialWeightFs, "8");
        return form;
    }

    private AddFeedStock feedStockForm() {
        AddFeedStock form = open(AddFeedStock.class);
        pick(form, R.id.supplierFds, "Aqua Feeds Ltd");
        pick(form, R.id.itemFds, "Tilapia Grower Pellets");
        pickDate(form, R.id.dateFds, 2024, 3, 5);
        type(form, R.id.quantity_ValueFds, "50");
        type(form, R.id.costPerKgFds, "80");
        return form;
    }

    private AddFeedItemsClass feedingForm(String pond, String feed) {
        AddFeedItemsClass form = open(AddFeedItemsClass.class);
        pick(form, R.id.pondsList, pond);
        // The feed list loads only after a pond is picked, so the test waits for the feed before
        // picking it.
        waitUntil(feed + " offered", () -> offered(form, R.id.feedsLists).contains(feed));
        pick(form, R.id.feedsLists, feed);
        pickDate(form, R.id.dateFeed, 2024, 3, 5);
        type(form, R.id.quantity_ValueF, "25");
        return form;
    }

    private AddExpense expenseForm() {
        AddExpense form = open(AddExpense.class);
        pick(form, R.id.expenseType, "Travel");
        pickDate(form, R.id.dateExpense, 2024, 3, 5);
        type(form, R.id.amount_inCash, "1500");
        type(form, R.id.descriptionEx, "Boda to the market");
        return form;
    }

    /** The choices that a drop-down offers. */
    private static List<String> offered(Activity form, int id) {
        List<String> choices = new ArrayList<>();
        ListAdapter adapter = ((AutoCompleteTextView) form.findViewById(id)).getAdapter();
        // A disabled dropdown counts as offering nothing, even if its adapter still holds items.
        for (int i = 0; adapter != null && form.findViewById(id).isEnabled() && i < adapter.getCount(); i++) {
            choices.add(String.valueOf(adapter.getItem(i)));
        }
        return choices;
    }

    /**
     * Setting the text directly skips the keyboard, though any text watchers on the field still
     * run.
     */
    private static void type(Activity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private void submit(Activity form, int id) {
        // The click listener runs right away, but any network result arrives later and has to be
        // awaited.
        form.findViewById(id).performClick();
    }

    private AlertDialog success(String message) {
        // Waits for a showing dialog whose message is exactly this text, because the dialog
        // appears only once the server has replied.
        waitUntil(message, () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return text != null && dialog.isShowing() && message.equals(text.getText().toString());
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The form stays under its success dialog until a button of it closes the form and opens the next screen. */
    private void tap(Activity form, AlertDialog dialog, int button, Class<? extends Activity> next) {
        assertFalse(form.isFinishing());
        dialog.getButton(button).performClick();
        idle();
        assertTrue(form.isFinishing());
        // The next started intent must target the expected screen.
        assertEquals(next.getName(), nextStartedActivity().getComponent().getClassName());
    }

    private static void assertErrors(Activity form, int... ids) {
        for (int id : ids) {
            Object view = form.findViewById(id);
            // Each id is read in the matching way, because some fields put their error on the
            // TextInputLayout and others on the text view.
            CharSequence error = view instanceof TextInputLayout ? ((TextInputLayout) view).getError() : ((TextView) view).getError();
            // A failure names the field by its resource entry name.
            assertNotNull(form.getResources().getResourceEntryName(id) + " error", error);
        }
    }

    /** Opens a list screen, picks the pond, and waits until it lists that many records. */
    private void listed(Class<? extends Activity> screen, int spinner, String pond, int list, int count) {
        Activity activity = open(screen);
        pick(activity, spinner, pond);
        RecyclerView records = activity.findViewById(list);
        // The adapter is set only once records load, so the wait checks that it exists before
        // counting its rows.
        waitUntil(count + " records of " + pond, () -> records.getAdapter() != null && records.getAdapter().getItemCount() == count);
    }

    /** What the server holds of the records these forms post. */
    private String serverState() {
        StringBuilder state = new StringBuilder();
        // Covers the pond list, both seeded ponds, three feeding records and the receipt and
        // feeding-record lists. A missing resource adds its "HTTP code" text, so that text is
        // compared as well.
        for (String path : new String[]{"Ponds", "Ponds/PND-0001", "Ponds/PND-0002", "Feeding/FD-0001",
                "Feeding/FD-0002", "Feeding/FD-0003", "Purchase%20Receipt", "Feeding%20Record"}) {
            state.append(serverGet("/api/resource/" + path));
        }
        return state.toString();
    }
}
