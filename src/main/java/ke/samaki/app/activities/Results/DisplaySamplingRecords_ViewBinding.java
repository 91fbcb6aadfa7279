/*
 * Connects the two @BindView fields of DisplaySamplingRecords to their views and clears them again
 * on unbind. The one-argument constructor searches the activity's window decor view. Each lookup
 * through Utils.findRequiredViewAsType checks that the id exists and that the view has the
 * expected type, so a layout missing either view fails at bind time.
 */
package ke.samaki.app.activities.Results;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ke.samaki.app.R;

public class DisplaySamplingRecords_ViewBinding implements Unbinder {
  private DisplaySamplingRecords target;

  @UiThread
  public DisplaySamplingRecords_ViewBinding(DisplaySamplingRecords target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisplaySamplingRecords_ViewBinding(DisplaySamplingRecords target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sampleRecords, "field 'mRecyclerView'", RecyclerView.class);
    target.mError = Utils.findRequiredViewAsType(source, R.id.errorSampling, "field 'mError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplaySamplingRecords target = this.target;
    // A second unbind finds target already null and throws, so unbind may be called only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mError = null;
  }
}
