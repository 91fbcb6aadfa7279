/*
 * Shows feeding records for a pond picked from a dropdown of Constants.FeedingPonds. Each pick
 * looks up the matching entry in Constants.FeedingCodes, stores it in the shared
 * Constants.selectedFeed and fetches again. onCreate also runs one fetch before any pick.
 * FeedStockService calls back off the main thread, so getFeedingData parses the response there and
 * posts to the UI thread to switch between the list and the empty-state layout.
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
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.IOException;
import java.util.ArrayList;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.R;
import ke.samaki.app.adapters.FeedingListAdapter;
import ke.samaki.app.models.FeedingStockModel;
import ke.samaki.app.services.FeedStockService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * This activity displays a list of feeds records.
 */

public class DisplayFeedingRecordsActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated binding class; null before that
     * call.
     */
    @BindView(R.id.feedingRecords) RecyclerView mRecyclerView;
    @BindView(R.id.notAvailableF) LinearLayout mErrorLayout;
    @BindView(R.id.tableRowF) TableRow mTableRow;

    MaterialBetterSpinner materialBetterSpinner;
    TextView mResults;

    /**
     * Copied from Constants.FeedingPonds when the activity is constructed; names added to that
     * list later are missing until a new instance is created.
     */
    String[] SPINNER_DATA = Constants.FeedingPonds.toArray(new String[Constants.FeedingPonds.size()]);

    private FeedingListAdapter mAdapter;

    /**
     * Each response replaces this list rather than appending to it, so it holds only the last
     * parsed result.
     */
    public ArrayList<FeedingStockModel> mFeeding = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_feeding_records);
        // Must follow setContentView, because the binding looks up views in the layout just
        // inflated.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.appToolBarFR);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));

        materialBetterSpinner = findViewById(R.id.pondsList4);
        mResults = findViewById(R.id.displayingResults);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, SPINNER_DATA);
        materialBetterSpinner.setAdapter(adapter);

        // This first fetch runs before any pond is picked, with whatever Constants.selectedFeed
        // holds at that moment.
        getFeedingData();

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
                // FeedingPonds and FeedingCodes are read as parallel lists: the name at position i
                // maps to the code at position i, so the third name gives FeedingCodes.get(2).
                // indexOf returns -1 for text that is not one of the names.
                int index = Constants.FeedingPonds.indexOf(value);
                // Set before the fetch starts, so code that reads Constants.selectedFeed during
                // the new request sees the new choice.
                Constants.selectedFeed = Constants.FeedingCodes.get(index);

                getFeedingData();
                // The name is rendered in bold by Html.fromHtml; for example, picking "Pond A"
                // shows Displaying results for Pond A.
                String results = "Displaying results for <b>"+ value +"</b>";
                // Shown at once; an empty or failed response hides it again until the next pick.
                mResults.setVisibility(View.VISIBLE);
                mResults.setText(Html.fromHtml(results));


            }
        });


    }

    /**
     * Fetches feeding records and shows either the list or the empty-state layout. A failure
     * shows the empty-state layout too.
     */
    private void getFeedingData(){

        // A new service is built for every call, and each call issues its own request. The
        // callbacks run on an OkHttp background thread.
        final FeedStockService feedingService = new FeedStockService();
        feedingService.getFeedData(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The stack trace is only printed; the user sees just the empty-state layout.
                e.printStackTrace();
                DisplayFeedingRecordsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mErrorLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        mResults.setVisibility(View.GONE);
                        mTableRow.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Parsing runs here on the background thread, and only the view changes are
                // posted, because views may be touched only on the main thread.
                mFeeding = feedingService.processResults(response);

                DisplayFeedingRecordsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //If the list is not empty, display it; else display the empty-state layout

                        if(mFeeding.size()!=0){
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mTableRow.setVisibility(View.VISIBLE);
                            mErrorLayout.setVisibility(View.GONE);
                            // Every non-empty response sets a fresh adapter and layout manager,
                            // replacing the ones from an earlier pick.
                            mAdapter = new FeedingListAdapter(getApplicationContext(), mFeeding);
                            mRecyclerView.setAdapter(mAdapter);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(DisplayFeedingRecordsActivity.this);
                            mRecyclerView.setLayoutManager(layoutManager);
                            // Tells the RecyclerView that its own size does not depend on the
                            // adapter contents, so it can skip relayouts when items change.
                            mRecyclerView.setHasFixedSize(true);
                        }else{
                            mErrorLayout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            mResults.setVisibility(View.GONE);
                            mTableRow.setVisibility(View.GONE);
                        }
                    }
                });

            }
        });

    }

}
