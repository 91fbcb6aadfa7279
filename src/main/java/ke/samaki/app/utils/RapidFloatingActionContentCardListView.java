package ke.samaki.app.utils;

import android.content.Context;
import android.view.View;

import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionContent;

import java.util.List;

/**
 * The floating button's menu content: one card per CardItem. SKELETON, filled in by the home work.
 */
public class RapidFloatingActionContentCardListView extends RapidFloatingActionContent {

    public interface OnRapidFloatingActionContentCardListViewListener {
        void onRFACCardListItemClick(int position);
    }

    private OnRapidFloatingActionContentCardListViewListener listener;

    public RapidFloatingActionContentCardListView(Context context) {
        super(context);
    }

    public void setOnRapidFloatingActionContentCardListViewListener(OnRapidFloatingActionContentCardListViewListener listener) {
        this.listener = listener;
    }

    public void setList(List<CardItem> list) {
    }

    @Override
    protected void initialContentViews(View rootView) {
    }
}
