/*
 * Assigns the three view fields of DisplayDeadFishRecords from a layout and clears them on unbind;
 * ButterKnife.bind(activity) finds and constructs this class.
 */
package ke.samaki.app.activities.Results;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ke.samaki.app.R;

public class DisplayDeadFishRecords_ViewBinding implements Unbinder {
  private DisplayDeadFishRecords target;

  @UiThread
  public DisplayDeadFishRecords_ViewBinding(DisplayDeadFishRecords target) {
    // The window's decor view is the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisplayDeadFishRecords_ViewBinding(DisplayDeadFishRecords target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.deadFishRecords, "field 'mRecyclerView'", RecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.notAvailable, "field 'mErrorLayout'", LinearLayout.class);
    target.mTableRow = Utils.findRequiredViewAsType(source, R.id.tableRow1Df, "field 'mTableRow'", TableRow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayDeadFishRecords target = this.target;
    // unbind works once; a second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mErrorLayout = null;
    target.mTableRow = null;
  }
}
