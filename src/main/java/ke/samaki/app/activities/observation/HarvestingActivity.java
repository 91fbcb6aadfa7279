/*
 * Collects one harvest (pond, fish type, customer, date, total weight, rate and sales amount) and
 * sends it to the API, or keeps it in the local database when there is no network. Choosing a pond
 * sets the harvest parent and Constants.selectedPond, then loads that pond's stocked fish types
 * over the network into the fish type spinner. Text watchers keep the chosen pond, fish type and
 * customer in fields and clear each field's error once it is edited. The submit button checks
 * every input, then either posts a HarvestData record or calls DBHelper.createSamakiRecords with
 * the same values.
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
import ke.samaki.app.activities.Post.HarvestData;
import ke.samaki.app.activities.Results.DisplayHarvestingRecords;
import ke.samaki.app.activities.ui.LoginActivity;
import ke.samaki.app.models.FishStockModel;
import ke.samaki.app.services.FishStockPondService;
import ke.samaki.app.utils.ApiUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Form for a harvest from a pond (pond, fish type, customer, date, total weight, rate, sales
 * amount). It posts the record to the API when online and otherwise saves it in the local
 * database.
 */
public class HarvestingActivity extends AppCompatActivity {
    /**
     * The pond and customer spinners are filled from fixed lists in Constants, while the fish type
     * spinner is only filled after a pond is chosen.
     */
    MaterialBetterSpinner mPondSpinner, mFishTypeSpinner, mCustomerSpinner;
    TextInputLayout mDateLayout, mWeightLayout, mRateLayout, mSalesLayout;
    TextInputEditText mDate, mWeight, mRate, mSales;
    Button mSubmit;
    /**
     * These stay null until a spinner entry is chosen, and the submit check treats null as
     * missing.
     */
    String mParent, mFishType, mCustomer;
    private ApiService mApiService;
    /**
     * Holds the picked date and seeds the date picker with the last choice; only year, month and
     * day are ever set, so the time of day stays at the moment the activity was created.
     */
    private Calendar myCalendar = Calendar.getInstance();
    DBHelper dbHelper;
    /**
     * Replaced on a network thread in getFishType and read on the UI thread that it posts to.
     */
    List<FishStockModel> fishTypeModels = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_harvesting);
        Toolbar toolbar = findViewById(R.id.toolbarHarvest);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mApiService = ApiUtils.getAPIService();
        dbHelper = new DBHelper(getApplicationContext());

        mPondSpinner = findViewById(R.id.pondsListHarvest);
        mFishTypeSpinner = findViewById(R.id.fishTypeHarvest);
        mCustomerSpinner = findViewById(R.id.customerHarvest);
        mDate = findViewById(R.id.dateHarvest);
        mWeight = findViewById(R.id.totalWeightHarvest);
        mRate = findViewById(R.id.rateHarvest);
        mSales = findViewById(R.id.salesAmountHarvest);
        mDateLayout = findViewById(R.id.dateHarvestLy);
        mWeightLayout = findViewById(R.id.totalWeightHarvestLy);
        mRateLayout = findViewById(R.id.rateHarvestLy);
        mSalesLayout = findViewById(R.id.salesAmountHarvestLy);
        mSubmit = findViewById(R.id.submitHarvest);

        // The pond listener below relies on this adapter showing Constants.PondsName, the names it
        // looks up by index.
        mPondSpinner.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, Constants.PondsName));
        mCustomerSpinner.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, Constants.CustomerNames));

        // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged before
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
                new DatePickerDialog(HarvestingActivity.this, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        mPondSpinner.addTextChangedListener(new AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                // PondsName and PondsList are read by the same index, so the two lists must hold
                // the same ponds in the same order.
                int index = Constants.PondsName.indexOf(mPondSpinner.getText().toString());
                // The harvest parent id swaps "PND" for "HR", the document HarvestService reads.
                mParent = Constants.PondsList.get(index).replace("PND", "HR");
                // Set before getFishType runs, since its comment ties the lookup to this value.
                Constants.selectedPond = Constants.PondsList.get(index);
                // A fish type picked for another pond is dropped, to be picked again for this one.
                mFishTypeSpinner.getText().clear();
                // Clearing the text fires the fish type watcher, which sets mFishType to an empty
                // string; resetting it to null afterwards keeps the submit check flagging the fish
                // type as missing.
                mFishType = null;
                getFishType();
            }
        });
        mFishTypeSpinner.addTextChangedListener(new AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                mFishType = mFishTypeSpinner.getText().toString();
            }
        });
        mCustomerSpinner.addTextChangedListener(new AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                mCustomer = mCustomerSpinner.getText().toString();
            }
        });
        // Each error shown by submit goes away as soon as its field is edited, including when the
        // date picker fills the date.
        clearErrorOnEdit(mDate, mDateLayout);
        clearErrorOnEdit(mWeight, mWeightLayout);
        clearErrorOnEdit(mRate, mRateLayout);
        clearErrorOnEdit(mSales, mSalesLayout);

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These three strings are stored as the record's doctype, parenttype and
                // parentfield, and OfflineRecordsActivity picks the harvest call by matching the
                // doctype "Harvesting Record".
                String eventRecord = "Harvesting Record";
                String eventName = "Harvesting";
                String tabUrl = "harvesting_records";
                String dateHr = mDate.getText().toString().trim();
                // Every field is checked, so all missing values are flagged in one tap.
                if (dateHr.isEmpty()) {
                    mDateLayout.setError("Date cannot be empty");
                }
                // Each number call runs even if an earlier field failed, so every bad field shows
                // its own error in the same tap.
                Integer weight = number(mWeight, mWeightLayout, "Total weight cannot be empty");
                Integer rate = number(mRate, mRateLayout, "Rate cannot be empty");
                Integer sales = number(mSales, mSalesLayout, "Sales amount cannot be empty");
                if (mParent == null) {
                    mPondSpinner.setError("Please select a pond");
                }
                if (mFishType == null) {
                    mFishTypeSpinner.setError("Please select the fish type");
                }
                if (mCustomer == null) {
                    mCustomerSpinner.setError("Please select a customer");
                }
                // Only when all seven values are present does anything get sent or saved.
                boolean complete = mParent != null && mFishType != null && mCustomer != null
                        && !dateHr.isEmpty() && weight != null && rate != null && sales != null;

                // The network is only checked for a complete form, so an incomplete one gets the
                // missing-values message whether or not the device is online.
                if (complete && isConnected()) {
                    HarvestData harvest = new HarvestData(mCustomer, mParent, mFishType, eventRecord, eventName,
                            weight, dateHr, Constants.AccountEmail, sales, rate, tabUrl);
                    // The access token is the full header value set at sign-in, token type and
                    // token.
                    mApiService.saveHarvestRecord(LoginActivity.AccessToken, harvest).enqueue(new retrofit2.Callback<HarvestData>() {
                        @Override
                        public void onResponse(Call<HarvestData> call, Response<HarvestData> response) {
                            // Any status other than 200, including other 2xx codes, is reported as
                            // a failure and nothing is saved locally.
                            if (response.code() == 200) {
                                new FancyAlertDialog.Builder(HarvestingActivity.this)
                                        .setTitle("Success!")
                                        .setBackgroundColor(Color.parseColor("#512DA8"))
                                        .setMessage("Harvest record was saved successfully!")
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
                                                // The form closes before the saved harvest records
                                                // screen opens, so back does not return to the
                                                // filled form.
                                                finish();
                                                startActivity(new Intent(HarvestingActivity.this, DisplayHarvestingRecords.class));
                                            }
                                        })
                                        .OnNegativeClicked(new FancyAlertDialogListener() {
                                            @Override
                                            public void OnClick() {
                                                // Restarting the activity gives an empty form for
                                                // the next harvest.
                                                finish();
                                                startActivity(new Intent(HarvestingActivity.this, HarvestingActivity.class));
                                            }
                                        })
                                        .build();
                            } else {
                                Toast.makeText(HarvestingActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<HarvestData> call, Throwable t) {
                            Toast.makeText(HarvestingActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (complete) {
                    // The offline row gets the same values as the API record, with null for the
                    // fields that only other record kinds use.
                    dbHelper.createSamakiRecords(mParent, eventRecord, eventName, dateHr, null, tabUrl, null, mFishType,
                            null, weight, rate, sales, mCustomer, null, null, 0);
                    dbHelper.close();
                    Toast.makeText(HarvestingActivity.this, "No Internet Connection Data has been saved Offline", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HarvestingActivity.this, "Please fill in the missing values", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** The field's whole number, or null with its error shown when it is blank or not one. */
    private Integer number(TextInputEditText field, TextInputLayout layout, String error) {
        // For example, "250" gives 250, while "" or "12.5" give null with an error shown.
        String text = field.getText().toString().trim();
        if (text.isEmpty()) {
            layout.setError(error);
            return null;
        }
        // A stale error from an earlier tap is cleared before parsing, so only the current problem
        // shows.
        layout.setError(null);
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            layout.setError("Must be a whole number");
            return null;
        }
    }

    /**
     * Wires a field to its layout so that any edit removes the layout's error message.
     */
    private void clearErrorOnEdit(TextInputEditText field, final TextInputLayout layout) {
        field.addTextChangedListener(new AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                layout.setError(null);
            }
        });
    }

    /**
     * Writes the picked date with the creation-time clock into the date field; Locale.ENGLISH
     * keeps the digits and layout fixed whatever the device language.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        mDate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Any exception while querying connectivity counts as offline, so the record goes to the local
     * database instead.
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

    /** Loads the fish types stocked in Constants.selectedPond into the fish type choices. */
    private void getFishType() {
        // A failed lookup only logs the error and leaves the fish type choices as they were.
        FishStockPondService.getFishStock(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // This callback runs off the UI thread, so the spinner and toast updates are
                // posted to it.
                fishTypeModels = FishStockPondService.processResults(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first returned model's stock list is offered; an empty result
                        // leaves the spinner unchanged and tells the user to stock the pond.
                        if (fishTypeModels.size() != 0) {
                            mFishTypeSpinner.setAdapter(new ArrayAdapter<String>(HarvestingActivity.this,
                                    android.R.layout.simple_dropdown_item_1line, fishTypeModels.get(0).getStocks()));
                        } else {
                            Toast.makeText(HarvestingActivity.this, "Selected pond has no fish! Stock pond and try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /** A TextWatcher that acts only once the text has changed. */
    abstract static class AfterTextChanged implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
