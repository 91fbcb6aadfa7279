/*
 * Shows the fish stock of a pond chosen from a dropdown. Picking a name maps it by position in
 * Constants.PondsName to the matching entry of Constants.PondsList, stores that in
 * Constants.fsPond and starts a GetFishStockService request. The OkHttp callback parses the
 * response into GetFishStockClass items. On the UI thread it either shows them through a new
 * FishStockAdapter or hides the list and shows the error view. All views are found by id; no
 * ButterKnife binding is used here.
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
import android.widget.TextView;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.IOException;
import java.util.ArrayList;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.R;
import ke.samaki.app.adapters.FishStockAdapter;
import ke.samaki.app.models.GetFishStockClass;
import ke.samaki.app.services.GetFishStockService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ViewFishStockActivity extends AppCompatActivity {

    private TextView mResults;
    RecyclerView mRecyclerview;
    MaterialBetterSpinner materialBetterSpinner;
    private FishStockAdapter mFishStockAdapter;
    /**
     * Replaced by each response rather than added to, so it holds only the last pond's stock.
     */
    public ArrayList<GetFishStockClass> mFishStock = new ArrayList<>();
    private TextView mError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_fish_stock);

        Toolbar toolbar=findViewById(R.id.toolbarFst);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        materialBetterSpinner= findViewById(R.id.pondsListFs);
        mError = findViewById(R.id.errorFs);
        mResults = findViewById(R.id.results);
        mRecyclerview = findViewById(R.id.fishStockRecordsRv);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mRecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The dropdown shows Constants.PondsName directly, so its positions line up with the
        // indexOf lookup in afterTextChanged.
        ArrayAdapter<String> arrayAdapter=new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,Constants.PondsName);
        materialBetterSpinner.setAdapter(arrayAdapter);
        // afterTextChanged runs on every change of the spinner text and starts a new request each
        // time.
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
                //Now get my pond id.....
                int index = Constants.PondsName.indexOf(value);
                String pond = Constants.PondsList.get(index);

                // Stored before getFishStock runs, so the request started next can read the chosen
                // pond's value from Constants.
                Constants.fsPond = pond;
                getFishStock();
                String results = "Displaying results for <b>" + value + "</b>";
                // Only the heading text changes here; this activity never changes the visibility
                // of mResults.
                mResults.setText(Html.fromHtml(results));
            }
        });

    }

    private void getFishStock() {
        final GetFishStockService getFishStockService = new GetFishStockService();
        getFishStockService.getFishStock(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure hides the list and shows the errorFs view, as an empty result does.
                e.printStackTrace();
                ViewFishStockActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerview.setVisibility(View.GONE);
                        mError.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response){
                // Parsing happens on the OkHttp background thread; only the view changes are
                // posted to the UI thread.
                mFishStock = getFishStockService.processResults(response);

                ViewFishStockActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Zero items, as when the pond has no stock records, take the else branch
                        // and show the same error view as a failed request.
                        if(mFishStock.size()!=0) {
                            mRecyclerview.setVisibility(View.VISIBLE);
                            mError.setVisibility(View.GONE);

                            // A fresh adapter and layout manager are set on each non-empty
                            // response, replacing the previous pond's list.
                            mFishStockAdapter = new FishStockAdapter(getApplicationContext(), mFishStock);
                            mRecyclerview.setAdapter(mFishStockAdapter);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ViewFishStockActivity.this);
                            mRecyclerview.setLayoutManager(layoutManager);
                            mRecyclerview.setHasFixedSize(true);
                        }
                        else {
                            mRecyclerview.setVisibility(View.GONE);
                            mError.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        });
    }
}
