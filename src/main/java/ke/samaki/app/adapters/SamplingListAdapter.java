/*
 * Feeds a RecyclerView with sampling records. onCreateViewHolder inflates one row layout per
 * holder, and onBindViewHolder passes the record at the row's position to that holder. The holder
 * then writes the record's date and fish type as text, and its fish count and average weight
 * through String.valueOf. The adapter keeps the list reference the caller passed in, so changes to
 * that list reach the rows once the adapter is notified.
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
import ke.samaki.app.models.Sampling;

/**
 * Shows one row per sampling record: its date, fish type, number of fish and average weight.
 */
public class SamplingListAdapter extends RecyclerView.Adapter<SamplingListAdapter.SamplingViewHolder> {
    private ArrayList<Sampling> mSamplingList;
    private Context mContext;

    public SamplingListAdapter(Context context, ArrayList<Sampling> samplings) {
        mContext = context;
        mSamplingList = samplings;
    }

    @Override
    public SamplingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sampling_items, parent, false);
        return new SamplingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SamplingViewHolder holder, int position) {
        holder.bindSampling(mSamplingList.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count is the list's current size, so an empty list shows no rows.
        return mSamplingList.size();
    }

    public class SamplingViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so rebinding a recycled row repeats no findViewById calls.
         */
        TextView mDate, mFishType, mNoOfFish, mAvWeight;

        public SamplingViewHolder(View itemView) {
            super(itemView);
            mDate = itemView.findViewById(R.id.sampleDate);
            mFishType = itemView.findViewById(R.id.sampleFishType);
            mNoOfFish = itemView.findViewById(R.id.sampleNoOfFish);
            mAvWeight = itemView.findViewById(R.id.sampleAvWeight);
        }

        public void bindSampling(Sampling sampling) {
            mDate.setText(sampling.getSampleCreationDate());
            mFishType.setText(sampling.getSampleFishType());
            // Numbers are turned into text first, because setText given an int would treat it as a
            // string resource id.
            mNoOfFish.setText(String.valueOf(sampling.getNo_of_fish()));
            mAvWeight.setText(String.valueOf(sampling.getAv_weight()));
        }
    }
}
