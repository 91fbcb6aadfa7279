/*
 * Shows the records that the forms saved offline and sends the ones marked as checked to the API.
 * Each checked row is rebuilt into the Post model that matches its doctype and sent with the same
 * save call its form uses. Each reply counts down a shared pending total; a row is deleted only
 * when the server answered 200. When the last reply arrives, a summary shows and the list is
 * reloaded from the database.
 */
package ke.samaki.app.activities.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import ke.samaki.app.ApiService;
import ke.samaki.app.Constants.Constants;
import ke.samaki.app.Database.DBHelper;
import ke.samaki.app.R;
import ke.samaki.app.activities.Post.DeadFishPostModel;
import ke.samaki.app.activities.Post.FeedingPost;
import ke.samaki.app.activities.Post.HarvestData;
import ke.samaki.app.activities.Post.ObservationModelPost;
import ke.samaki.app.activities.Post.SampleRecordModel;
import ke.samaki.app.activities.Post.UniversalModelClass;
import ke.samaki.app.adapters.OfflineRecordAdapter;
import ke.samaki.app.utils.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the records that the forms kept offline and sends the checked ones. A record leaves the
 * local table only once the server has taken it.
 */
public class OfflineRecordsActivity extends AppCompatActivity {

    DBHelper dbHelper;
    ApiService mApiService;
    RecyclerView mRecyclerView;
    TextView mEmpty;
    /**
     * Counters for the current send batch; pending falls to zero when every checked record has an
     * outcome.
     */
    int pending, sent, failed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_records);
        Toolbar toolbar = findViewById(R.id.toolbarOffline);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.offline_records_title);

        dbHelper = new DBHelper(getApplicationContext());
        mApiService = ApiUtils.getAPIService();
        mRecyclerView = findViewById(R.id.offlineRecords);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEmpty = findViewById(R.id.noOfflineRecords);

        Button send = findViewById(R.id.sendOfflineRecords);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChecked();
            }
        });
        showRecords();
    }

    private void showRecords() {
        List<UniversalModelClass> records = dbHelper.getAllRecords();
        mRecyclerView.setAdapter(new OfflineRecordAdapter(records, this));
        mEmpty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void sendChecked() {
        // A batch still waiting on replies blocks a new one, so no record is sent twice at once.
        if (pending > 0) return;
        List<UniversalModelClass> checked = new ArrayList<>();
        // The checked flag is read from the stored rows, not from the adapter on screen.
        for (UniversalModelClass record : dbHelper.getAllRecords()) {
            if (record.getChecked() != 0) checked.add(record);
        }
        if (checked.isEmpty()) {
            Toast.makeText(this, "No records checked", Toast.LENGTH_SHORT).show();
            return;
        }
        // The total is set before any call starts, so a reply cannot bring it to zero early.
        pending = checked.size();
        sent = 0;
        failed = 0;
        for (UniversalModelClass record : checked) {
            Call<?> call = callFor(record);
            // A row whose doctype matches none of the known kinds counts as failed at once and
            // stays in the table.
            if (call == null) {
                done(record, false);
            } else {
                send(call, record);
            }
        }
    }

    private <T> void send(Call<T> call, final UniversalModelClass record) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // As in the forms, only 200 counts as taken by the server.
                done(record, response.code() == 200);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                done(record, false);
            }
        });
    }

    /** Builds the record into its kind's Post model, the way its form sends it. */
    private Call<?> callFor(UniversalModelClass r) {
        String token = LoginActivity.AccessToken;
        String owner = Constants.AccountEmail;
        // A null doctype becomes an empty string, because a switch on a null String throws; it
        // then falls to the default case.
        String doctype = r.getDoctype() == null ? "" : r.getDoctype();
        switch (doctype) {
            case "Dead Fish Record":
                return mApiService.saveDeadFishRecord(token, new DeadFishPostModel(r.getParent(), r.getFish_type(),
                        doctype, r.getParenttype(), r.getDate(), owner, r.getFish_no(), r.getParentfield()));
            case "Sampling Record":
                return mApiService.saveSampleRecord(token, new SampleRecordModel(r.getParent(), r.getAvg_weight(),
                        r.getFish_type(), doctype, r.getParenttype(), r.getDate(), r.getFish_no(), owner, r.getParentfield()));
            case "Feeding Record":
                return mApiService.saveFeedingRecord(token, new FeedingPost(r.getFeed(), r.getParent(), doctype,
                        r.getParenttype(), r.getDate(), owner, r.getQuantity(), r.getParentfield()));
            case "Harvesting Record":
                return mApiService.saveHarvestRecord(token, new HarvestData(r.getCustomer(), r.getParent(),
                        r.getFish_type(), doctype, r.getParenttype(), r.getTotal_weight(), r.getDate(), owner,
                        r.getSales_amount(), r.getRate(), r.getParentfield()));
            case "Observation Record":
                return mApiService.saveObservationRecord(token, new ObservationModelPost(r.getParent(), doctype,
                        r.getParenttype(), r.getDate(), owner, r.getObservation(), r.getParentfield()));
            default:
                return null;
        }
    }

    /**
     * Records one outcome for a record: a taken row is removed from the database, and anything
     * else is kept for another try.
     */
    private void done(UniversalModelClass record, boolean taken) {
        if (taken) {
            dbHelper.deleteRecord(record.getId());
            sent++;
        } else {
            failed++;
        }
        // For example, with three checked rows where one has an unknown doctype, one gets 200 and
        // one gets 500, the summary reads "1 sent, 2 failed" and one row leaves the list.
        if (--pending == 0) {
            Toast.makeText(this, sent + " sent, " + failed + " failed", Toast.LENGTH_LONG).show();
            showRecords();
        }
    }
}
