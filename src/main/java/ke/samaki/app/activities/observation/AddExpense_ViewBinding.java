/*
 * Links the form fields of AddExpense to the views of its layout and later clears those links;
 * ButterKnife.bind finds this class from the activity's class name. The constructor looks up each
 * view by id and casts it, failing at once when an id is missing or names another view type, and
 * unbind sets every field back to null.
 */
package ke.samaki.app.activities.observation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import ke.samaki.app.R;

public class AddExpense_ViewBinding implements Unbinder {
  private AddExpense target;

  @UiThread
  public AddExpense_ViewBinding(AddExpense target) {
    // The decor view is the root of the window's whole view hierarchy, so the layout must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddExpense_ViewBinding(AddExpense target, View source) {
    this.target = target;

    target.mExpenseType = Utils.findRequiredViewAsType(source, R.id.expenseType, "field 'mExpenseType'", MaterialBetterSpinner.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.dateExpense, "field 'mDate'", TextInputEditText.class);
    target.mDateLayout = Utils.findRequiredViewAsType(source, R.id.tlDateExpense, "field 'mDateLayout'", TextInputLayout.class);
    target.mCash = Utils.findRequiredViewAsType(source, R.id.amount_inCash, "field 'mCash'", TextInputEditText.class);
    target.mCashLayout = Utils.findRequiredViewAsType(source, R.id.tvAMountInCash, "field 'mCashLayout'", TextInputLayout.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.descriptionEx, "field 'mDescription'", EditText.class);
    target.mDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.tvlDescriptionEx, "field 'mDescriptionLayout'", TextInputLayout.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.exSubmit, "field 'mSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddExpense target = this.target;
    // The bindings can be cleared only once; a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpenseType = null;
    target.mDate = null;
    target.mDateLayout = null;
    target.mCash = null;
    target.mCashLayout = null;
    target.mDescription = null;
    target.mDescriptionLayout = null;
    target.mSubmit = null;
  }
}
