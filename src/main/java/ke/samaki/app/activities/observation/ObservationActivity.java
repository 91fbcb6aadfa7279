/*
 * Collects one observation (a date and free text) and sends it to the API under the parent code
 * held in Constants.ObCode, or keeps it in the local database when there is no network. A date
 * picker fills the date field, and text watchers clear each field's error once it is edited. The
 * submit button checks both fields, then either posts an ObservationModelPost or calls
 * DBHelper.createSamakiRecords with the same values and nulls for the fields that other record
 * kinds use.
 */
package ke.samaki.app.activities.observation;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ke.samaki.app.ApiService;
import ke.samaki.app.Constants.Constants;
import ke.samaki.app.Database.DBHelper;
import ke.samaki.app.R;
import ke.samaki.app.activities.Post.ObservationModelPost;
import ke.samaki.app.activities.Results.ViewRecordsActivity;
import ke.samaki.app.activities.ui.LoginActivity;
import ke.samaki.app.utils.ApiUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Form for a farm observation (date and text), added to the observation document in
 * Constants.ObCode. It posts the record to the API when online and otherwise saves it in the
 * local database.
 */
public class ObservationActivity extends AppCompatActivity {
    TextInputLayout mDateLayout, mObservationLayout;
    TextInputEditText mDate, mObservation;
    Button mSubmit;
    private ApiService mApiService;
    /**
     * Holds the picked date and seeds the picker with the last choice; the time of day stays at
     * the activity's creation.
     */
    private Calendar myCalendar = Calendar.getInstance();
    DBHelper dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observation);
        Toolbar toolbar = findViewById(R.id.toolbarObservation);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mApiService = ApiUtils.getAPIService();
        dbHelper = new DBHelper(getApplicationContext());

        mDate = findViewById(R.id.dateObservation);
        mObservation = findViewById(R.id.textObservation);
        mDateLayout = findViewById(R.id.dateObservationLy);
        mObservationLayout = findViewById(R.id.textObservationLy);
        mSubmit = findViewById(R.id.submitObservation);

        // The picker's zero-based month matches Calendar.MONTH, so it is stored unchanged before
        // the label is rebuilt.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };

        mDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(ObservationActivity.this, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Errors raised by submit disappear as soon as their field is edited, and filling the date
        // from the picker counts as an edit.
        clearErrorOnEdit(mDate, mDateLayout);
        clearErrorOnEdit(mObservation, mObservationLayout);

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These strings are stored as the record's doctype, parenttype and parentfield,
                // and OfflineRecordsActivity sends a stored row as an observation only when its
                // doctype is "Observation Record".
                String eventRecord = "Observation Record";
                String eventName = "Observation";
                String tabUrl = "observation_records";
                // The parent comes from Constants rather than from this form, so whatever code is
                // held there when submit is tapped is the one used.
                String parent = Constants.ObCode;
                String dateOb = mDate.getText().toString().trim();
                String observation = mObservation.getText().toString().trim();
                // Both fields are checked before deciding, so both errors can appear in the same
                // tap.
                if (dateOb.isEmpty()) {
                    mDateLayout.setError("Date cannot be empty");
                }
                if (observation.isEmpty()) {
                    mObservationLayout.setError("Observation cannot be empty");
                }
                // Surrounding spaces are trimmed first, so text made only of spaces counts as
                // empty.
                boolean complete = !dateOb.isEmpty() && !observation.isEmpty();

                // The network is only queried for a complete form; an incomplete one always gets
                // the missing-values message.
                if (complete && isConnected()) {
                    ObservationModelPost record = new ObservationModelPost(parent, eventRecord, eventName, dateOb,
                            Constants.AccountEmail, observation, tabUrl);
                    // The access token is the full header value set at sign-in, token type and
                    // token.
                    mApiService.saveObservationRecord(LoginActivity.AccessToken, record).enqueue(new retrofit2.Callback<ObservationModelPost>() {
                        @Override
                        public void onResponse(Call<ObservationModelPost> call, Response<ObservationModelPost> response) {
                            // Only status 200 counts as saved; any other response or a network
                            // failure shows "Failed" and nothing is kept locally.
                            if (response.code() == 200) {
                                new FancyAlertDialog.Builder(ObservationActivity.this)
                                        .setTitle("Success!")
                                        .setBackgroundColor(Color.parseColor("#512DA8"))
                                        .setMessage("Observation record was saved successfully!")
                                        .setNegativeBtnText("Add New")
                                        .setPositiveBtnBackground(Color.parseColor("#5CB85C"))
                                        .setPositiveBtnText("View Saved")
                                        .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))
                                        .setAnimation(Animation.POP)
                                        .isCancellable(true)
                                        .setIcon(R.drawable.ic_star_border_black_24dp, Icon.Visible)
                                        .OnPositiveClicked(new FancyAlertDialogListener() {
                                            @Override
                                            public void OnClick() {
                                                // The form closes before the records screen opens,
                                                // so back does not return to it.
                                                finish();
                                                startActivity(new Intent(ObservationActivity.this, ViewRecordsActivity.class));
                                            }
                                        })
                                        .OnNegativeClicked(new FancyAlertDialogListener() {
                                            @Override
                                            public void OnClick() {
                                                // Restarting the activity gives an empty form for
                                                // the next observation.
                                                finish();
                                                startActivity(new Intent(ObservationActivity.this, ObservationActivity.class));
                                            }
                                        })
                                        .build();
                            } else {
                                Toast.makeText(ObservationActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ObservationModelPost> call, Throwable t) {
                            Toast.makeText(ObservationActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (complete) {
                    // The observation text goes in the fifth argument, and the remaining record
                    // fields are null for this kind.
                    dbHelper.createSamakiRecords(parent, eventRecord, eventName, dateOb, observation, tabUrl, null, null,
                            null, null, null, null, null, null, null, 0);
                    dbHelper.close();
                    Toast.makeText(ObservationActivity.this, "No Internet Connection Data has been saved Offline", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ObservationActivity.this, "Please fill in the missing values", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Wires a field to its layout so that any edit removes the layout's error message.
     */
    private void clearErrorOnEdit(TextInputEditText field, final TextInputLayout layout) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                layout.setError(null);
            }
        });
    }

    /**
     * Writes the picked date with the creation-time clock; Locale.ENGLISH keeps the format fixed
     * whatever the device language.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        mDate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Any exception while querying connectivity counts as offline, so a complete record is saved
     * locally.
     */
    public boolean isConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isAvailable() && netInfo.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }
}
