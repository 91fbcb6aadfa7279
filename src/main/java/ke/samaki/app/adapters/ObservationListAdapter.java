/*
 * Shows Observations entries in a RecyclerView, one row per element of the list passed in.
 * getItemCount gives the row count. onCreateViewHolder inflates list_observation into a
 * RestaurantViewHolder. onBindViewHolder gives the entry at the requested position to
 * bindObservation, which sets the date and the observation text. Unlike the other list rows here,
 * both values are passed to setText as returned, without any String.valueOf conversion.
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
import ke.samaki.app.models.Observations;

public class ObservationListAdapter extends RecyclerView.Adapter<ObservationListAdapter.RestaurantViewHolder>{
    private ArrayList<Observations> mObservationList;
    private Context mContext;


    public ObservationListAdapter(Context context, ArrayList<Observations> observationList) {
        mContext = context;
        // Kept by reference. A null list makes getItemCount throw when it calls size().
        mObservationList = observationList;
    }

    @Override
    public ObservationListAdapter.RestaurantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row. Passing parent makes the
        // layout's root parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_observation, parent, false);
        ObservationListAdapter.RestaurantViewHolder viewHolder = new ObservationListAdapter.RestaurantViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ObservationListAdapter.RestaurantViewHolder holder, int position) {
        // position is within 0 to getItemCount() - 1, as supplied by RecyclerView.
        holder.bindObservation(mObservationList.get(position));

    }

    @Override
    public int getItemCount() {
        return mObservationList.size();
    }

    public class RestaurantViewHolder extends  RecyclerView.ViewHolder{

        @BindView(R.id.tvDateTextView3) TextView mDateTextView;
        @BindView(R.id.tvObservation) TextView mObservation;

        private Context mContext;

        public RestaurantViewHolder(View itemView) {
            super(itemView);
            // Needs to run before bindObservation uses the date and observation views.
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        /**
         * Both getters' results go straight to setText with no conversion. A reused holder simply
         * has its two texts replaced.
         */
        public void bindObservation(Observations observations) {
            mDateTextView.setText(observations.getObDate());
            mObservation.setText(observations.getObDetails());

        }
    }
}
