/*
 * Connects the date and observation TextViews of an observation row to an
 * ObservationListAdapter.RestaurantViewHolder. The constructor finds both views by id under
 * source. unbind nulls them again and clears the holder reference, so a second unbind throws.
 */
package ke.samaki.app.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ke.samaki.app.R;

public class ObservationListAdapter$RestaurantViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value means the binding has already been released.
   */
  private ObservationListAdapter.RestaurantViewHolder target;

  @UiThread
  public ObservationListAdapter$RestaurantViewHolder_ViewBinding(
      ObservationListAdapter.RestaurantViewHolder target, View source) {
    this.target = target;

    // Both lookups throw with the field name if the id is missing or the view is not a TextView.
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.tvDateTextView3, "field 'mDateTextView'", TextView.class);
    target.mObservation = Utils.findRequiredViewAsType(source, R.id.tvObservation, "field 'mObservation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObservationListAdapter.RestaurantViewHolder target = this.target;
    // The local copy and early clear make only the first unbind succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTextView = null;
    target.mObservation = null;
  }
}
