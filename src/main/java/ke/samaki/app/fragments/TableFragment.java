/*
 * Lists performance rows for the pond picked from a dropdown. Picking a name stores the matching
 * Constants.PondsList entry in Constants.performancePond and calls getPerfomanceData. That method
 * fetches through PerformanceService and, on the UI thread, shows the parsed models in
 * mRecyclerView through a new TableFragmentAdapter. No fetch starts until the dropdown text
 * changes.
 */
package ke.samaki.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.IOException;
import java.util.ArrayList;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.R;
import ke.samaki.app.adapters.TableFragmentAdapter;
import ke.samaki.app.models.PerfomanceModel;
import ke.samaki.app.services.PerformanceService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TableFragment extends Fragment {
    RecyclerView mRecyclerView;
    @BindView(R.id.errorSampling)
    TextView mError;
    TextView mResults;

    private TableFragmentAdapter mAdapter;


    MaterialBetterSpinner materialBetterSpinner;

    /**
     * Replaced whole by each response and handed to the adapter as is.
     */
    public ArrayList<PerfomanceModel> mPerformance = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_table, container, false);
        mRecyclerView = v.findViewById(R.id.my_recycler_view);

        materialBetterSpinner = v.findViewById(R.id.pondsListTable);
        // The choices come from PondsName, and the lookup below uses it too.
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, Constants.PondsName);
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
                String name = materialBetterSpinner.getText().toString();
                // PondsName and PondsList must line up index for index. A name that is not found
                // gives -1.
                int index = Constants.PondsName.indexOf(name);
                Constants.performancePond = Constants.PondsList.get(index);

                getPerfomanceData();

            }
        });

        return v;
    }

    /**
     * Asynchronous: returns at once, and the list updates later on the UI thread. A failed request
     * is only printed, so the rows already shown stay.
     */
    private void getPerfomanceData() {
        PerformanceService performanceService = new PerformanceService();

        performanceService.getPerformance(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }


            @Override
            public void onResponse(Call call, Response response) {



                // Parsed on OkHttp's background thread; only the view changes are posted to the UI
                // thread.
                mPerformance = performanceService.processResults(response);
                // The fragment is detached when the user left before the answer came.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty response clears the previous pond's rows.
                        if (mPerformance.size()!=0){
                            // A fresh adapter is built for each response, holding the application
                            // context rather than the activity.
                            mAdapter = new TableFragmentAdapter(getActivity().getApplicationContext(), mPerformance);
                            mRecyclerView.setAdapter(mAdapter);
                            // The layout manager is also replaced on every response, which resets
                            // the list to a vertical layout.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            mRecyclerView.setLayoutManager(layoutManager);
                            // Tells RecyclerView that its own size does not change with the
                            // adapter's contents.
                            mRecyclerView.setHasFixedSize(true);

                        } else {
                            mRecyclerView.setAdapter(null);
                        }
                    }
                });

            }
        });

    }
}
