package ke.samaki.app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ke.samaki.app.models.PerfomanceModel;

/** SKELETON, filled in by the record-lists work. */
public class TableFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public TableFragmentAdapter(Context context, ArrayList<PerfomanceModel> models) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
