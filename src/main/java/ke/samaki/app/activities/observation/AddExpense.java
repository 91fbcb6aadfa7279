/*
 * Records one expense. The user picks a type from a fixed list and a date from a picker, then
 * types a whole-number amount and a description; submit sends them to the server through the
 * Retrofit ApiService. A text watcher copies the spinner text into expenseType, and the picked
 * date stays in myCalendar until updateLabel writes it into the date field. Submit flags every
 * blank or bad field at once and sends nothing unless all four hold values. It reads the account
 * email and access token from static fields of Constants and LoginActivity. The server's answer
 * opens a dialog offering the home screen or a fresh form, or shows a short failure toast.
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
import android.widget.EditText;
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
import ke.samaki.app.activities.Post.ExpenseModel;
import ke.samaki.app.activities.ui.LoginActivity;
import ke.samaki.app.activities.ui.MainActivity;
import ke.samaki.app.utils.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddExpense extends AppCompatActivity {

    /**
     * Retrofit service taken from ApiUtils in onCreate; its saveExpense call sends the finished
     * record.
     */
    ApiService mApiService;

    @BindView(R.id.expenseType)
    MaterialBetterSpinner mExpenseType;

    @BindView(R.id.dateExpense)
    TextInputEditText mDate;

    @BindView(R.id.tlDateExpense)
    TextInputLayout mDateLayout;

    @BindView(R.id.amount_inCash)
    TextInputEditText mCash;

    @BindView(R.id.tvAMountInCash)
    TextInputLayout mCashLayout;

    @BindView(R.id.descriptionEx)
    EditText mDescription;

    @BindView(R.id.tvlDescriptionEx)
    TextInputLayout mDescriptionLayout;

    @BindView(R.id.exSubmit)
    Button mSubmit;


    /**
     * The five options offered in the type dropdown; the chosen text is what gets sent as the
     * expense type.
     */
    String[] ExpenseTypes = {"Calls","Food", "Medical", "Travel", "Others"};
    /**
     * Keeps the picked date between picker openings, so the dialog reopens on the last choice;
     * before any pick it holds the moment this activity object was built.
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * Copy of the spinner text, refreshed after every change; this is the value passed to
     * ExpenseModel as the type.
     */
    private String expenseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expense);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Must follow setContentView because binding looks the views up in the inflated layout;
        // until it runs every @BindView field is null, so the adapter and listeners below need it
        // first.
        ButterKnife.bind(this);

        mApiService = ApiUtils.getAPIService();

        // simple_dropdown_item_1line shows each type as a single line of text in the dropdown.
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ExpenseTypes);
        mExpenseType.setAdapter(stringArrayAdapter);
        mExpenseType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                expenseType = mExpenseType.getText().toString();
            }
        });



        // The picker counts months from 0, as Calendar.MONTH does, so the value is stored
        // unchanged; only the date fields change and the time of day stays as it was.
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

        mDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the date held in myCalendar, which is today until the first
                // pick.
                new DatePickerDialog(AddExpense.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // None of the four checks returns early, so one tap shows the error on every blank
                // field; the type text is not trimmed, unlike the other three.
                if (mExpenseType.getText().toString().isEmpty())
                    mExpenseType.setError("Expense type cannot be blank");
                if (mDate.getText().toString().trim().isEmpty())
                    mDateLayout.setError("Date cannot be blank");
                if (mCash.getText().toString().trim().isEmpty())
                    mCashLayout.setError("Amount in cash cannot be blank");
                if (mDescription.getText().toString().trim().isEmpty())
                    mDescriptionLayout.setError("Description cannot be blank");

                // Read from the static Constants field at tap time, so it reflects its value at
                // that moment.
                String accountEmail = Constants.AccountEmail;
                String description = mDescription.getText().toString().trim();
                // Null when blank, or when Integer.parseInt refuses text such as "12.5" or values
                // above Integer.MAX_VALUE, which is flagged.
                Integer cash = null;
                if (!mCash.getText().toString().trim().isEmpty()) {
                    try {
                        cash = Integer.parseInt(mCash.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        mCashLayout.setError("Amount in cash must be a whole number");
                    }
                }

                // Sent only when every check above passed. The expense goes to the resource that
                // saveExpense posts to, under the account that records it.
                String date = mDate.getText().toString().trim();
                if (mExpenseType.getText().toString().isEmpty() || date.isEmpty() || cash == null
                        || description.isEmpty()) {
                    return;
                }
                // Argument order follows the ExpenseModel constructor, with two fixed literals
                // beside the user values; an amount typed as "1500" is sent as the integer 1500.
                ExpenseModel expenseModel = new ExpenseModel(accountEmail, description,
                        "Expense Record", date, expenseType, "expense_records", cash);
                // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure
                // on the main thread, so they can show dialogs and toasts directly.
                mApiService.saveExpense(LoginActivity.AccessToken, expenseModel).enqueue(new Callback<ExpenseModel>() {
                    @Override
                    public void onResponse(Call<ExpenseModel> call, Response<ExpenseModel> response) {
                        // Only status 200 counts as saved; any other code, 201 included, leads to
                        // the failure toast.
                        if (response.code() == 200) {
                            new FancyAlertDialog.Builder(AddExpense.this)
                                    .setTitle("Success!")
                                    .setBackgroundColor(Color.parseColor("#512DA8"))
                                    .setMessage("Expense was saved successfully!")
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
                                            // finish runs before startActivity so this form leaves
                                            // the back stack and Back from the home screen does
                                            // not return to an expense already saved.
                                            finish();
                                            startActivity(new Intent(AddExpense.this, MainActivity.class));
                                        }
                                    })
                                    .OnNegativeClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {
                                            // Starting a new instance after finishing this one
                                            // gives an empty form without clearing each field by
                                            // hand.
                                            finish();
                                            startActivity(new Intent(AddExpense.this, AddExpense.class));
                                        }
                                    })
                                    .build();
                        } else {
                            Toast.makeText(AddExpense.this, "Failed", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ExpenseModel> call, Throwable t) {
                        // A network or parsing failure shows the same text as a rejected request,
                        // so the user cannot tell the two apart.
                        Toast.makeText(AddExpense.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Returns true only when an active network exists and is both available and connected; a null
     * network gives false, and any exception is logged and also gives false.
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

    private void updateLabel() {
        // Four-digit year, two-digit month and day, and 24-hour time; Locale.ENGLISH keeps the
        // digits the same on any device language, and the time part is whatever myCalendar held,
        // since the picker sets only the date.
        String myFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

        mDate.setText(sdf.format(myCalendar.getTime()));
    }
}
