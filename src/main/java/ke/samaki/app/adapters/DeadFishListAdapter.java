/*
 * Shows DeadFish records in a RecyclerView, one row for each element of the list given to the
 * constructor. RecyclerView asks getItemCount for the number of rows. onCreateViewHolder inflates
 * list_deadfish_items into a DeadFishViewHolder. onBindViewHolder passes the record at the row's
 * position to bindDeadFish, which writes the date, quantity and fish type into that row's views.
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
import ke.samaki.app.models.DeadFish;

public class DeadFishListAdapter extends RecyclerView.Adapter<DeadFishListAdapter.DeadFishViewHolder> {
    private ArrayList<DeadFish> mDeadFishList;
    private Context mContext;


    public DeadFishListAdapter(Context context, ArrayList<DeadFish> deadFish) {
        mContext = context;
        // The list is stored by reference, not copied. A null list makes getItemCount throw when
        // it calls size().
        mDeadFishList = deadFish;
    }

    @Override
    public DeadFishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. parent is still
        // passed so that the layout's root parameters are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_deadfish_items, parent, false);
        DeadFishViewHolder viewHolder = new DeadFishViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DeadFishViewHolder holder, int position) {
        // RecyclerView supplies position in the range 0 to getItemCount() - 1. A reused holder
        // just gets its three texts overwritten.
        holder.bindDeadFish(mDeadFishList.get(position));

    }

    @Override
    public int getItemCount() {
        return mDeadFishList.size();
    }


    /**
     * One instance serves many rows over time. Its views are looked up once in the constructor,
     * and bindDeadFish only replaces their text.
     */
    public class DeadFishViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dateTextViewDeadF)
        TextView mDeadFishDateTextView;
        @BindView(R.id.tvNumberofDFish)
        TextView mQuantity;
        @BindView(R.id.tvFishTypeDf)
        TextView mFishType;

        private Context mContext;

        public DeadFishViewHolder(View itemView) {
            super(itemView);
            // Must run before bindDeadFish, which uses the bound views.
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        /**
         * The quantity goes through String.valueOf, so 12 is shown as "12". Calling
         * TextView.setText with an int would look up a string resource with that id instead.
         */
        public void bindDeadFish(DeadFish fish) {
            mDeadFishDateTextView.setText(fish.getDeadFishDate());
            mQuantity.setText(String.valueOf(fish.getDeadFishQuantity()));
            mFishType.setText(fish.getFishtype());
        }
    }
}
