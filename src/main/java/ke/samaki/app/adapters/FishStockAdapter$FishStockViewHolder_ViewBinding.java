/*
 * Connects the five TextViews of a fish-stock row (date, fish type, quantity, length, weight) to a
 * FishStockAdapter.FishStockViewHolder. The constructor fills each field by looking up its id
 * under source. unbind nulls all five fields and drops the holder, which makes a repeated unbind
 * throw.
 */
package ke.samaki.app.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ke.samaki.app.R;

public class FishStockAdapter$FishStockViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  private FishStockAdapter.FishStockViewHolder target;

  @UiThread
  public FishStockAdapter$FishStockViewHolder_ViewBinding(
      FishStockAdapter.FishStockViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing or the view is not a TextView.
    // This stops construction at the first bad view.
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.tvDateTextViewFs, "field 'mDateTextView'", TextView.class);
    target.mFishType = Utils.findRequiredViewAsType(source, R.id.tvFishTypeFs, "field 'mFishType'", TextView.class);
    target.mQuantityFs = Utils.findRequiredViewAsType(source, R.id.quantityFs, "field 'mQuantityFs'", TextView.class);
    target.mLength = Utils.findRequiredViewAsType(source, R.id.init_length, "field 'mLength'", TextView.class);
    target.mWeight = Utils.findRequiredViewAsType(source, R.id.init_weight, "field 'mWeight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FishStockAdapter.FishStockViewHolder target = this.target;
    // The target is read into a local and the field cleared first, so that only one unbind call
    // succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTextView = null;
    target.mFishType = null;
    target.mQuantityFs = null;
    target.mLength = null;
    // Nulling every field lets the views be collected even if the holder object is kept.
    target.mWeight = null;
  }
}
