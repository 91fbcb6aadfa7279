/*
 * Collects one feeding record: a pond, a feed stock fetched for that pond, a date and a
 * whole-number quantity. It sends the record through the Retrofit ApiService when a network is
 * connected, or stores it in the local database through DBHelper when none is. Choosing a pond
 * maps its name to a code through parallel lists in Constants and saves the code in mParent and
 * Constants.selectedFeed. It then clears the stock choice and calls getFeedData, whose callback
 * fills and enables the stock dropdown on the UI thread. The stock dropdown's text flows into
 * mFishStock, and submit checks all four values before choosing the online or offline path.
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
import ke.samaki.app.activities.Post.FeedingPost;
import ke.samaki.app.activities.Results.DisplayFeedingRecordsActivity;
import ke.samaki.app.activities.ui.LoginActivity;
import ke.samaki.app.models.FeedingStockModel;
import ke.samaki.app.services.FeedStockService;
import ke.samaki.app.utils.ApiUtils;

import retrofit2.Call;
import retrofit2.Response;

public class AddFeedItemsClass extends AppCompatActivity {

    /**
     * Code of the chosen pond; it is set to an empty string in onCreate, replaced on each pond
     * choice, and becomes the record's pond id.
     */
    String mParent;
    /**
     * Text of the chosen stock; null until one is picked and reset to null whenever the pond
     * changes.
     */
    String mFishStock;

    /**
     * toArray copies Constants.PondsName when this activity object is built, so names added to
     * that list afterwards do not appear in the dropdown.
     */
    String[] PONDS_DATA = Constants.PondsName.toArray(new String[Constants.PondsName.size()]);
    TextInputEditText mDateFeed, mQuantityValue;
    TextInputLayout mDateLayout, mQuantityLayout;
    Button mSubmitButton;
    ApiService mApiService;
    DBHelper dbHelper;
    MaterialBetterSpinner mPondSpinner;
     MaterialBetterSpinner mStockSpinner;

    /**
     * Sole entry shown when a pond has no stocks; the submit checks compare against this same "[]"
     * text.
     */
    String[] placeholder = { "[]" };

    /**
     * Array form of the stocks from the latest feed response, used by the adapter; null when the
     * response held no models.
     */
    String[] stock;
    /**
     * Replaced as a whole by each response from FeedStockService.
     */
    List<FeedingStockModel> feedingStockModels = new ArrayList<>();
    private Calendar myCalendar = Calendar.getInstance();
    List<String> stocks = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_feed_items);
        mParent = "";

        Toolbar toolbar = findViewById(R.id.toolbar2FR);
        setSupportActionBar(toolbar);
        // Non-null here because the toolbar was installed just before; this shows the up arrow on
        // it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mDateFeed         =  findViewById(R.id.dateFeed);
        mQuantityValue     = findViewById(R.id.quantity_ValueF);
        mSubmitButton     = findViewById(R.id.feedSubmit);

      // Built on the application context, so the helper holds no reference to this activity.
      dbHelper =  new DBHelper(getApplicationContext());
        mDateLayout = findViewById(R.id.dateFeedLy);
        mQuantityLayout    = findViewById(R.id.quantity_ValueFLy);
        mApiService         =  ApiUtils.getAPIService();

        mPondSpinner  = findViewById(R.id.pondsList);
        mStockSpinner  = findViewById(R.id.feedsLists);

        ArrayAdapter<String> ponds_Adapter = new ArrayAdapter<String>(AddFeedItemsClass.this,
                android.R.layout.simple_dropdown_item_1line, PONDS_DATA);


        mPondSpinner.setAdapter(ponds_Adapter);
        // Stays disabled until the first stock list arrives; the getFeedData callback enables it.
        mStockSpinner.setEnabled(false);



        // The picker counts months from 0, as Calendar.MONTH expects, and only the date fields
        // change.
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

        mDateFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the date held in myCalendar, which is today until the first pick.
                new DatePickerDialog(AddFeedItemsClass.this, date, myCalendar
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
                // Runs after every change to the pond text, including each pick from the dropdown.
                String mSelectedPond = mPondSpinner.getText().toString();
                Log.e("mSelectedPond", mSelectedPond);
                List<String> ponds = Constants.FeedingPonds;
                Log.e("mSelectedPond", mSelectedPond);
                // As on the feeding list screen, the pond's index in Constants.FeedingPonds
                // selects its code in Constants.FeedingCodes. Both lists must stay aligned.
                int position = ponds.indexOf(mSelectedPond);
                Log.e("mSelectedPond", ponds.toString());
                // If the picked name sits at index 2 of FeedingPonds, the code at index 2 of
                // FeedingCodes becomes mParent and also the shared Constants.selectedFeed, which
                // is set just before the feed request goes out.
                mParent = Constants.FeedingCodes.get(position);
                Constants.selectedFeed = mParent;

                Log.e("Selected feed", mParent );
                // A stock picked for another pond is dropped, to be picked again for this one.
                mStockSpinner.getText().clear();
                mFishStock = null;
                // The request completes later, so the logs just below may still show the previous
                // pond's stocks.
                getFeedData();
                Log.e("Parent", mParent );
                Log.e("FishStock", stocks.toString() );
                Log.e("FishStock Array", Arrays.toString(stock) );
                // Each pond choice registers one more watcher on the stock dropdown; all of them
                // copy the same text into mFishStock.
                mStockSpinner.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mFishStock  = mStockSpinner.getText().toString();

                    }
                });

            }
        });


        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time; pond and stock come from the listeners' fields, not from the
                // views.
                String pond_Id = mParent;
                String accountEmail = Constants.AccountEmail;
                String feedStock = mFishStock;
                Integer quantity = null;
                // Passed unchanged as the last value of an offline record.
                Integer checked = 0;
                // Only emptiness is tested here, not blanks: three spaces pass this test, then
                // trim to "" and fail parseInt, so they get the whole-number error instead.
                if (mQuantityValue.getText().toString().isEmpty()){
                    mQuantityLayout.setError("Quantity cannot be blank");
                } else {
                    // parseInt throws NumberFormatException for non-integer text or values beyond
                    // the int range; such a quantity is flagged and nothing is saved.
                    try {
                        quantity = Integer.parseInt(mQuantityValue.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        mQuantityLayout.setError("Quantity must be a whole number");
                    }

                }
                // Stays null when the date is blank, which blocks both save paths.
                String dateFeed = null;
                if (mDateFeed.getText().toString().trim().isEmpty())
                    mDateLayout.setError("Date cannot be blank");
                else{
                    dateFeed = mDateFeed.getText().toString().trim();
                }
                if (pond_Id == null){
                    mPondSpinner.setError("Please select a Pond");
                }
                // "[]" is the placeholder entry, so picking it counts as no stock chosen.
                if (feedStock == null || "[]".equals(feedStock)){
                    mStockSpinner.setError("Fish Stock cannot be empty");
                }


                // Short-circuit && makes isConnected run last, and only when every value is
                // present.
                if (quantity != null && dateFeed != null && pond_Id != null && (feedStock != null && !"[]".equals(feedStock)) && isConnected()) {
                    // Argument order follows the FeedingPost constructor; the three literals are
                    // the same for every feeding record.
                    FeedingPost feedingPost = new FeedingPost(feedStock, pond_Id,  "Feeding Record", "Feeding", dateFeed, accountEmail, quantity, "feeding_records");
                    // enqueue returns at once; Retrofit on Android delivers both callbacks on the
                    // main thread, where the dialog and toasts can be shown.
                    mApiService.saveFeedingRecord(LoginActivity.AccessToken, feedingPost).enqueue(new retrofit2.Callback<FeedingPost>() {
                        @Override
                        public void onResponse(Call<FeedingPost> call, Response<FeedingPost> response) {
                            // Only status 200 counts as saved; every other code shows the failure
                            // toast.
                            if (response.code() == 200) {
                                new FancyAlertDialog.Builder(AddFeedItemsClass.this)
                                        .setTitle("Success!")
                                        .setBackgroundColor(Color.parseColor("#512DA8"))  //Don't pass R.color.colorvalue
                                        .setMessage("Feed record was saved successfully!")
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
                                                // Both fields are cleared before the activity
                                                // finishes and the saved-records screen opens.
                                                mDateFeed.getText().clear();
                                                mQuantityValue.getText().clear();
                                                finish();
                                                Intent intent = new Intent(AddFeedItemsClass.this, DisplayFeedingRecordsActivity.class);
                                                startActivity(intent);
                                            }
                                        })
                                        .OnNegativeClicked(new FancyAlertDialogListener() {
                                            @Override
                                            public void OnClick() {
                                                // A new instance of this activity gives an empty
                                                // form with the stock dropdown disabled again.
                                                finish();
                                                Intent intent = new Intent(AddFeedItemsClass.this, AddFeedItemsClass.class);
                                                startActivity(intent);
                                            }
                                        })
                                        .build();

                            } else
                                Toast.makeText(AddFeedItemsClass.this, "Failed", Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onFailure(Call<FeedingPost> call, Throwable t) {
                            Toast.makeText(AddFeedItemsClass.this, "Failed", Toast.LENGTH_SHORT).show();
                        }
                        });
                }
        //-------------------SQL Lite Data Insert--------------------------
                else if(quantity != null && dateFeed != null && pond_Id != null && feedStock != null && !isConnected()){
                    // Local copy of the same values; the arguments this form does not fill are
                    // null, and checked goes in as 0.
                    dbHelper.createSamakiRecords(pond_Id, "Feeding Record", "Feeding",dateFeed, null ,
                            "feeding_records", null, null, null,
                            null, null, null, null, feedStock, quantity, checked);
                    // The database is closed right after this single insert.
                    dbHelper.close();
                    Toast.makeText(AddFeedItemsClass.this,
                            "No Internet Connection Data has been saved Offline", Toast.LENGTH_SHORT).show();
                    // Date and quantity are cleared while pond and stock stay chosen, so another
                    // record for the same pond needs only those two fields.
                    mDateFeed.getText().clear();
                    mQuantityValue.getText().clear();
                }
                else{
                    // Reached when any value is missing; the field errors set above show which
                    // one.
                    Toast.makeText(AddFeedItemsClass.this, "Please fill in all the values", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Writes myCalendar as yyyy-MM-dd HH:mm:ss with English digits; the time part is that of the
     * activity's creation, since the picker sets only the date.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

        mDateFeed.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * True only with a non-null active network that is both available and connected; a null
     * network yields false, and any exception is logged and yields false.
     */
    public boolean isConnected(){

        try{
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected());
        } catch (Exception e){
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }


    /**
     * Requests feed data from FeedStockService and rebuilds the stock dropdown on success; a
     * failed request only prints its stack trace and leaves the dropdown as it was, still disabled
     * if no list ever arrived.
     */
    private void getFeedData() {
        FeedStockService.getFeedData(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {

                // The response is parsed in the callback before switching threads, so only the
                // adapter work runs on the UI thread.
                feedingStockModels = FeedStockService.processResults(response);
                // OkHttp runs its callbacks off the main thread, and views may be changed only on
                // the main thread, hence runOnUiThread.
                AddFeedItemsClass.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ArrayAdapter<String> stringArrayAdapter;
                        // Enabled on every response, even when only the placeholder is offered.
                        mStockSpinner.setEnabled(true);

                        // The last model holds every distinct feed of the pond; a pond with no
                        // feeding record has none, and the placeholder list shows.
                        int last = feedingStockModels.size() - 1;
                        // With three models, last is 2 and the third model's stocks fill both
                        // stock and stocks; with none, last is -1, stock becomes null and stocks
                        // an empty list.
                        stock = last < 0 ? null : feedingStockModels.get(last).getStocks().toArray(new String[feedingStockModels.get(last).getStocks().size()]) ;
                        stocks = last < 0 ? new ArrayList<String>() : feedingStockModels.get(last).getStocks();
                        // A null array selects the placeholder adapter, leaving "[]" as the only
                        // choice.
                        if (stock != null) {
                            stringArrayAdapter = new ArrayAdapter<String>(AddFeedItemsClass.this,
                                    android.R.layout.simple_dropdown_item_1line, stock);
                            mStockSpinner.setAdapter(stringArrayAdapter);
                        } else{
                            stringArrayAdapter = new ArrayAdapter<String>(AddFeedItemsClass.this,
                                    android.R.layout.simple_dropdown_item_1line, placeholder);
                            mStockSpinner.setAdapter(stringArrayAdapter);
                        }

                    }
                });

            }
        });
    }
}
