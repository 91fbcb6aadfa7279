/*
 * Collects one fish sampling record: a pond from a fixed name list, a fish type loaded for that
 * pond, a date from a picker, an average weight and a fish count. Picking a pond sets mParent and
 * calls getFishType, whose reply fills the fish type dropdown; choosing a type sets mFishType. On
 * submit every value is checked, then the record is posted through the Retrofit service with the
 * login access token when a network is up, or written to the local SQLite helper with sync 0 when
 * it is not. After a successful post a dialog offers to view saved records or open a fresh form.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ke.samaki.app.ApiService;
import ke.samaki.app.Constants.Constants;
import ke.samaki.app.Database.DBHelper;
import ke.samaki.app.R;
import ke.samaki.app.activities.Post.SampleRecordModel;
import ke.samaki.app.activities.Results.DisplaySamplingRecords;
import ke.samaki.app.activities.ui.LoginActivity;
import ke.samaki.app.models.FishStockModel;
import ke.samaki.app.services.FishStockPondService;
import ke.samaki.app.utils.ApiUtils;

import retrofit2.Call;
import retrofit2.Response;

public class AddSamplesActivity extends AppCompatActivity {

    /**
     * The fish type spinner is filled only after a pond is picked and its stock reply arrives.
     */
    private MaterialBetterSpinner mPondSpinner, mFishTypeSpinner;
    /**
     * Stock names of the first model in the latest stock reply, used as the fish type choices.
     */
    private String[] fish = null;
    private TextInputEditText mDateSample, mNoOfFishSample, mAverageWeightSample;
    private TextInputLayout mDateLayout, mAvgWeightLayout, mFishSampleLayout;
    /**
     * Shared by the date picker and updateLabel; only year, month and day are ever changed, so the
     * time of day stays as when the activity was created.
     */
    private Calendar myCalendar = Calendar.getInstance();
    private ApiService mApiService;
    /**
     * These three are reset and refilled on every submit tap; null means the field was blank or
     * could not be parsed.
     */
    private Integer avg_weight = null;
    private String dates = null;
    private Integer fish_no = null;
    /**
     * The PondsList entry matching the chosen pond name; this, not the shown name, is what gets
     * sent and stored.
     */
    private String mParent;
    /**
     * Null until a fish type is picked, and reset to null whenever the pond changes.
     */
    private String mFishType;
    private String[] placeholder = {"[]"};
    private Button mButtonSubmit;
    /**
     * Replaced as a whole by each stock reply, on the network callback thread.
     */
    List<FishStockModel> fishTypeModels = new ArrayList<>();
    DBHelper dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_samples);
        Toolbar toolbar = findViewById(R.id.toolbar3SR);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mApiService = ApiUtils.getAPIService();
        dbHelper = new DBHelper(getApplicationContext());
        mPondSpinner = findViewById(R.id.pondsListSample);
        mFishTypeSpinner = findViewById(R.id.fishTypeSample);

        mDateSample = findViewById(R.id.dateSample);
        mNoOfFishSample = findViewById(R.id.no_of_fishSample);
        mAverageWeightSample = findViewById(R.id.average_weightSample);
        mButtonSubmit = findViewById(R.id.sampleSubmit);

        mDateLayout = findViewById(R.id.tlDateSample);
        mAvgWeightLayout = findViewById(R.id.tlAvgWeightSample);
        mFishSampleLayout = findViewById(R.id.tlNoFishSample);

        // The pond names shown here must sit at the same positions as their entries in
        // Constants.PondsList, since selection maps one to the other by index.
        ArrayAdapter adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, Constants.PondsName);
        mPondSpinner.setAdapter(adapter);
        // Kept unclickable until a pond's stock list loads with at least one model.
        mFishTypeSpinner.setClickable(false);
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Only the date fields change; hours, minutes and seconds keep their earlier
                // values in the formatted text.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        mDateSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the last chosen date, or today on first use.
                new DatePickerDialog(AddSamplesActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        mPondSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String selected = mPondSpinner.getText().toString();
                // The chosen text is looked up in PondsName and the same index is read from
                // PondsList; a name third in PondsName gives index 2 and PondsList.get(2).
                int index = Constants.PondsName.indexOf(selected);
                mParent = Constants.PondsList.get(index);
                // Also kept in the shared static Constants field, where code outside this activity
                // can read it.
                Constants.selectedPond = Constants.PondsList.get(index);
                // A fish type picked for another pond is dropped, to be picked again for this one.
                mFishTypeSpinner.getText().clear();
                // Set after the clear because clearing the text fires any fish type watcher, which
                // stores an empty string; the submit check tests for null, not empty.
                mFishType = null;
                // Loading the fish types stocked in the selected pond
                getFishType();
            }
        });


        mButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection is read once per tap, so the checks and the record use the same
                // values.
                String pond = mParent;
                String fishType = mFishType;
                // Values kept from an earlier tap are dropped, so a field cleared since is not sent.
                avg_weight = null;
                dates = null;
                fish_no = null;
                // Blank is tested before trimming, so spaces alone pass here, then trim to an
                // empty string and fail parseInt with the whole-number error.
                if (mAverageWeightSample.getText().toString().isEmpty()) {
                    mAvgWeightLayout.setError("Average weight cannot be blank");
                } else {
                    try {
                        // Only whole numbers parse; "12.5" or "12g" show the error and leave
                        // avg_weight null.
                        avg_weight = Integer.parseInt(mAverageWeightSample.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        mAvgWeightLayout.setError("Average weight must be a whole number");
                    }
                }
                if (mDateSample.getText().toString().trim().isEmpty()) {
                    mDateLayout.setError("Date cannot be blank");
                } else {
                    // The text is whatever updateLabel last wrote, in yyyy-MM-dd HH:mm:ss form.
                    dates = mDateSample.getText().toString().trim();
                }
                if (mNoOfFishSample.getText().toString().trim().isEmpty()) {
                    mFishSampleLayout.setError("Number of Fish Cannot be blank");

                } else {
                    try {
                        fish_no = Integer.parseInt(mNoOfFishSample.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        mFishSampleLayout.setError("Number of Fish must be a whole number");
                    }
                }
                // These checks only show errors and do not return, so every missing field is
                // flagged in one tap.
                if (pond == null) {
                    mPondSpinner.setError("Please select a Pond");
                }
                if (fishType == null) {
                    mFishTypeSpinner.setError("Please select a Fish type");
                }
                String email = Constants.AccountEmail;
                //Checking if the internet connection is available(online state)
                if (avg_weight != null && fish_no != null && dates != null && pond != null && fishType != null && isConnected()) {
                    // The same "sampling_records" route is stored with offline rows below.
                    SampleRecordModel samplingRecord = new SampleRecordModel(pond, avg_weight, fishType, "Sampling Record", "Sampling", dates, fish_no, email, "sampling_records");
                    mApiService.saveSampleRecord(LoginActivity.AccessToken, samplingRecord).enqueue(new retrofit2.Callback<SampleRecordModel>() {
                        @Override
                        public void onResponse(Call<SampleRecordModel> call, Response<SampleRecordModel> response) {
                            // Only status 200 counts as success; any other code, even another 2xx,
                            // shows "Failed" and nothing is saved locally.
                            if (response.code() == 200) {

                                final FancyAlertDialog.Builder alert = new FancyAlertDialog.Builder(AddSamplesActivity.this);
                                alert
                                        .setTitle("Success!")
                                        .setBackgroundColor(Color.parseColor("#512DA8"))
                                        .setMessage("Sampling record was saved successfully!")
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
                                              // This screen is finished before the list opens, so
                                              // Back does not return to the filled form.
                                              AddSamplesActivity.this.finish();
                                                Intent samplesIntent = new Intent(AddSamplesActivity.this, DisplaySamplingRecords.class);
                                                startActivity(samplesIntent);
                                            }
                                        })
                                        .OnNegativeClicked(new FancyAlertDialogListener() {
                                            @Override
                                            public void OnClick() {
                                              // Restarting this activity gives an empty form for
                                              // the next record.
                                              AddSamplesActivity.this.finish();
                                                Intent samplesIntent = new Intent(AddSamplesActivity.this, AddSamplesActivity.class);
                                                startActivity(samplesIntent);
                                            }
                                        })
                                        .build();

                            } else {
                                Toast.makeText(AddSamplesActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<SampleRecordModel> call, Throwable t) {
                            // Reached on transport errors; the record is neither retried nor kept
                            // offline here.
                            Toast.makeText(AddSamplesActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                        }
                    });


                    //Checking if the internet connection is NOT available(offline state) and
                    // saving to local sqlite database
                } else if (avg_weight != null && fish_no != null && dates != null && pond != null && fishType != null && !isConnected()) {
                    String api_route = "sampling_records";
                    // The row is stored with sync 0 alongside its route, in the form
                    // createSamakiRecords takes.
                    Integer sync = 0;
                    dbHelper.createSamakiRecords(pond, "Sampling Record", "Sampling", dates, null, api_route, avg_weight,
                            fishType, fish_no, null, null, null, null, null, null, sync);
                    dbHelper.close();
                    Toast.makeText(AddSamplesActivity.this, "No Internet Connection Data has been saved Offline", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached when any value is missing or did not parse; the field errors set
                    // above show which ones.
                    Toast.makeText(AddSamplesActivity.this, "Please fill in all the values", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Locale.ENGLISH keeps digits and separators the same whatever the device language, so the
     * stored text has one fixed shape.
     */
    private void updateLabel() {

        String myFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

        mDateSample.setText(sdf.format(myCalendar.getTime()));
    }


    /**
     * True only when there is an active network that is both available and connected; any
     * exception is logged and gives false.
     */
    public boolean isConnected() {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isAvailable() && nInfo.isConnected();
            return connected;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }

    /**
     * The OkHttp callbacks run off the main thread, so every widget change is posted with
     * runOnUiThread.
     */
    private void getFishType() {
        FishStockPondService.getFishStock(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AddSamplesActivity.this, "Failed to load the pond's fish types", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // Parsed on the callback thread and stored in the field before the UI runnable
                // reads it.
                fishTypeModels = FishStockPondService.processResults(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With an empty reply the spinner, its adapter and its clickable state are
                        // left as they were, and only a toast is shown.
                        if (fishTypeModels.size() != 0) {
                            mFishTypeSpinner.setClickable(true);
                            // Only the first model's stocks are used, copied into an array sized
                            // to that list.
                            fish = fishTypeModels.get(0).getStocks().toArray(new String[fishTypeModels.get(0).getStocks().size()]);
                            ArrayAdapter fishTypeAdapter;
                            if (fish != null) {
                                fishTypeAdapter = new ArrayAdapter<String>(AddSamplesActivity.this,
                                        android.R.layout.simple_dropdown_item_1line, fish);
                            } else {
                                fishTypeAdapter = new ArrayAdapter<String>(AddSamplesActivity.this,
                                        android.R.layout.simple_dropdown_item_1line, placeholder);
                            }
                            mFishTypeSpinner.setAdapter(fishTypeAdapter);
                            // Each load adds one more watcher to the same spinner; all of them
                            // write the same text into mFishType.
                            mFishTypeSpinner.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Holds the chosen text; clearing the spinner makes this an
                                    // empty string, which the pond watcher then resets to null.
                                    mFishType = mFishTypeSpinner.getText().toString();
                                }
                            });
                        } else {
                            Toast.makeText(AddSamplesActivity.this, "Selected pond has no fish! Stock pond and try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }


}
