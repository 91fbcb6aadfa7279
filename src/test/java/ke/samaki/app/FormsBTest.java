/*
 * Drives the sampling, harvest, dead fish and observation forms in Robolectric against the server
 * that serverGet reads, filling each form through the shared pick, pickDate and type helpers
 * before submitting it. Each fill method opens a form and stores it in the form field, which the
 * view, type and submit helpers then act on, so a fill has to come first. On success,
 * submitAndViewSaved follows the dialog to the list screen, and waitShown scans that screen's
 * visible text for the saved values. The other tests submit blank, cleared, refused or offline
 * forms and check the toasts, field errors, server records and the local DBHelper table.
 */
package ke.samaki.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.Database.DBHelper;
import ke.samaki.app.activities.Post.UniversalModelClass;
import ke.samaki.app.activities.Results.DisplayDeadFishRecords;
import ke.samaki.app.activities.Results.DisplayHarvestingRecords;
import ke.samaki.app.activities.Results.DisplaySamplingRecords;
import ke.samaki.app.activities.Results.ViewRecordsActivity;
import ke.samaki.app.activities.observation.AddSamplesActivity;
import ke.samaki.app.activities.observation.DeadFishActivity;
import ke.samaki.app.activities.observation.HarvestingActivity;
import ke.samaki.app.activities.observation.ObservationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sampling, harvest, dead fish and observation forms, from the home screen to the list screens. */
public class FormsBTest extends AppTest {

    /**
     * Form opened by the last fill or open call; view, type and submitAndViewSaved all read it, so
     * a fill must run before any of them.
     */
    private Activity form;

    /**
     * The type parameter lets the caller choose the view type at the call, as in
     * this.<EditText>view(id); a view of another type fails there with a ClassCastException.
     */
    private <T extends View> T view(int id) {
        return form.findViewById(id);
    }

    /**
     * Replaces the field's text outright, so an empty string clears it, which
     * aClearedFieldIsNotSavedWithItsEarlierValue relies on.
     */
    private void type(int id, String text) {
        this.<EditText>view(id).setText(text);
    }

