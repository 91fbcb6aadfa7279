/*
 * Records a feed purchase as a purchase receipt. The user picks a date, supplier and item and
 * types a quantity and a cost per Kg, and the submit handler posts these through the API service.
 * The date picker listener writes the chosen day into a shared Calendar, and updateLabel derives
 * the posting date and time strings that the submit handler later reads from fields. On submit
 * every input is validated, one Kg-based item line is built with a warehouse named from the farm's
 * initials, and it is wrapped in a receipt and a request body and sent asynchronously with the
 * login access token. A progress dialog covers the request, and a success dialog or a failure
 * toast ends it.
 */
package ke.samaki.app.activities.observation;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.R;
import ke.samaki.app.activities.Post.DataModelFeed;
import ke.samaki.app.activities.Post.ItemModel;
import ke.samaki.app.activities.Post.PurchaseReceiptModel;
import ke.samaki.app.activities.ui.LoginActivity;
import ke.samaki.app.activities.ui.MainActivity;
import ke.samaki.app.api.ApiService;
import ke.samaki.app.api.Objects.ApiUtils2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFeedStock extends AppCompatActivity {

    TextInputEditText mDate, mQuantity, mCost;
    TextInputLayout mDateLayoutLy, mQuantityLy, mCostLy;
    Button mSubmit;
    /**
     * Created once with the current moment. The picker only changes year, month and day, so the
     * time of day stays at the moment the activity was created, and that time becomes the posting
     * time.
     */
    private Calendar myCalendar = Calendar.getInstance();
    MaterialBetterSpinner mSupplierSpinner, mItemSpinner;
    /**
     * These are filled by the spinners' text watchers and by updateLabel. Each stays null until
     * its control is first used, and the submit handler treats null as missing input.
     */
    String selectedSupplier;
    String selectedDate;
    String selectedTime;
    String selectedItem;

    ApiService apiService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_feed_stock);

        apiService = ApiUtils2.getAPIService();

        mSupplierSpinner = findViewById(R.id.supplierFds);
        mItemSpinner = findViewById(R.id.itemFds);

        mDateLayoutLy = findViewById(R.id.dateFdsLayout);
        mQuantityLy = findViewById(R.id.quantityFdsLayout);
        mCostLy = findViewById(R.id.costFdsLy);

        mDate = findViewById(R.id.dateFds);
        mQuantity = findViewById(R.id.quantity_ValueFds);
        mCost = findViewById(R.id.costPerKgFds);
        mSubmit = findViewById(R.id.submitFds);

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Must run after the three set calls so the derived date and time strings reflect
                // the new day.
                updateLabel();
            }

        };

        mDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the values in myCalendar, so reopening the picker shows the last chosen
                // date, or today before any choice.
                new DatePickerDialog(AddFeedStock.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        ArrayAdapter<String> supplierAdapter = new ArrayAdapter<String>(AddFeedStock.this,android.R.layout.simple_dropdown_item_1line, Constants.suppliers);
        mSupplierSpinner.setAdapter(supplierAdapter);
        mSupplierSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The supplier is trimmed before it is stored. The item watcher below stores its
                // text untrimmed.
                selectedSupplier = mSupplierSpinner.getText().toString().trim();
            }
        });

        ArrayAdapter<String> itemAdapter = new ArrayAdapter<String>(AddFeedStock.this,android.R.layout.simple_dropdown_item_1line,Constants.items);
        mItemSpinner.setAdapter(itemAdapter);
        mItemSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored as shown and later sent unchanged as the item code.
                selectedItem = mItemSpinner.getText().toString();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before validation starts, so each exit path below must dismiss it: failed
                // validation, any server response and a network failure.
                final ProgressDialog pd = new ProgressDialog(AddFeedStock.this);
                pd.setMessage("Submitting Feedstock. Please wait!");
                pd.show();

                String supplier = selectedSupplier;

                // Farm initials: first letter of every word in the farm name
                Matcher matcher = Pattern.compile("((^| )[A-Za-z])").matcher(Constants.farm);
                String farm_initials = "";
                // Each match is a letter at the start or after a space. Trimming drops the space,
                // so "Green Valley Farm" yields "G", "V", "F" and gives "GVF". A letter after a
                // hyphen is not a match, so "Lake-side" gives only "L".
                while (matcher.find()) {
                    farm_initials = farm_initials + matcher.group().trim();
                }
                System.out.println(farm_initials.toUpperCase());
                // Only the printed copy is upper-cased. warehouse keeps the letters as typed, so
                // "blue lake" gives "Feeds - bl".
                String warehouse = "Feeds - " + farm_initials;

                String item = selectedItem;
                String date = null;
                if(mDate.getText().toString().isEmpty()){
                    mDateLayoutLy.setError("Date cannot be blank");
                }else{
                    date = mDate.getText().toString().trim();
                }
                Integer cost = null;
                if(mCost.getText().toString().trim().isEmpty()){
                    mCostLy.setError("Cost per Kg cannot be blank");
                }else{
                    try {
                        // Only whole numbers parse. "12.5" or "12kg" throws, sets this error and
                        // leaves cost null, which stops the submit below.
                        cost = Integer.parseInt(mCost.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        mCostLy.setError("Cost per Kg must be a whole number");
                    }
                }

                Integer quantity = null;
                if(mQuantity.getText().toString().trim().isEmpty()){
                    mQuantityLy.setError("Quantity cannot be blank");
                }else{
                    try {
                        // Same rule as cost: a non-integer such as "3.5" leaves quantity null, and
                        // its error stays on the layout.
                        quantity = Integer.parseInt(mQuantity.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        mQuantityLy.setError("Quantity must be a whole number");
                    }
                }

                // Each field is checked on its own before the combined check, so every missing
                // input is flagged in one pass instead of only the first.
                if(selectedSupplier == null){
                    mSupplierSpinner.setError("Please select a supplier");
                }

                if(selectedItem == null){
                    mItemSpinner.setError("Please select an item");
                }
                // A blank field keeps its error on screen and nothing is sent.
                if (supplier == null || item == null || date == null || cost == null || quantity == null) {
                    pd.dismiss();
                    return;
                }

                // Both the item unit and the stock unit are Kg, so the conversion factor is 1.0.
                // The actual and stock quantities go out as 0.
                Double conversion_factor = 1.0;
                String item_code = selectedItem;
                Integer actual_qty = 0;
                Integer stock_qty = 0;
                String item_group = "Fish Food";
                String doctype = "Purchase Receipt";
                String parentfield = "items";
                String stock_uom = "Kg";
                String uom = "Kg";
                String item_doctype = "Purchase Receipt Item";
                // The posting date and time come from updateLabel, not from the date field's text.
                // They are sent with set_posting_time set to 1.
                String posting_date = selectedDate;
                String posting_time = selectedTime;

                Integer set_posting_time = 1;


                // Arguments are positional, so their order must match the ItemModel constructor.
                // quantity and cost are the parsed integers from above.
                ItemModel itemModel = new ItemModel(stock_uom, conversion_factor, warehouse, uom,
                        quantity, actual_qty,  stock_qty, item_doctype, cost, item_code, item_group,
                        doctype, parentfield);

                // The receipt always carries exactly one item line.
                ItemModel[] itemModels = new ItemModel[]{itemModel};

                PurchaseReceiptModel receiptModel = new PurchaseReceiptModel(posting_date, posting_time,
                        set_posting_time, supplier, doctype,  itemModels);

                DataModelFeed dataModelFeed = new DataModelFeed(receiptModel);
                // The request runs asynchronously. Retrofit on Android delivers the callbacks on
                // the main thread, so dialogs and toasts can be shown from them directly.
                apiService.saveFeedRecord(LoginActivity.AccessToken, dataModelFeed)
                        .enqueue(new Callback<DataModelFeed>() {
                            @Override
                            public void onResponse(Call<DataModelFeed> call, Response<DataModelFeed> response) {

                                // Only a 200 counts as success. Any other code, such as 201 or
                                // 500, takes the failure branch with a toast.
                                if(response.code() == 200){
                                    pd.dismiss();
                                    new FancyAlertDialog.Builder(AddFeedStock.this)
                                            .setTitle("Success!")
                                            .setBackgroundColor(Color.parseColor("#512DA8"))  //Don't pass R.color.colorvalue
                                            .setMessage("Pond was stocked successfully!")
                                            .setNegativeBtnText("Add New")
                                            .setPositiveBtnBackground(Color.parseColor("#5CB85C"))  //Don't pass R.color.colorvalue
                                            .setPositiveBtnText("Home")
                                            .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                                            .setAnimation(Animation.POP)
                                            .isCancellable(true)
                                            .setIcon(R.drawable.ic_star_border_black_24dp, Icon.Visible)
                                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                                @Override
                                                public void OnClick() {
                                                    mCost.getText().clear();
                                                    mDate.getText().clear();
                                                    mQuantity.getText().clear();
                                                    // finish runs before MainActivity starts, so this
                                                    // form is not left on the back stack.
                                                    finish();
                                                    Intent intent = new Intent(AddFeedStock.this, MainActivity.class);
                                                    startActivity(intent);
                                                }
                                            })
                                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                                @Override
                                                public void OnClick() {
                                                    mCost.getText().clear();
                                                    mDate.getText().clear();
                                                    mQuantity.getText().clear();
                                                    finish();
                                                    // "Add New" finishes this screen and starts a fresh
                                                    // copy of the same activity, giving an empty form.
                                                    Intent n_intent = new Intent(AddFeedStock.this, AddFeedStock.class);
                                                    startActivity(n_intent);
                                                }
                                            })
                                            .build();
                                }else{
                                    pd.dismiss();
                                    Toast.makeText(AddFeedStock.this, "Failed to submit feed stock", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<DataModelFeed> call, Throwable t) {
                                // Reached on a network error or a response that cannot be
                                // converted. The entered values stay in place so the user can
                                // retry.
                                pd.dismiss();
                                Toast.makeText(AddFeedStock.this, "Failed to submit feed stock", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });

    }

    /**
     * Formats the one Calendar value twice: as a yyyy-MM-dd posting date, which is also shown in
     * the field, and as an HH:mm:ss posting time. The English locale keeps the digits and format
     * fixed whatever the device locale.
     */
    private void updateLabel() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

        String myFormat2 = "HH:mm:ss";
        SimpleDateFormat sdf2 = new SimpleDateFormat(myFormat2, Locale.ENGLISH);


        selectedDate = sdf.format(myCalendar.getTime());
        selectedTime = sdf2.format(myCalendar.getTime());
        mDate.setText(sdf.format(myCalendar.getTime()));
    }


}
