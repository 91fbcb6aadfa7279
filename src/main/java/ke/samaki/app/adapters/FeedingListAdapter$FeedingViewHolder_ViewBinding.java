/*
 * Connects the date, feed-type and quantity TextViews of a feeding row to a
 * FeedingListAdapter.FeedingViewHolder. The constructor looks up each view by id in source. unbind
 * nulls the fields again and forgets the holder, so a second unbind throws.
 */
package ke.samaki.app.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ke.samaki.app.R;

public class FeedingListAdapter$FeedingViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only while the binding is active. unbind checks this field to reject repeated calls.
   */
  private FeedingListAdapter.FeedingViewHolder target;

  @UiThread
  public FeedingListAdapter$FeedingViewHolder_ViewBinding(
      FeedingListAdapter.FeedingViewHolder target, View source) {
    this.target = target;

    target.mFeedDateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextViewFeed, "field 'mFeedDateTextView'", TextView.class);
    target.mFeedType = Utils.findRequiredViewAsType(source, R.id.feedType2, "field 'mFeedType'", TextView.class);
    // Any id that is missing, or a view that is not a TextView, stops construction with an
    // exception naming the field.
    target.mQuantity = Utils.findRequiredViewAsType(source, R.id.quantityView, "field 'mQuantity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedingListAdapter.FeedingViewHolder target = this.target;
    // Clearing this.target before the fields are nulled makes the next unbind call hit this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedDateTextView = null;
    target.mFeedType = null;
    target.mQuantity = null;
  }
}