    /** Submits, waits for the success dialog and taps "View Saved"; returns the list screen it opens. */
    private Activity submitAndViewSaved(int submitId) {
        this.<View>view(submitId).performClick();
        // A one-slot array because the lambda below cannot assign a local variable; it holds the
        // dialog once found.
        AlertDialog[] success = new AlertDialog[1];
        waitUntil("success dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // DatePickerDialog is itself an AlertDialog, and the date picked while filling may
            // still be the latest dialog, so it is skipped here.
            if (d instanceof AlertDialog && d.isShowing() && !(d instanceof DatePickerDialog)) success[0] = (AlertDialog) d;
            return success[0] != null;
        });
        assertEquals("Success!", shadowOf(success[0]).getTitle().toString());
        assertEquals("Add New", success[0].getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The positive button leads to the saved list; the form must finish and hand over to that
        // screen.
        success[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
        // The list screen is not run on its own, so it is built from the captured intent and taken
        // through setup before being returned.
        Intent next = nextStartedActivity();
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Loads the started class by the name in the intent's component, so an explicit intent
            // is expected here; an implicit one has no component and would fail.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test as an assertion rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Waits until the screen shows a text that contains each part. */
    private void waitShown(Activity screen, String... parts) {
        waitUntil(String.join(" ", parts) + " shown", () -> {
            // Each check first runs the main looper for 20 ms so posted work can land before the
            // text is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            List<String> texts = new ArrayList<>();
            collect(screen.getWindow().getDecorView(), texts);
            // Each part only has to appear inside some visible text, not all in the same view;
            // "2024-05-10" and "95" may sit in different views of a row.
            for (String part : parts) {
                if (texts.stream().noneMatch(t -> t.contains(part))) return false;
            }
            return true;
        });
    }

    private static void collect(View v, List<String> texts) {
        // isShown is false for a hidden view or any view under a hidden ancestor, so hidden text
        // is never collected even though the walk still descends into hidden groups.
        if (v instanceof TextView && v.isShown()) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    private void fillSample() {
        form = open(AddSamplesActivity.class);
        pick(form, R.id.pondsListSample, "Pond B");
        pick(form, R.id.fishTypeSample, "Catfish");
        // The month is zero-based as in DatePicker, so 2024, 4, 10 is the day the tests later
        // expect as "2024-05-10".
        pickDate(form, R.id.dateSample, 2024, 4, 10);
        type(R.id.no_of_fishSample, "25");
        type(R.id.average_weightSample, "95");
    }

    private void fillHarvest() {
        form = open(HarvestingActivity.class);
        pick(form, R.id.pondsListHarvest, "Pond B");
        pick(form, R.id.fishTypeHarvest, "Catfish");
        pick(form, R.id.customerHarvest, "Kisumu Fish Market");
        pickDate(form, R.id.dateHarvest, 2024, 4, 10);
        type(R.id.totalWeightHarvest, "40");
        type(R.id.rateHarvest, "320");
        type(R.id.salesAmountHarvest, "12800");
    }

    private void fillDeadFish() {
        form = open(DeadFishActivity.class);
        pick(form, R.id.pondsListDeadFish, "Pond B");
        pick(form, R.id.fishTypeDeadFish, "Catfish");
        pickDate(form, R.id.dateDeadFisht, 2024, 4, 10);
        type(R.id.quantity_ValueDf, "7");
    }

    private void fillObservation() {
        form = open(ObservationActivity.class);
        pickDate(form, R.id.dateObservation, 2024, 4, 10);
        type(R.id.textObservation, "Oxygen low at dawn in Pond B");
    }

    @Test
    public void sampleIsPostedAndListedForThePickedPond() {
        openHome();
        fillSample();
        // The fish type spinner only becomes clickable once its choices have loaded, so this is
        // checked before submitting.
        assertTrue("fish types open once loaded", this.<View>view(R.id.fishTypeSample).isClickable());
        // The test sets the pond name as the spinner's text and then waits for that pond's saved
        // date and weight.
        Activity list = submitAndViewSaved(R.id.sampleSubmit);
        assertTrue(list instanceof DisplaySamplingRecords);
        ((MaterialBetterSpinner) list.findViewById(R.id.pondsList9)).setText("Pond B");
        waitShown(list, "2024-05-10", "95");
    }

    @Test
    public void harvestIsPostedAndListedForThePickedPond() {
        openHome();
        fillHarvest();
        Activity list = submitAndViewSaved(R.id.submitHarvest);
        assertTrue(list instanceof DisplayHarvestingRecords);
        ((MaterialBetterSpinner) list.findViewById(R.id.pondsList3)).setText("Pond B");
        waitShown(list, "2024-05-10", "12800");
        // The new harvest is read back from the server as HR-0002; the rate is matched unquoted,
        // so it must be stored as a number, not a string.
        String stored = serverGet("/api/resource/Harvesting/HR-0002");
        assertTrue(stored, stored.contains("\"customer\":\"Kisumu Fish Market\"") && stored.contains("\"rate\":320"));
    }

    @Test
    public void deadFishIsPostedAndListedForThePickedPond() {
        openHome();
        fillDeadFish();
        Activity list = submitAndViewSaved(R.id.submitDF);
        assertTrue(list instanceof DisplayDeadFishRecords);
        ((MaterialBetterSpinner) list.findViewById(R.id.pondsListDeadF)).setText("Pond B");
        waitShown(list, "2024-05-10");
    }

    @Test
    public void observationIsPostedAndListed() {
        openHome();
        fillObservation();
        Activity list = submitAndViewSaved(R.id.submitObservation);
        assertTrue(list instanceof ViewRecordsActivity);
        waitShown(list, "Oxygen low at dawn in Pond B");
    }

    /** A blank form flags every field in one tap and sends nothing. */
    @Test
    public void blankFieldsShowTheirErrorsAndPostNothing() {
        openHome();
        // Each row starts with the form's submit button, followed by the TextInputLayout ids that
        // must show an error; rows line up by index with spinners and classes, and the observation
        // form has no spinners.
        int[][] forms = {
                {R.id.sampleSubmit, R.id.tlDateSample, R.id.tlNoFishSample, R.id.tlAvgWeightSample},
                {R.id.submitHarvest, R.id.dateHarvestLy, R.id.totalWeightHarvestLy, R.id.rateHarvestLy, R.id.salesAmountHarvestLy},
                {R.id.submitDF, R.id.dateDeadFishtLy, R.id.quantity_ValueLy},
                {R.id.submitObservation, R.id.dateObservationLy, R.id.textObservationLy}};
        int[][] spinners = {{R.id.pondsListSample, R.id.fishTypeSample},
                {R.id.pondsListHarvest, R.id.fishTypeHarvest, R.id.customerHarvest},
                {R.id.pondsListDeadFish, R.id.fishTypeDeadFish}, {}};
        Class<?>[] classes = {AddSamplesActivity.class, HarvestingActivity.class, DeadFishActivity.class, ObservationActivity.class};
        // Snapshot of two server records, compared at the end to show no blank submit reached the
        // server.
        String before = serverGet("/api/resource/Observation/OBS-0001") + serverGet("/api/resource/Harvesting/HR-0001");
        for (int f = 0; f < forms.length; f++) {
            form = open(classes[f].asSubclass(Activity.class));
            // Cleared for each form so the toast check below sees only this form's toast, not one
            // left by the previous form.
            ShadowToast.reset();
            this.<View>view(forms[f][0]).performClick();
            for (int i = 1; i < forms[f].length; i++) {
                assertNotNull(classes[f].getSimpleName(), this.<TextInputLayout>view(forms[f][i]).getError());
            }
            for (int id : spinners[f]) {
                assertNotNull(classes[f].getSimpleName(), this.<MaterialBetterSpinner>view(id).getError());
            }
            // One tap both flags every field above and shows a single toast beginning "Please fill
            // in".
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please fill in"));
        }
        idle();
        // No screen may have been started, no server record changed and nothing saved in the local
        // table.
        assertNull(nextStartedActivity());
        assertEquals(before, serverGet("/api/resource/Observation/OBS-0001") + serverGet("/api/resource/Harvesting/HR-0001"));
        assertTrue(new DBHelper(RuntimeEnvironment.getApplication()).getAllRecords().isEmpty());
    }

    /** A field cleared after a first save is not sent again with its earlier value. */
    @Test
    public void aClearedFieldIsNotSavedWithItsEarlierValue() {
        openHome();
        // Only the sample and dead fish forms; each is filled online, submitted offline to store
        // one local row, then submitted again with one required field cleared.
        Runnable[] fills = {this::fillSample, this::fillDeadFish};
        int[][] fields = {{R.id.sampleSubmit, R.id.average_weightSample}, {R.id.submitDF, R.id.quantity_ValueDf}};
        for (int f = 0; f < fills.length; f++) {
            setOnline(true);
            fills[f].run();
            // Going offline after the fill lets the pond and fish type choices load first, then
            // routes the first submit into the local table.
            setOnline(false);
            this.<View>view(fields[f][0]).performClick();
            type(fields[f][1], "");
            this.<View>view(fields[f][0]).performClick();
            // The second submit is refused with the fill-in toast, so across the two forms the
            // table ends with exactly two rows, one per first submit.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please fill in"));
        }
        assertEquals(2, new DBHelper(RuntimeEnvironment.getApplication()).getAllRecords().size());
    }

    /** A refused fish type load for another pond leaves no choices, not the last pond's. */
    @Test
    public void deadFishOffersNoFishTypeWhenItsLoadIsRefused() {
        openHome();
        fillDeadFish();
        // A token the server refuses, so the fish type load started by picking Pond A fails.
        Constants.token = "Bearer expired";
        pick(form, R.id.pondsListDeadFish, "Pond A");
        int[] waited = {0};
        // The condition only turns true on its 26th check, giving a fixed number of rounds for the
        // loads rather than waiting on anything the screen shows.
        waitUntil("the loads answered", () -> ++waited[0] > 25);
        // A null adapter shows that the earlier Pond B choices were dropped, not kept.
        assertNull(this.<MaterialBetterSpinner>view(R.id.fishTypeDeadFish).getAdapter());
    }

    /** With the network gone, each form keeps its record in the local table for later sending. */
    @Test
    public void offlineFormsKeepTheirRecordsLocally() {
        openHome();
        // Fills and submit buttons line up by index; each form is filled online so its choices
        // load, then submitted offline.
        Runnable[] fills = {this::fillSample, this::fillHarvest, this::fillDeadFish, this::fillObservation};
        int[] submits = {R.id.sampleSubmit, R.id.submitHarvest, R.id.submitDF, R.id.submitObservation};
        for (int f = 0; f < fills.length; f++) {
            setOnline(true);
            fills[f].run();
            setOnline(false);
            this.<View>view(submits[f]).performClick();
            assertEquals("No Internet Connection Data has been saved Offline", ShadowToast.getTextOfLatestToast());
        }
        List<UniversalModelClass> rows = new DBHelper(RuntimeEnvironment.getApplication()).getAllRecords();
        // Rows come back in the order the forms were saved: sample, harvest, dead fish,
        // observation.
        assertEquals(4, rows.size());
        UniversalModelClass sample = rows.get(0), harvest = rows.get(1), dead = rows.get(2), note = rows.get(3);
        // Each row is flattened into one pipe-joined string, so a mismatch shows every field at
        // once in the failure message.
        assertEquals("Sampling Record|PND-0002|Catfish|25|95", sample.getDoctype() + "|" + sample.getParent() + "|"
                + sample.getFish_type() + "|" + sample.getFish_no() + "|" + sample.getAvg_weight());
        assertEquals("Harvesting Record|HR-0002|Catfish|Kisumu Fish Market|40|320|12800", harvest.getDoctype() + "|"
                + harvest.getParent() + "|" + harvest.getFish_type() + "|" + harvest.getCustomer() + "|"
                + harvest.getTotal_weight() + "|" + harvest.getRate() + "|" + harvest.getSales_amount());
        assertEquals("Dead Fish Record|DF-0002|Catfish|7", dead.getDoctype() + "|" + dead.getParent() + "|"
                + dead.getFish_type() + "|" + dead.getFish_no());
        assertEquals("Observation Record|OBS-0001|Oxygen low at dawn in Pond B", note.getDoctype() + "|"
                + note.getParent() + "|" + note.getObservation());
        // The harvest date is stored as the picked day followed by a space and more text, so only
        // its start is checked.
        assertTrue(harvest.getDate().startsWith("2024-05-10 "));
    }
}
