/*
 * Shows GetFishStockClass entries in a RecyclerView, one row per element of the list passed in.
 * getItemCount gives the list size. onCreateViewHolder inflates item_fish_stock and wraps it in a
 * FishStockViewHolder. onBindViewHolder takes the entry at the row's position and has
 * bindFishStock write its date, fish type, quantity, initial length and initial weight into the
 * row.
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
import ke.samaki.app.models.GetFishStockClass;

public class FishStockAdapter extends RecyclerView.Adapter<FishStockAdapter.FishStockViewHolder> {
    private ArrayList<GetFishStockClass> mFishStockList;
    private Context mContext;


    public FishStockAdapter(Context context, ArrayList<GetFishStockClass> fishStock) {
        mContext = context;
        // Holds the caller's list itself, with no copy. The contents are read again each time a
        // row is bound.
        mFishStockList = fishStock;
    }

    @Override
    public FishStockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself. parent is passed so the
        // layout's root parameters take effect.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fish_stock, parent, false);
        FishStockViewHolder viewHolder = new FishStockViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FishStockViewHolder holder, int position) {
        // position is supplied by RecyclerView in the range 0 to getItemCount() - 1.
        holder.bindFishStock(mFishStockList.get(position));

    }

    @Override
    public int getItemCount() {
        return mFishStockList.size();
    }

    /**
     * Reused across rows. The five views are found once, and each bind only replaces their text.
     */
    public class FishStockViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDateTextViewFs)
        TextView mDateTextView;
        @BindView(R.id.tvFishTypeFs)
        TextView mFishType;

        @BindView(R.id.quantityFs)
        TextView mQuantityFs;

        @BindView(R.id.init_length)
        TextView mLength;

        @BindView(R.id.init_weight)
        TextView mWeight;

        private Context mContext;

        public FishStockViewHolder(View itemView) {
            super(itemView);
            // Needs to run before bindFishStock reads the fields.
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        /**
         * Date and fish type are set as returned. The three numeric values go through
         * String.valueOf, so a weight of 2.5 shows as "2.5". Passing an int straight to setText
         * would instead look up a string resource.
         */
        public void bindFishStock(GetFishStockClass fishStock) {
            mDateTextView.setText(fishStock.getDate());
            mFishType.setText(fishStock.getFish_type());
            mQuantityFs.setText(String.valueOf(fishStock.getStock_quantity()));
            mLength.setText(String.valueOf(fishStock.getInit_length()));
            mWeight.setText(String.valueOf(fishStock.getInit_weight()));
        }
    }
}
