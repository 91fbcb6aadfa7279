/*
 * Collects one fish stocking record and posts it to the server. The fish type and pond come from
 * drop-downs, the date from a date picker, and the quantity, initial length and initial weight are
 * typed in as whole numbers. The spinner text watchers keep fishType and mParent current, and the
 * submit handler reads them, so a choice must be made in both spinners before the form can go out.
 * The date listener writes into myCalendar, which seeds the next picker and is formatted into the
 * date field by updateLabel. A 200 reply opens a dialog offering home or a blank form, and any
 * other outcome shows a toast.
 */
package ke.samaki.app.activities.observation;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ke.samaki.app.ApiService;
import ke.samaki.app.Constants.Constants;
import ke.samaki.app.R;
import ke.samaki.app.activities.Post.FishStockModelPost;
import ke.samaki.app.activities.ui.LoginActivity;
import ke.samaki.app.activities.ui.MainActivity;
import ke.samaki.app.utils.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockFish extends AppCompatActivity {

    @BindView(R.id.spinnerFishType)
    MaterialBetterSpinner mFishTypeSpinner;

    @BindView(R.id.selectPondFs)
    MaterialBetterSpinner mPondSpinner;

    @BindView(R.id.stockingDateLy)
    TextInputLayout mStockingDateLy;
    @BindView(R.id.stockingDate)
    TextInputEditText mStockingDate;

    @BindView(R.id.stockingQuantityLy)
    TextInputLayout mStockingQuantityLy;
    @BindView(R.id.stockingQuantity)
    TextInputEditText mStockingQuantity;

    /**
     * Errors for length and weight are set on these edit texts, while date and quantity errors go
     * on their TextInputLayout wrappers.
     */
    @BindView(R.id.initialLengthFs)
    TextInputEditText mInitialLength;
    @BindView(R.id.initialLengthFsLy)
    TextInputLayout mInitialLengthLy;

    @BindView(R.id.initialWeightFs)
    TextInputEditText mInitialWeight;
    @BindView(R.id.initialWeightFsLy)
    TextInputLayout mInitialWeightLy;

    @BindView(R.id.submitFs)
    Button mSubmit;

    /**
     * Shared by the picker and updateLabel. It starts at the time the activity is created, so the
     * first picker opens on today. Later picks change only the year, month and day, and the hour,
     * minute and second keep their creation-time values.
     */
    private Calendar myCalendar = Calendar.getInstance();

    /**
     * mParent holds the pond id matching the chosen pond name, and fishType holds the trimmed fish
     * spinner text. Both stay null until a selection changes the spinner text.
     */
    private String mParent,fishType;

    ApiService mApiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_fish);
        ButterKnife.bind(this);

        // Fetched once here and reused for every submit.
        mApiService = ApiUtils.getAPIService();

        // The spinners show these Constants lists as plain strings, and the watchers below read
        // back the chosen text.
        ArrayAdapter fishAdapter = new ArrayAdapter(this,
                android.R.layout.simple_dropdown_item_1line,Constants.fishTypes);

        ArrayAdapter pondAdapter = new ArrayAdapter(this,
                android.R.layout.simple_dropdown_item_1line,Constants.PondsName);

        mFishTypeSpinner.setAdapter(fishAdapter);
        mPondSpinner.setAdapter(pondAdapter);

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, as Calendar.MONTH is, so it is stored unchanged.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Must run after the three set calls so the field shows the new date.
                updateLabel();
            }

        };

        mStockingDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the date last stored in myCalendar, so reopening shows the previous
                // pick.
                new DatePickerDialog(StockFish.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        mFishTypeSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every text change, so fishType always mirrors the current spinner text.
                fishType = mFishTypeSpinner.getText().toString().trim();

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
                int position;

                // PondsName and PondsList are parallel lists: the index of the shown name picks
                // the id at the same index. For example, a name at index 2 stores PondsList.get(2)
                // in mParent.
                position = Constants.PondsName.indexOf(mPondSpinner.getText().toString());
                mParent = Constants.PondsList.get(position);

            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Boxed values stay null when a field is blank or cannot be parsed, and the null
                // check before sending relies on that.
                Integer inLength = null,inWeight = null,quantity = null;

                // Local copies of the current selections, taken when the button is pressed.
                String parent = mParent;
                String fish = fishType;

                // The date text is sent as typed in the field, in the updateLabel format, and is
                // not parsed here.
                String stockingDate = null;
                if (mStockingDate.getText().toString().isEmpty()){
                    mStockingDateLy.setError("Stocking date cannot be blank");
                }else {
                    stockingDate = mStockingDate.getText().toString().trim();
                }

                if (mStockingQuantity.getText().toString().trim().isEmpty()){
                    mStockingQuantityLy.setError("Stocking quantity cannot be blank");
                }else {
                    // Integer.parseInt accepts only whole numbers within int range. Text like
                    // "12.5" is flagged, and the record is not sent.
                    try {
                        quantity = Integer.parseInt(mStockingQuantity.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        mStockingQuantityLy.setError("Stocking quantity must be a whole number");
                    }
                }
                if (mInitialLength.getText().toString().trim().isEmpty()){
                    mInitialLength.setError("Initial length cannot be blank");
                }else {
                    try {
                        // Surrounding spaces are trimmed first, so " 40 " parses to 40.
                        inLength = Integer.parseInt(mInitialLength.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        mInitialLength.setError("Initial length must be a whole number");
                    }
                }
                if (mInitialWeight.getText().toString().trim().isEmpty()){
                    mInitialWeight.setError("Initial weight cannot be blank");
                }else {
                    try {
                        inWeight = Integer.parseInt(mInitialWeight.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        mInitialWeight.setError("Initial weight must be a whole number");
                    }
                }

                // Both checks only set errors. Sending is stopped by the combined null check
                // below.
                if (fishType == null){
                    mFishTypeSpinner.setError("Please select a fish type");
                }
                if (mParent == null){
                    mPondSpinner.setError("Please select a pond");
                }
                // A blank field keeps its error on screen and nothing is sent.
                if (parent == null || fish == null || stockingDate == null || quantity == null
                        || inLength == null || inWeight == null) {
                    return;
                }

                // Positional arguments, which must follow the FishStockModelPost constructor's
                // parameter order. The null and the two string literals are passed exactly as
                // written.
                FishStockModelPost fishStockModelPost = new FishStockModelPost(
                        parent,fish,null,"Ponds",inLength,inWeight,
                        quantity,stockingDate,"fish_stock"
                );

                //calling endpoint to save fish details
                mApiService.saveFishStock(LoginActivity.AccessToken,fishStockModelPost)
                        .enqueue(new Callback<FishStockModelPost>() {
                            @Override
                            public void onResponse(Call<FishStockModelPost> call,
                                                   Response<FishStockModelPost> response) {
                                // Only an exact 200 counts as success. For example, a 201 reply
                                // falls through to the failure toast.
                                if (response.code() == 200){

                                    new FancyAlertDialog.Builder(StockFish.this)
                                            .setTitle("Success!")
                                            .setBackgroundColor(Color.parseColor("#512DA8"))
                                            .setMessage("Fish has been stocked successfully!")
                                            .setNegativeBtnText("Add New")
                                            .setPositiveBtnBackground(Color.parseColor("#5CB85C"))
                                            .setPositiveBtnText("Home")
                                            .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))
                                            .setAnimation(Animation.POP)
                                            .isCancellable(true)
                                            .setIcon(R.drawable.ic_star_border_black_24dp, Icon.Visible)
                                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                                @Override
                                                public void OnClick() {
                                                    // Closing this activity first means Back from the
                                                    // home screen does not return to the submitted form.
                                                    finish();
                                                    Intent intent = new Intent(StockFish.this, MainActivity.class);
                                                    startActivity(intent);
                                                }
                                            })
                                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                                @Override
                                                public void OnClick() {
                                                    finish();
                                                    // Restarting this same activity gives an empty form,
                                                    // with its own fresh myCalendar and null selections.
                                                    Intent intent = new Intent(StockFish.this, StockFish.class);
                                                    startActivity(intent);
                                                }
                                            })
                                            .build();

                                }else {
                                    // Logs only a fixed message, without the response code or
                                    // body.
                                    Log.e("StockFishFailed","StockFish Failed");
                                    Toast.makeText(StockFish.this, "Failed to stock fish! Please try again later", Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onFailure(Call<FishStockModelPost> call, Throwable t) {
                                // Retrofit calls this when no HTTP response was obtained, for
                                // example on a network error.
                                Toast.makeText(StockFish.this, "Failed to stock fish! Please try again later", Toast.LENGTH_SHORT).show();
                            }
                        });

            }
        });

    }

    /**
     * MM is one-based, so a stored month index of 2 shows as "03". The English locale keeps the
     * digits and separators the same on every device.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        mStockingDate.setText(sdf.format(myCalendar.getTime()));
    }
}
