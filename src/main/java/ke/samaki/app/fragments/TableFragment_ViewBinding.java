/*
 * Looks up the errorSampling TextView in a given root view and assigns it to TableFragment's
 * mError. unbind clears that field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package ke.samaki.app.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ke.samaki.app.R;

public class TableFragment_ViewBinding implements Unbinder {
  private TableFragment target;

  @UiThread
  public TableFragment_ViewBinding(TableFragment target, View source) {
    this.target = target;

    target.mError = Utils.findRequiredViewAsType(source, R.id.errorSampling, "field 'mError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the null check above reject any later call.
    this.target = null;

    target.mError = null;
  }
}
