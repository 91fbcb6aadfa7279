/*
 * Shows dead fish records for a pond picked from a dropdown. onCreate binds the views, fills the
 * dropdown from Constants.PondsName and starts one fetch. Each later pick writes the pond name to
 * the shared Constants.Pond and fetches again. DeadFishService calls back off the main thread, so
 * getDeadFishData parses the response there and posts to the UI thread to switch between the list
 * and the empty-state layout; mDeadFish is written on the callback thread and read inside the
 * posted Runnable.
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
import ke.samaki.app.adapters.DeadFishListAdapter;
import ke.samaki.app.models.DeadFish;
import ke.samaki.app.services.DeadFishService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * This activity displays a list of dead fish records.
 */
public class DisplayDeadFishRecords extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated binding class; null before that
     * call.
     */
    @BindView(R.id.deadFishRecords) RecyclerView mRecyclerView;
    @BindView(R.id.notAvailable) LinearLayout mErrorLayout;
    @BindView(R.id.tableRow1Df) TableRow mTableRow;

    MaterialBetterSpinner materialBetterSpinner;
    TextView mResults;

    /**
     * Copied from Constants.PondsName when the activity is constructed, so ponds added to that
     * list later are missing until a new instance is created.
     */
    String[] SPINNER_DATA = Constants.PondsName.toArray(new String[Constants.PondsName.size()]);

    private DeadFishListAdapter mAdapter;

    /**
     * Each response replaces this list rather than appending to it, so it holds only the last
     * parsed result.
     */
    public ArrayList<DeadFish> mDeadFish = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_dead_fish_records);
        // Must follow setContentView, because the binding looks up views in the layout just
        // inflated.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbarDF);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));

        materialBetterSpinner = findViewById(R.id.pondsListDeadF);
        mResults = findViewById(R.id.displayingResults);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, SPINNER_DATA);
        materialBetterSpinner.setAdapter(adapter);

        // This first fetch runs before any pond is picked, with whatever Constants.Pond holds at
        // that moment.
        getDeadFishData();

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
                // Written before the fetch starts, so code that reads the shared Constants.Pond
                // during the new request sees the new choice.
                Constants.Pond = value;

                getDeadFishData();
                // The name is wrapped in bold tags and rendered by Html.fromHtml; for example,
                // picking "Pond A" shows Displaying results for Pond A, with the name in bold.
                String results = "Displaying results for <b>"+ value +"</b>";
                // Shown at once; an empty or failed response hides it again until the next pick.
                mResults.setVisibility(View.VISIBLE);
                mResults.setText(Html.fromHtml(results));


            }
        });
    }

    /**
     * Fetches the records and then shows either the list or the empty-state layout. A failure
     * shows the empty-state layout too.
     */
    private void getDeadFishData(){

        // A new service is built for every call, and each call issues its own request. The
        // callback methods run on an OkHttp background thread, not the main thread.
        final DeadFishService deadFishService = new DeadFishService();
        deadFishService.getDeadFishData(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The stack trace is only printed; the user sees just the empty-state layout.
                e.printStackTrace();
                DisplayDeadFishRecords.this.runOnUiThread(new Runnable() {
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
                mDeadFish = deadFishService.processResults(response);

                DisplayDeadFishRecords.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //If the list is not empty, display it; else display the empty-state layout

                        if(mDeadFish.size()!=0){
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mTableRow.setVisibility(View.VISIBLE);
                            mErrorLayout.setVisibility(View.GONE);
                            // Every non-empty response sets a fresh adapter and layout manager,
                            // replacing the ones from an earlier pond.
                            mAdapter = new DeadFishListAdapter(getApplicationContext(), mDeadFish);
                            mRecyclerView.setAdapter(mAdapter);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(DisplayDeadFishRecords.this);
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
