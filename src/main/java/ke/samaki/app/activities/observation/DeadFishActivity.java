/*
 * Builds a form for recording dead fish and sends it to the server, or stores it locally when
 * there is no network. Picking a pond derives a parent id and starts a network fetch of fish
 * types, which fills the second spinner when it returns. The listeners write pondNameParentDf,
 * mFishType and the date text. The submit handler reads these, parses the count into fish_no and
 * checks every field. When all are present it posts through the Retrofit ApiService if
 * isConnected() is true, and otherwise writes a row through DBHelper.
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ke.samaki.app.ApiService;
import ke.samaki.app.Constants.Constants;
import ke.samaki.app.Database.DBHelper;
import ke.samaki.app.R;
import ke.samaki.app.activities.Post.DeadFishPostModel;
import ke.samaki.app.activities.Results.DisplayDeadFishRecords;
import ke.samaki.app.activities.ui.LoginActivity;
import ke.samaki.app.models.FishStockModel;
import ke.samaki.app.services.FishStockPondService;
import ke.samaki.app.utils.ApiUtils;

import retrofit2.Call;
import retrofit2.Response;

public class DeadFishActivity extends AppCompatActivity {
    MaterialBetterSpinner mPondSpinner,mFishTypeSpinner;
    TextInputLayout mDateDfLayout,mQuantity_ValueLayout;
    TextInputEditText mDateDf,mQuantity_Value;
    String pondNameParentDf,mFishType;
    Button mSubmitDF;
    String[] FishType = null;
    private ApiService mApiService;
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * Parsed fish count for the current submit; null means the field was empty or not a whole
     * number.
     */
    Integer fish_no = null;
    /**
     * Single-entry option list, used as the fish type choices only when the stock array is null.
     */
    String[] placeholder = {"[]"};
    /**
     * Stock names taken from the first model of the latest fish type fetch.
     */
    String[] fish = null;
    DBHelper dbHelper;
    /**
     * Replaced by each fetch response; written on the network thread and read on the UI thread.
     */
    List<FishStockModel> fishTypeModels = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dead_fish);
        Toolbar toolbar = findViewById(R.id.toolbar4DF);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mApiService = ApiUtils.getAPIService();
        dbHelper = new DBHelper(getApplicationContext());

        mPondSpinner = findViewById(R.id.pondsListDeadFish);
        mFishTypeSpinner = findViewById(R.id.fishTypeDeadFish);
        mDateDf = findViewById(R.id.dateDeadFisht);
        mQuantity_Value = findViewById(R.id.quantity_ValueDf);

        mDateDfLayout = findViewById(R.id.dateDeadFishtLy);
        mQuantity_ValueLayout = findViewById(R.id.quantity_ValueLy);
        mSubmitDF = findViewById(R.id.submitDF);

        // Pond names come from Constants.PondsName, whose positions must line up with
        // Constants.PondsList, because the pond listener looks up the id by the same index.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, Constants.PondsName);
        mPondSpinner.setAdapter(arrayAdapter);

        // Copies the picked year, month and day into myCalendar. The hour, minute and second are
        // left as they were when the activity was created, so the formatted label carries that
        // time of day.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                updateLabel();
            }

        };

        mDateDf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the last picked day, or on the current day the first time.
                new DatePickerDialog(DeadFishActivity.this, date, myCalendar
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
                String pond_name = mPondSpinner.getText().toString();
                // Position of the chosen name, used to fetch the matching pond id from PondsList.
                int index = Constants.PondsName.indexOf(pond_name);
                // The parent id is the pond id with every "PND" replaced by "DF"; for example
                // "PND1" becomes "DF1".
                pondNameParentDf = Constants.PondsList.get(index).replace("PND","DF");
                // Stored in shared static state before getFishType runs.
                Constants.selectedPond = Constants.PondsList.get(index);
                // The fish types and the type picked for another pond are dropped until this
                // pond's types load.
                mFishTypeSpinner.setAdapter(null);
                mFishTypeSpinner.getText().clear();
                // This must come after the clear, because clearing the text fires the watchers
                // added on earlier pond changes. Those watchers would leave an empty string, and
                // an empty string passes the null check at submit.
                mFishType = null;
                getFishType();
                // A further watcher is attached on every pond change; each one copies the shown
                // fish type text into mFishType, which submit reads.
                mFishTypeSpinner.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mFishType = mFishTypeSpinner.getText().toString();
                    }
                });
                 }
        });


        mDateDf.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the date removes any earlier "cannot be empty" error.
                mDateDfLayout.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        mQuantity_Value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the count removes any earlier count error.
                mQuantity_ValueLayout.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        mSubmitDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pond and fish type are captured once here, so the checks below all see the same
                // values.
                final String pondNameParent = pondNameParentDf;
                final String fishType = mFishType;
                String eventRecord = "Dead Fish Record";
                String eventName = "Dead Fish";
                String dateDf = mDateDf.getText().toString().trim();
                // An empty date sets the error but does not return, so one tap flags every missing
                // field together.
                if (dateDf.isEmpty()) {
                    mDateDfLayout.setError("Date cannot be empty");
                }
                // A count kept from an earlier tap is dropped, so a cleared field is not sent.
                fish_no = null;
                if (mQuantity_Value.getText().toString().trim().isEmpty()) {
                    mQuantity_ValueLayout.setError("Fish number cannot be empty");
                } else {
                    mQuantity_ValueLayout.setError(null);
                    try {
                        // "12" gives 12. "12.5", "abc" or a number beyond the int range throws,
                        // which sets the error and leaves fish_no null.
                        fish_no = Integer.parseInt(mQuantity_Value.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        mQuantity_ValueLayout.setError("Fish number must be a whole number");
                    }
                }

                // Stays null until a pond has been picked.
                if (pondNameParent == null) {
                    mPondSpinner.setError("Please select a pond");
                }
                // Null until a fish type is chosen after the latest pond change.
                if (fishType == null) {
                    mFishTypeSpinner.setError("Please select the fish type");
                }
                String userName = Constants.AccountEmail;
                String tabUrl = "deadfish_records";

                // All four values must be present. isConnected() is queried again in the else-if,
                // so the online and offline branches each make their own check.
                if (pondNameParentDf != null && fishType != null && !dateDf.isEmpty() && fish_no != null && isConnected()) {
                    DeadFishPostModel deadFish = new DeadFishPostModel(pondNameParentDf,fishType,eventRecord,eventName,dateDf,userName,fish_no,tabUrl);
                    // The access token is read from static LoginActivity state. On Android,
                    // Retrofit runs these callbacks on the main thread, which lets them build
                    // dialogs and toasts directly.
                    mApiService.saveDeadFishRecord(LoginActivity.AccessToken,deadFish).enqueue(new retrofit2.Callback<DeadFishPostModel>() {
                        @Override
                        public void onResponse(Call<DeadFishPostModel> call, Response<DeadFishPostModel> response) {
                            // Only status 200 counts as success; any other status, such as 201 or
                            // 500, shows "Failed".
                            if (response.code() == 200) {
                                new FancyAlertDialog.Builder(DeadFishActivity.this)
                                        .setTitle("Success!")
                                        .setBackgroundColor(Color.parseColor("#512DA8"))  //Don't pass R.color.colorvalue
                                        .setMessage("Dead Fish record was saved successfully!")
                                        .setNegativeBtnText("Add New")

                                        .setPositiveBtnBackground(Color.parseColor("#5CB85C"))  //Don't pass R.color.colorvalue
                                        .setPositiveBtnText("View Saved")
                                        .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                                        .setAnimation(Animation.POP)
                                        .isCancellable(true)
                                        .setIcon(R.drawable.ic_star_border_black_24dp, Icon.Visible)
                                        .OnPositiveClicked(new FancyAlertDialogListener() {
                                           @Override
                                            public void OnClick() {
                                                // Closes the form, then opens the list of saved dead
                                                // fish records.
                                                finish();
                                                Intent intent = new Intent(DeadFishActivity.this,DisplayDeadFishRecords.class);
                                                startActivity(intent);
                                            }
                                        })
                                        .OnNegativeClicked(new FancyAlertDialogListener() {
                                            @Override
                                            public void OnClick() {
                                                // Closes this form and starts a new, empty copy of
                                                // it for another entry.
                                                finish();
                                                Intent intent = new Intent(DeadFishActivity.this,DeadFishActivity.class);
                                                startActivity(intent);
                                            }
                                        })
                                        .build();
                            }
                            else {
                                Toast.makeText(DeadFishActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<DeadFishPostModel> call, Throwable t) {
                            // Network errors show the same message as a non-200 status.
                            Toast.makeText(DeadFishActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                        }
                    });
                }else  if (pondNameParentDf != null && fishType != null && !dateDf.isEmpty() && fish_no != null && !isConnected()) {
                    // Offline record: null is passed in the slots this form does not use, and the
                    // count and fish type go in their own positions. The helper is closed right
                    // after the single write.
                    dbHelper.createSamakiRecords(pondNameParentDf, eventRecord, eventName, dateDf, null, tabUrl, null,fishType, fish_no, null, null, null, null, null, null, 0);
                    dbHelper.close();
                    Toast.makeText(DeadFishActivity.this, "No Internet Connection Data has been saved Offline", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Reached when any value is missing or unparsable; the field errors set above
                    // show which ones.
                    Toast.makeText(DeadFishActivity.this, "Please fill in the missing values", Toast.LENGTH_SHORT).show();

                }

                }

        });

    }

    /**
     * Writes myCalendar into the date field. Setting the text fires the date watcher, which clears
     * the date error.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd HH:mm:ss";
        // A fixed English locale keeps the digits and format stable, whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        mDateDf.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. Any exception is logged and counts as offline, so the record is then saved
     * locally.
     */
    public boolean isConnected()
    {
        try
        {

            ConnectivityManager cm = (ConnectivityManager) DeadFishActivity.this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if(netInfo != null && netInfo.isAvailable() && netInfo.isConnected())
            {
                return true;
            }
            else
                {
                return false;
            }
        }
        catch(Exception e)
        {
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }

    /**
     * The OkHttp callback runs on a background thread. The response is parsed there, and the
     * adapter is set through runOnUiThread, because views may only be changed on the UI thread.
     */
    private void getFishType() {
        final FishStockPondService fishStockPondService = new FishStockPondService();
        fishStockPondService.getFishStock(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A failed fetch only logs the error, and the fish type spinner stays empty.
                e.printStackTrace();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // Replaces the model list before the UI step reads it.
                fishTypeModels = fishStockPondService.processResults(response);
                DeadFishActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A refused request gives no model, and the list stays empty.
                        if (fishTypeModels.isEmpty()) {
                            return;
                        }
                        ArrayAdapter <String> arrayAdapter;
                        // Only the first model's stocks are used; for example, two stock names
                        // give a two-entry array of options.
                        fish = fishTypeModels.get(0).getStocks().toArray(new String[fishTypeModels.get(0).getStocks().size()]);
                        if (fish != null) {
                            Log.e("Fishtype", Arrays.toString(fish));
                            arrayAdapter = new ArrayAdapter<String>(DeadFishActivity.this,
                                    android.R.layout.simple_dropdown_item_1line, fish);
                        }
                        else {
                            arrayAdapter = new ArrayAdapter<String>(DeadFishActivity.this,
                                    android.R.layout.simple_dropdown_item_1line, placeholder);
                        }
                        // Replaces the empty adapter set when the pond changed, so the new choices
                        // appear only once the fetch has finished.
                        mFishTypeSpinner.setAdapter(arrayAdapter);
                    }
                });
            }
        });
    }
}
