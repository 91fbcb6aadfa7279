/*
 * Menu content for a rapid floating action button, built from CardItem values. setList stores the
 * list and installs a new vertical LinearLayout as the root. initialContentViews then fills that
 * root with one inflated card per item, showing the item's icon and name. A click on a card
 * collapses the menu through the library's listener, then passes the card's index to the
 * registered listener if one is set. The listener field is read at tap time, so it can be
 * registered before or after setList.
 */
package ke.samaki.app.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionContent;

import java.util.ArrayList;
import java.util.List;

import ke.samaki.app.R;

/**
 * The floating button's menu content: one card per CardItem, showing its icon and name. A tap on a
 * card closes the menu and reports the card's position to the listener.
 */
public class RapidFloatingActionContentCardListView extends RapidFloatingActionContent {

    public interface OnRapidFloatingActionContentCardListViewListener {
        void onRFACCardListItemClick(int position);
    }

    private OnRapidFloatingActionContentCardListViewListener listener;
    /**
     * Empty by default, so the content has no cards until setList supplies items.
     */
    private List<CardItem> list = new ArrayList<>();

    public RapidFloatingActionContentCardListView(Context context) {
        super(context);
    }

    public void setOnRapidFloatingActionContentCardListViewListener(OnRapidFloatingActionContentCardListViewListener listener) {
        this.listener = listener;
    }

    public void setList(List<CardItem> list) {
        this.list = list;
        // A fresh root on each setList call, so cards from an earlier list are not kept.
        LinearLayout cards = new LinearLayout(getContext());
        cards.setOrientation(LinearLayout.VERTICAL);
        setRootView(cards);
    }

    @Override
    protected void initialContentViews(View rootView) {
        LinearLayout cards = (LinearLayout) rootView;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < list.size(); i++) {
            // A final copy of the index is needed because the anonymous click listener cannot
            // capture the changing loop variable.
            final int position = i;
            View card = inflater.inflate(R.layout.rfac_card_item, cards, false);
            ((ImageView) card.findViewById(R.id.rfac_card_icon)).setImageResource(list.get(i).getResId());
            ((TextView) card.findViewById(R.id.rfac_card_name)).setText(list.get(i).getName());
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu collapses first, so it closes even when no listener is registered.
                    onRapidFloatingActionListener.collapseContent();
                    if (listener != null) {
                        listener.onRFACCardListItemClick(position);
                    }
                }
            });
            // Cards are added in list order, so a card's position equals its index in the list.
            cards.addView(card);
        }
    }
}
