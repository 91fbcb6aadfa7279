/*
 * Lists stored UniversalModelClass records, each with its type, a "Recorded at:" time stamp and a
 * checkbox, and writes a ticked box back to the database. onBindViewHolder sets the box from
 * getChecked, where 0 means unticked and any other value means ticked. Each ViewHolder installs
 * one checkbox listener when it is created. When the box is ticked, the listener sets the record
 * at the holder's current adapter position to 1 and saves it through the adapter's dbHelper field.
 * onBindViewHolder replaces that field with a new DBHelper on every bind, so the listener depends
 * on at least one bind having set it.
 */
package ke.samaki.app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

import ke.samaki.app.Database.DBHelper;
import ke.samaki.app.R;
import ke.samaki.app.activities.Post.UniversalModelClass;

public class OfflineRecordAdapter extends RecyclerView.Adapter<OfflineRecordAdapter.ViewHolder> {
    private List<UniversalModelClass> universalModelClasses;
    private Context context;
    /**
     * Shared by all rows. It is assigned in onBindViewHolder and read by the checkbox listener,
     * and stays null until the first bind.
     */
    DBHelper dbHelper;
    public OfflineRecordAdapter(List<UniversalModelClass> universalModelClasses,  Context context) {
        // The caller's list is used directly, so setChecked in the listener changes the caller's
        // objects.
        this.universalModelClasses = universalModelClasses;
        this.context = context;

    }

    @Override
    public OfflineRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_record_item, parent, false);
        OfflineRecordAdapter.ViewHolder viewHolder = new OfflineRecordAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OfflineRecordAdapter.ViewHolder holder, final int position) {
        final UniversalModelClass umc;
        umc= universalModelClasses.get(position);
        // A fresh helper is created on each bind. The listener writes with, and then closes,
        // whichever helper the most recent bind created.
        dbHelper = new DBHelper(context);
        holder.productType.setText(umc.getDoctype());
        // For a date value of 10:30, the row reads "Recorded at: 10:30".
        holder.timeStamp.setText("Recorded at: "+umc.getDate());
        Log.e("Before CLicked :",String.valueOf(umc.getChecked()));
        // setChecked fires the ViewHolder's listener when the box's state actually changes. Going
        // to true re-runs the write of 1 for the record at the holder's adapter position.
        if (umc.getChecked()==0){
            holder.selectionState.setChecked(false);
        }else {
            holder.selectionState.setChecked(true);

        }


    }

    @Override
    public int getItemCount() {
        return universalModelClasses.size();
    }

    /**
     * Views are found with findViewById and listeners are set once per holder. A holder is reused
     * for different rows, so the listener reads the row at event time rather than capturing a
     * position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView productType;
        public TextView timeStamp;
        public CheckBox selectionState;

        public ViewHolder(View itemView) {
            super(itemView);
            productType = itemView.findViewById(R.id.type_of_record);
            timeStamp = itemView.findViewById(R.id.timestamp);

            selectionState = itemView.findViewById(R.id.brand_select);
            // Row clicks go to onClick, whose body is empty, so tapping outside the checkbox has
            // no effect.
            itemView.setOnClickListener(this);
            // Marks the record as selected, in memory and in the database
            selectionState.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Only ticking writes anything. Unticking leaves both the in-memory
                            // value and the database unchanged.
                            if (isChecked) {
                                // Read when the event happens, so the write goes to the record the
                                // holder currently shows.
                                int position = getAdapterPosition();
                                universalModelClasses.get(position).setChecked(1);
                                // updateRecord receives the record id and the flag just set, 1,
                                // passed as the string "1".
                                dbHelper.updateRecord(universalModelClasses.get(position).getId(),String.valueOf(universalModelClasses.get(position).getChecked()));
                                Log.e("Updated",String.valueOf(universalModelClasses.get(position).getId())+" "+ universalModelClasses.get(position).getChecked());
                                // The helper is closed after each write. The next onBindViewHolder
                                // call replaces the field with a new one.
                                dbHelper.close();
                            }
                        }
                    }
            );
        }

        @Override
        public void onClick(View view) {
        }
    }

}
