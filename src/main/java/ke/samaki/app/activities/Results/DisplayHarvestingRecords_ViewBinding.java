/*
 * Assigns the one bound view field of DisplayHarvestingRecords from a layout and clears it on
 * unbind; ButterKnife.bind(activity) finds and constructs this class.
 */
package ke.samaki.app.activities.Results;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ke.samaki.app.R;

public class DisplayHarvestingRecords_ViewBinding implements Unbinder {
  private DisplayHarvestingRecords target;

  @UiThread
  public DisplayHarvestingRecords_ViewBinding(DisplayHarvestingRecords target) {
    // The window's decor view is the root, so the lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisplayHarvestingRecords_ViewBinding(DisplayHarvestingRecords target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView; the quoted string names the
    // field in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.harvestRecords, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayHarvestingRecords target = this.target;
    // unbind works once; a second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
