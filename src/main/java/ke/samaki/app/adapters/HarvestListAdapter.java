/*
 * Lists HarvestTest records in a RecyclerView, one row for each element of the constructor's list.
 * getItemCount returns the list size. onCreateViewHolder inflates list_operation_items into a
 * RestaurantViewHolder. onBindViewHolder passes the record at the given position to bindHarvest,
 * which sets the creation date, fish type, harvested weight and sales texts. The list is held by
 * reference.
 */
package ke.samaki.app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import ke.samaki.app.R;
import ke.samaki.app.models.HarvestTest;

public class HarvestListAdapter extends RecyclerView.Adapter<HarvestListAdapter.RestaurantViewHolder> {
    private ArrayList<HarvestTest> mHarvestList;
    private Context mContext;


    public HarvestListAdapter(Context context, ArrayList<HarvestTest> harvestList) {
        mContext = context;
        // Not copied, so later changes to the caller's list appear in rows bound afterwards.
        mHarvestList = harvestList;
    }

    @Override
    public RestaurantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets RecyclerView add the row while the
        // layout's root parameters still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_operation_items, parent, false);
        RestaurantViewHolder viewHolder = new RestaurantViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RestaurantViewHolder holder, int position) {
        // RecyclerView passes a position between 0 and getItemCount() - 1.
        holder.bindHarvest(mHarvestList.get(position));

    }

    @Override
    public int getItemCount() {
        return mHarvestList.size();
    }

    /**
     * Views are found once in the constructor. Each bind only replaces their text, so the holder
     * can be reused for any harvest row.
     */
    public class RestaurantViewHolder extends  RecyclerView.ViewHolder{

        @BindView(R.id.dateTextView) TextView mDateTextView;
        @BindView(R.id.fishTypeTextView) TextView mFishType;
        @BindView(R.id.harvestedWeightTextView) TextView mHarvestWeight;
        @BindView(R.id.salesTextView) TextView mSales;

        private Context mContext;

        public RestaurantViewHolder(View itemView) {
            super(itemView);
            // Must precede bindHarvest, which writes into these views.
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        /**
         * Weight and sales go through String.valueOf, so a sale of 1500 appears as "1500". A bare
         * int given to setText would be treated as a string resource id.
         */
        public void bindHarvest(HarvestTest harvest) {
            mDateTextView.setText(harvest.getCreationDate());
            mFishType.setText(harvest.getFishType());
            mHarvestWeight.setText(String.valueOf(harvest.getHarvestWeight()));
            mSales.setText(String.valueOf(harvest.getSales()));
        }
    }
}
