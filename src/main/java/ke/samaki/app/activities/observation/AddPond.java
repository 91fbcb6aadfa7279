/*
 * Lets the user register a pond on the farm. A spinner offering the single configured farm, plus
 * pond name, area and depth fields, are checked on submit and posted as a pond model through the
 * API service with the login access token. One progress dialog is created in onCreate, shown by
 * submitProgress at the start of each submit, and dismissed on every exit path: failed validation,
 * a server response of any code and a network failure. On success a dialog offers going home or
 * reopening the form. Any other outcome shows a toast and keeps the entered values.
 */
package ke.samaki.app.activities.observation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;

import ke.samaki.app.ApiService;
import ke.samaki.app.Constants.Constants;
import ke.samaki.app.R;
import ke.samaki.app.activities.Post.PondModelPost;
import ke.samaki.app.activities.ui.LoginActivity;
import ke.samaki.app.activities.ui.MainActivity;
import ke.samaki.app.utils.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPond extends AppCompatActivity {

    TextInputEditText mPondName, mArea, mDepth;
    TextInputLayout mPondNameLayout, mAreaLy, mDepthLayout;
    Button mSubmitButton;
    /**
     * Set by the spinner's text watcher. It stays null until a farm is chosen, and submit treats
     * null as missing.
     */
    String selectedFarm;
    MaterialBetterSpinner materialBetterSpinner;
    /**
     * Holds only Constants.farm, so the spinner offers exactly one choice.
     */
    ArrayList<String> farms = new ArrayList<>();
    private ProgressDialog dialog;

    ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pond);

        // Created once and reused for every submit, so the callbacks dismiss the same instance
        // that submitProgress showed.
        dialog = new ProgressDialog(AddPond.this);

        Toolbar toolbar = findViewById(R.id.toolbarAP);

        materialBetterSpinner = findViewById(R.id.spinnerFarm);

        farms.add(Constants.farm);

        mPondName = findViewById(R.id.etPondName);
        mArea = findViewById(R.id.tvArea);
        mDepth = findViewById(R.id.evDepth);

        apiService = ApiUtils.getAPIService();

        mPondNameLayout = findViewById(R.id.etPondNameLy);
        mAreaLy = findViewById(R.id.tvAreaLy);
        mDepthLayout = findViewById(R.id.evDepthLy);

        setSupportActionBar(toolbar);
        // Shows the up arrow on the toolbar set as the action bar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSubmitButton = findViewById(R.id.submitPond);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddPond.this,android.R.layout.simple_dropdown_item_1line,farms);
        materialBetterSpinner.setAdapter(adapter);
        materialBetterSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectedFarm = materialBetterSpinner.getText().toString().trim();
            }
        });

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitProgress();

                String farm = selectedFarm;
                Integer area = null;
                // The emptiness check here uses the untrimmed text. Input of only spaces passes
                // it, then parseInt of the trimmed empty string throws and shows the "whole
                // number" error instead.
                if(mArea.getText().toString().isEmpty()){
                    mAreaLy.setError("Area cannot be blank");
                }else{
                    try {
                        area = Integer.parseInt(mArea.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        mAreaLy.setError("Area must be a whole number");
                    }
                }

                Integer depth = null;
                if(mDepth.getText().toString().trim().isEmpty()){
                    // This error is set on the edit text itself rather than on its layout, unlike
                    // the area error.
                    mDepth.setError("Depth cannot be blank");
                }else{
                    try {
                        depth = Integer.parseInt(mDepth.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        mDepth.setError("Depth must be a whole number");
                    }
                }

                String name = null;
                if(mPondName.getText().toString().trim().isEmpty()){
                    mPondName.setError("Pond name cannot be blank");
                }else{
                    name = mPondName.getText().toString().trim();
                }

                // Each input is flagged on its own, so all missing values show errors in one
                // submit.
                if(selectedFarm == null){
                    materialBetterSpinner.setError("Please select a farm");
                }
                // A blank field keeps its error on screen and nothing is sent.
                if (farm == null || name == null || area == null || depth == null) {
                    dialog.dismiss();
                    return;
                }

                // Sent only after farm, name, area and depth are all non-null.
                PondModelPost model = new PondModelPost(farm, name, area, depth);

                // Asynchronous; the callbacks run on the main thread, where the dialogs and toasts
                // can be shown.
                apiService.savePond(LoginActivity.AccessToken, model).enqueue(new Callback<PondModelPost>() {
                    @Override
                    public void onResponse(Call<PondModelPost> call, Response<PondModelPost> response) {

                        // Only a 200 is success. Any other code shows the retry toast.
                        if (response.code() == 200){
                            // Guarded so the shared dialog is dismissed only while it is showing.
                            if (dialog.isShowing()){
                                dialog.dismiss();
                            }

                            new FancyAlertDialog.Builder(AddPond.this)
                                    .setTitle("Success!")
                                    .setBackgroundColor(Color.parseColor("#512DA8"))  //Don't pass R.color.colorvalue
                                    .setMessage("Pond was added successfully!")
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
                                            mDepth.getText().clear();
                                            mArea.getText().clear();
                                            mPondName.getText().clear();
                                            finish();
                                            Intent intent = new Intent(AddPond.this, MainActivity.class);
                                            startActivity(intent);
                                        }
                                    })
                                    .OnNegativeClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {
                                            mDepth.getText().clear();
                                            mArea.getText().clear();
                                            mPondName.getText().clear();
                                            finish();
                                            Intent n_intent = new Intent(AddPond.this, AddPond.class);
                                            startActivity(n_intent);
                                        }
                                    })
                                    .build();

                            // Clears the form right after the success dialog is built, so the
                            // fields are already empty before either button is pressed.
                            mDepth.getText().clear();
                            mArea.getText().clear();
                            mPondName.getText().clear();
                        }else {
                            if (dialog.isShowing()){
                                dialog.dismiss();
                            }
                            Toast.makeText(AddPond.this, "Failed to submit pond! Please try again later", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PondModelPost> call, Throwable t) {
                        if (dialog.isShowing()){
                            dialog.dismiss();
                        }
                        Toast.makeText(AddPond.this, "Failed to submit pond! Please try again later", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

    }

    /**
     * Called first in every submit, so the dialog stays up during validation and the request.
     */
    private void submitProgress() {
        dialog.setMessage("Submitting pond, please wait.");
        dialog.show();
    }
}
