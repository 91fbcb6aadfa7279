/*
 * Lists performance models as density rows. Each holder inflates the density row layout. Binding
 * writes the model's fish type, its density turned into text, and its status field into the unit
 * view. The adapter keeps the caller's list reference and counts rows by that list's current size.
 */
package ke.samaki.app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import ke.samaki.app.R;
import ke.samaki.app.models.PerfomanceModel;

/**
 * Shows one row per performance model with what the charts don't show: the stocking density's
 * fish type, figure and unit.
 */
public class TableFragmentAdapter extends RecyclerView.Adapter<TableFragmentAdapter.DensityViewHolder> {
    private ArrayList<PerfomanceModel> mModels;
    private Context mContext;

    public TableFragmentAdapter(Context context, ArrayList<PerfomanceModel> models) {
        mContext = context;
        mModels = models;
    }

    @Override
    public DensityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView, not the inflater, adds the row to the parent,
        // while the parent still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_density_items, parent, false);
        return new DensityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DensityViewHolder holder, int position) {
        holder.bindDensity(mModels.get(position));
    }

    @Override
    public int getItemCount() {
        // An empty model list shows no rows.
        return mModels.size();
    }

    public class DensityViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once in the holder's constructor and reused each time a recycled row is rebound.
         */
        TextView mFishType, mDensity, mUnit;

        public DensityViewHolder(View itemView) {
            super(itemView);
            mFishType = itemView.findViewById(R.id.densityFishType);
            mDensity = itemView.findViewById(R.id.densityValue);
            mUnit = itemView.findViewById(R.id.densityUnit);
        }

        public void bindDensity(PerfomanceModel model) {
            mFishType.setText(model.getmFishtype());
            // String.valueOf stops setText from reading a numeric density as a resource id.
            mDensity.setText(String.valueOf(model.getmDensity()));
            // The service hands the density's unit in as the model's status.
            mUnit.setText(model.getmStatus());
        }
    }
}
