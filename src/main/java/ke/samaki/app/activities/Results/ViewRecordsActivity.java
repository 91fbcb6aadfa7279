/*
 * Loads all observation records once when the activity opens and lists them. onCreate binds the
 * list, progress bar and no-data text with ButterKnife and then calls getObservationDetails. That
 * method's OkHttp callback parses the response with ViewObservationsService and decides on the UI
 * thread whether to show the list or the no-data text. Either outcome hides the progress bar.
 */
package ke.samaki.app.activities.Results;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;

import ke.samaki.app.R;
import ke.samaki.app.adapters.ObservationListAdapter;
import ke.samaki.app.models.Observations;
import ke.samaki.app.services.ViewObservationsService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ViewRecordsActivity extends AppCompatActivity {

    @BindView(R.id.tableView)
    RecyclerView mRecyclerView;
    @BindView(R.id.obProgress) ProgressBar mProgress;
    @BindView(R.id.obNoData) TextView mNoData;

    private ObservationListAdapter mAdapter;
    /**
     * Set from the background callback before the UI runnable reads it.
     */
    public ArrayList<Observations> mObservation = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_records);

        // Must come before getObservationDetails, since both callbacks touch the bound views.
        ButterKnife.bind(this);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        Toolbar toolbar = findViewById(R.id.appToolBarVR);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The request takes no pond or filter and is started once per onCreate.
        getObservationDetails();
    }

    private void getObservationDetails() {
        final ViewObservationsService observationService = new ViewObservationsService();
        observationService.getObservations(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure hides the progress bar and shows the no-data text.
                e.printStackTrace();
                ViewRecordsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgress.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Parsing runs before the status check, so the list is built even for a non-200
                // response; it is shown only on 200.
                mObservation= observationService.processResults(response);

                ViewRecordsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    // The choice rests on the status code alone: a 200 with zero observations
                    // still takes this branch and shows an empty list, while any other code shows
                    // the no-data text.
                    if(response.code()==200) {
                        mProgress.setVisibility(View.GONE);
                        mNoData.setVisibility(View.GONE);

                        mAdapter = new ObservationListAdapter(getApplicationContext(), mObservation);
                        mRecyclerView.setAdapter(mAdapter);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ViewRecordsActivity.this);
                        mRecyclerView.setLayoutManager(layoutManager);
                        mRecyclerView.setHasFixedSize(true);
                        // Keeps the RecyclerView out of nested scrolling with its parent.
                        mRecyclerView.setNestedScrollingEnabled(false);

                    }
                    else {
                        mProgress.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                    }
                });

            }
        });

    }


}
