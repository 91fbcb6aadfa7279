/*
 * Lets the user pick a pond from a dropdown and lists that pond's sampling records. Each text
 * change in the spinner stores the chosen name in Constants.Pond, starts a SamplingService request
 * and shows a heading. The OkHttp callback turns the response into Sampling objects. Back on the
 * UI thread, it either fills the RecyclerView through a new SamplingListAdapter or hides the list
 * and heading and shows the error view. ButterKnife binds the list and error views; the spinner
 * and heading are found by id.
 */
package ke.samaki.app.activities.Results;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.IOException;
import java.util.ArrayList;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.R;
import ke.samaki.app.adapters.SamplingListAdapter;
import ke.samaki.app.models.Sampling;
import ke.samaki.app.services.SamplingService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DisplaySamplingRecords extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated binding class, so it is null
     * before that call.
     */
    @BindView(R.id.sampleRecords)
    RecyclerView mRecyclerView;
    @BindView(R.id.errorSampling)
    TextView mError;
    MaterialBetterSpinner materialBetterSpinner;
    private SamplingListAdapter mAdapter;
    /**
     * Replaced as a whole by each response rather than appended to, so it holds only the latest
     * pond's records.
     */
    public ArrayList<Sampling> mSampling = new ArrayList<>();
    TextView mResults;
    /**
     * Copied into an array once, when the activity is constructed, so ponds added to
     * Constants.SamplePonds later do not appear until the activity is created again.
     */
    String[] SPINNER_DATA = Constants.SamplePonds.toArray(new String[Constants.SamplePonds.size()]);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_sampling_records);

        // Must follow setContentView, since binding looks the ids up in the content view.
        ButterKnife.bind(this);

        Toolbar mToolbar = findViewById(R.id.toolbar5SR);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));


        materialBetterSpinner= findViewById(R.id.pondsList9);
        mResults = findViewById(R.id.displayingResults);

        ArrayAdapter<String> arrayAdapter=new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line,SPINNER_DATA);
        materialBetterSpinner.setAdapter(arrayAdapter);
        // afterTextChanged fires for every text change, including each pick from the dropdown, and
        // each one starts a fresh request; the other two callbacks are left empty.
        materialBetterSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = materialBetterSpinner.getText().toString();

                Log.d("value",value);

                // Set before getSamplingData is called, so anything that reads Constants.Pond
                // during the request sees the new pond.
                Constants.Pond = value;
                getSamplingData();
                String results = "Displaying results for <b>" + value + "</b>";
                // Shown at once while the request is in flight; the callback hides it again if the
                // request fails or returns nothing.
                mResults.setVisibility(View.VISIBLE);
                // Html.fromHtml renders the b tags, so picking a pond shows the heading with the
                // pond name in bold.
                mResults.setText(Html.fromHtml(results));
            }
        });

    }

    private void getSamplingData() {
        final SamplingService samplingService = new SamplingService();
        // OkHttp calls back on a background thread. A failure shows mError, as an empty result
        // does.
        samplingService.getSampleData(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                DisplaySamplingRecords.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setVisibility(View.GONE);
                        mResults.setVisibility(View.GONE);
                        mError.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response){
                // Parsed on the OkHttp thread before posting, so the UI runnable only reads the
                // finished list.
                mSampling= samplingService.processResults(response);

                DisplaySamplingRecords.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty list, for example zero records for the chosen pond, takes the
                        // else branch and looks the same on screen as a failed request.
                        if(mSampling.size()!=0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mResults.setVisibility(View.VISIBLE);
                            mError.setVisibility(View.GONE);

                            // A new adapter and layout manager are made on every non-empty
                            // response, replacing those of the previous pond.
                            mAdapter = new SamplingListAdapter(getApplicationContext(), mSampling);
                            mRecyclerView.setAdapter(mAdapter);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(DisplaySamplingRecords.this);
                            mRecyclerView.setLayoutManager(layoutManager);
                            mRecyclerView.setHasFixedSize(true);
                        }
                        else {
                            mRecyclerView.setVisibility(View.GONE);
                            mResults.setVisibility(View.GONE);
                            mError.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        });
    }

}
