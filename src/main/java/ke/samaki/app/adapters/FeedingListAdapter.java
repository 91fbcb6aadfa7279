/*
 * Lists FeedingStockModel entries in a RecyclerView, one row per element of the constructor's
 * list. getItemCount reports the list size. onCreateViewHolder inflates list_feed_items into a
 * FeedingViewHolder. onBindViewHolder hands the entry at the requested position to bindFeeds,
 * which fills in the date, feed and quantity texts. The adapter keeps the caller's list rather
 * than a copy.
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
import ke.samaki.app.models.FeedingStockModel;

public class FeedingListAdapter extends RecyclerView.Adapter<FeedingListAdapter.FeedingViewHolder> {
    private ArrayList<FeedingStockModel> mFeedingList;
    private Context mContext;


    public FeedingListAdapter(Context context, ArrayList<FeedingStockModel> feedList) {
        mContext = context;
        // The list is shared with the caller. It is read only when a row is bound or when the
        // count is requested.
        mFeedingList = feedList;
    }

    @Override
    public FeedingListAdapter.FeedingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row layout's parameters while leaving
        // it to RecyclerView to add the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_feed_items, parent, false);
        FeedingListAdapter.FeedingViewHolder viewHolder = new FeedingListAdapter.FeedingViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FeedingListAdapter.FeedingViewHolder holder, int position) {
        // position comes from RecyclerView and is within 0 to getItemCount() - 1.
        holder.bindFeeds(mFeedingList.get(position));

    }

    @Override
    public int getItemCount() {
        return mFeedingList.size();
    }

    public class FeedingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dateTextViewFeed)
        TextView mFeedDateTextView;
        @BindView(R.id.feedType2)
        TextView mFeedType;
        @BindView(R.id.quantityView)

        TextView mQuantity;


        private Context mContext;

        public FeedingViewHolder(View itemView) {
            super(itemView);
            // This fills the three @BindView fields from itemView. Without it they stay null and
            // bindFeeds would throw on the first setText.
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        /**
         * The quantity is turned into text with String.valueOf, so 5 becomes "5". An int passed
         * straight to setText would be read as a string resource id.
         */
        public void bindFeeds(FeedingStockModel feedingStockModel) {
            mFeedDateTextView.setText(feedingStockModel.getDates());
            mFeedType.setText(feedingStockModel.getFeed());
            mQuantity.setText(String.valueOf(feedingStockModel.getQuantity()));
        }
    }
}
