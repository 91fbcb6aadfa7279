/*
 * Connects the date, fish-type, harvested-weight and sales TextViews of a harvest row to a
 * HarvestListAdapter.RestaurantViewHolder. The constructor looks up each field's view by id under
 * source. unbind nulls the four fields and drops the holder, so the binding can be released only
 * once.
 */
package ke.samaki.app.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ke.samaki.app.R;

public class HarvestListAdapter$RestaurantViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value to detect a second call.
   */
  private HarvestListAdapter.RestaurantViewHolder target;

  @UiThread
  public HarvestListAdapter$RestaurantViewHolder_ViewBinding(
      HarvestListAdapter.RestaurantViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the field name if the id is missing under source or the
    // view is not a TextView.
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'mDateTextView'", TextView.class);
    target.mFishType = Utils.findRequiredViewAsType(source, R.id.fishTypeTextView, "field 'mFishType'", TextView.class);
    target.mHarvestWeight = Utils.findRequiredViewAsType(source, R.id.harvestedWeightTextView, "field 'mHarvestWeight'", TextView.class);
    target.mSales = Utils.findRequiredViewAsType(source, R.id.salesTextView, "field 'mSales'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HarvestListAdapter.RestaurantViewHolder target = this.target;
    // Because the field is cleared before the views are nulled, a repeated unbind fails here
    // rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTextView = null;
    target.mFishType = null;
    target.mHarvestWeight = null;
    // After this the holder keeps no references to the row's views.
    target.mSales = null;
  }
}
