/*
 * Shows harvest records for a pond picked from a dropdown of Constants.PondsName. Each pick writes
 * the name to the shared Constants.Pond, fetches again and sets a bold heading naming the pond.
 * onCreate also fetches once before any pick. HarvestService calls back off the main thread, so
 * getHarvestRecords parses the response there and posts to the UI thread to show either the list
 * or mNoResults.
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
import ke.samaki.app.adapters.HarvestListAdapter;
import ke.samaki.app.models.HarvestTest;
import ke.samaki.app.services.HarvestService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * This activity displays a list of harvesting records.
 */
public class DisplayHarvestingRecords extends AppCompatActivity {

    /**
     * The only field that ButterKnife binds here; the dropdown and both text views are looked up
     * with findViewById in onCreate.
     */
    @BindView(R.id.harvestRecords) RecyclerView mRecyclerView;

    MaterialBetterSpinner materialBetterSpinner;
    /**
     * mNoResults is the "no results" text that the fetch toggles. mResultsHeading names the
     * chosen pond, and it is never hidden.
     */
    TextView mNoResults, mResultsHeading;

    /**
     * Copied from Constants.PondsName when the activity is constructed; ponds added to that list
     * later are missing until a new instance is created.
     */
    String[] SPINNER_DATA = Constants.PondsName.toArray(new String[Constants.PondsName.size()]);

    private HarvestListAdapter mAdapter;

    /**
     * Each response replaces this list rather than appending to it, so it holds only the last
     * parsed result.
     */
    public ArrayList<HarvestTest> harvestTests = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_harvesting_records);
        // Must follow setContentView, because the binding looks up views in the layout just
        // inflated.
        ButterKnife.bind(this);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));

        Toolbar toolbar = findViewById(R.id.appToolBarHR);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        materialBetterSpinner = findViewById(R.id.pondsList3);
        mNoResults = findViewById(R.id.displayingResultsH);
        mResultsHeading = findViewById(R.id.displayingResultsHfor);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, SPINNER_DATA);
        materialBetterSpinner.setAdapter(adapter);

        // This first fetch runs before any pond is picked, with whatever Constants.Pond holds at
        // that moment.
        getHarvestRecords();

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
                // Logs the picked name at debug level under the tag "value".
                Log.d("value", value);

                // Written before the fetch starts, so code that reads the shared Constants.Pond
                // during the new request sees the new choice.
                Constants.Pond = value;

                getHarvestRecords();
                String results = "Displaying results for <b>"+ value +"</b>";
                // For example, picking "Pond A" sets Displaying results for Pond A, with the name
                // in bold.
                mResultsHeading.setText(Html.fromHtml(results));

            }
        });
    }

    /**
     * Fetches harvest records and shows either the list or the "no results" text. A failure
     * shows the "no results" text too.
     */
    private void getHarvestRecords(){
        // A new service is built for every call, and each call issues its own request. The
        // callbacks run on an OkHttp background thread.
        final HarvestService harvestService = new HarvestService();
        harvestService.getHarvestData(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The stack trace is only printed; the user sees just the "no results" text.
                e.printStackTrace();
                DisplayHarvestingRecords.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setVisibility(View.GONE);
                        mNoResults.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Parsing runs here on the background thread, and only the view changes are
                // posted, because views may be touched only on the main thread.
                harvestTests = harvestService.processResults(response);

                DisplayHarvestingRecords.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //If the list is not empty, display it; else display the "no results" text

                        if(harvestTests.size()!=0){
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mNoResults.setVisibility(View.GONE);
                            // Every non-empty response sets a fresh adapter and layout manager,
                            // replacing the ones from an earlier pond.
                            mAdapter = new HarvestListAdapter(getApplicationContext(), harvestTests);
                            mRecyclerView.setAdapter(mAdapter);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(DisplayHarvestingRecords.this);
                            mRecyclerView.setLayoutManager(layoutManager);
                            // Lets the RecyclerView skip relayouts when items change, since its
                            // own size does not depend on the adapter contents.
                            mRecyclerView.setHasFixedSize(true);
                        }else{
                            mRecyclerView.setVisibility(View.GONE);
                            mNoResults.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }
}
