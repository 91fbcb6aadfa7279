/*
 * Connects the four AccountDetails text views to their ids and clears those fields on unbind. The
 * one-argument constructor searches the activity's window, and the two-argument one searches a
 * given root. Each instance can be unbound only once.
 */
package ke.samaki.app.activities.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ke.samaki.app.R;

public class AccountDetails_ViewBinding implements Unbinder {
  private AccountDetails target;

  @UiThread
  public AccountDetails_ViewBinding(AccountDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDetails_ViewBinding(AccountDetails target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView. The quoted field name appears in
    // that error message.
    target.mFullNames = Utils.findRequiredViewAsType(source, R.id.fullNames, "field 'mFullNames'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'mCompanyName'", TextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.emailz, "field 'mEmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetails target = this.target;
    // A second unbind fails here with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFullNames = null;
    target.mPhone = null;
    target.mCompanyName = null;
    target.mEmail = null;
  }
}
