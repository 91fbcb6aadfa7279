// Stand-in for TSnackbar (com.androidadvance.topsnackbar): a bar with one line of text, shown at
// the top of the nearest FrameLayout holding the given view and removed after its duration.
package com.androidadvance.topsnackbar;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ke.samaki.app.R;

public class TSnackbar {

    public static final int LENGTH_LONG = 0;
    private static final long LONG_MILLIS = 2750;

    private final ViewGroup parent;
    private final FrameLayout view;
    private final int duration;
    private int actionTextColor;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new FrameLayout(parent.getContext());
        view.setBackgroundColor(Color.parseColor("#323232"));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                parent.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        TextView textView = new TextView(parent.getContext());
        textView.setId(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        view.addView(textView);
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        View parent = view;
        while (!(parent instanceof FrameLayout) && parent.getParent() instanceof View) {
            parent = (View) parent.getParent();
        }
        return new TSnackbar((ViewGroup) parent, text, duration);
    }

    /** Kept for an action button; this bar has none. */
    public TSnackbar setActionTextColor(int color) {
        actionTextColor = color;
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        // The bar is added and later removed in one step with no slide animation, unlike the
        // library's TSnackbar, which animates in and out.
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        }, duration == LENGTH_LONG ? LONG_MILLIS : duration);
    }
}
