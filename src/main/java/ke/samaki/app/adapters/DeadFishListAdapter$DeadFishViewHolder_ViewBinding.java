/*
 * Connects the three TextViews of a dead-fish row to a DeadFishListAdapter.DeadFishViewHolder, and
 * later disconnects them. The constructor finds each view by id under the row's root view and
 * stores it in the holder's field. unbind sets those fields back to null and drops the holder, so
 * it can run only once for each binding.
 */
package ke.samaki.app.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ke.samaki.app.R;

public class DeadFishListAdapter$DeadFishViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private DeadFishListAdapter.DeadFishViewHolder target;

  @UiThread
  public DeadFishListAdapter$DeadFishViewHolder_ViewBinding(
      DeadFishListAdapter.DeadFishViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing under
    // source or the view found is not a TextView.
    target.mDeadFishDateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextViewDeadF, "field 'mDeadFishDateTextView'", TextView.class);
    target.mQuantity = Utils.findRequiredViewAsType(source, R.id.tvNumberofDFish, "field 'mQuantity'", TextView.class);
    target.mFishType = Utils.findRequiredViewAsType(source, R.id.tvFishTypeDf, "field 'mFishType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeadFishListAdapter.DeadFishViewHolder target = this.target;
    // Copying the field to a local and clearing it before the views are nulled makes a repeated
    // unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeadFishDateTextView = null;
    target.mQuantity = null;
    target.mFishType = null;
  }
}
