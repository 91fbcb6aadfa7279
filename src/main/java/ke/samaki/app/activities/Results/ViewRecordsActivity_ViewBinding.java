/*
 * Assigns the three @BindView fields of ViewRecordsActivity from the window's view tree and sets
 * them to null on unbind. The one-argument constructor, used when binding an activity, passes the
 * decor view as the source. Each Utils.findRequiredViewAsType call checks that the id is present
 * and of the declared type, so a layout without tableView, obProgress or obNoData fails at bind
 * time.
 */
package ke.samaki.app.activities.Results;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ke.samaki.app.R;

public class ViewRecordsActivity_ViewBinding implements Unbinder {
  private ViewRecordsActivity target;

  @UiThread
  public ViewRecordsActivity_ViewBinding(ViewRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewRecordsActivity_ViewBinding(ViewRecordsActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tableView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.obProgress, "field 'mProgress'", ProgressBar.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.obNoData, "field 'mNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewRecordsActivity target = this.target;
    // unbind clears target first, so a repeat call throws instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mNoData = null;
  }
}
