/*
 * Connects each @BindView field of StockFish to its view by id and clears those fields on unbind.
 * The one-argument constructor searches the activity's whole window, and the two-argument one
 * searches any given root view. Each binding instance can be unbound only once.
 */
package ke.samaki.app.activities.observation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import ke.samaki.app.R;

public class StockFish_ViewBinding implements Unbinder {
  private StockFish target;

  /**
   * Uses the window's decor view, so the activity's content must already be set. StockFish calls
   * setContentView before ButterKnife.bind for this reason.
   */
  @UiThread
  public StockFish_ViewBinding(StockFish target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockFish_ViewBinding(StockFish target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view is not of the given class. The quoted
    // field name appears in that error message.
    target.mFishTypeSpinner = Utils.findRequiredViewAsType(source, R.id.spinnerFishType, "field 'mFishTypeSpinner'", MaterialBetterSpinner.class);
    target.mPondSpinner = Utils.findRequiredViewAsType(source, R.id.selectPondFs, "field 'mPondSpinner'", MaterialBetterSpinner.class);
    target.mStockingDateLy = Utils.findRequiredViewAsType(source, R.id.stockingDateLy, "field 'mStockingDateLy'", TextInputLayout.class);
    target.mStockingDate = Utils.findRequiredViewAsType(source, R.id.stockingDate, "field 'mStockingDate'", TextInputEditText.class);
    target.mStockingQuantityLy = Utils.findRequiredViewAsType(source, R.id.stockingQuantityLy, "field 'mStockingQuantityLy'", TextInputLayout.class);
    target.mStockingQuantity = Utils.findRequiredViewAsType(source, R.id.stockingQuantity, "field 'mStockingQuantity'", TextInputEditText.class);
    target.mInitialLengthLy = Utils.findRequiredViewAsType(source, R.id.initialLengthFsLy, "field 'mInitialLengthLy'", TextInputLayout.class);
    target.mInitialLength = Utils.findRequiredViewAsType(source, R.id.initialLengthFs, "field 'mInitialLength'", TextInputEditText.class);
    target.mInitialWeightLy = Utils.findRequiredViewAsType(source, R.id.initialWeightFsLy, "field 'mInitialWeightLy'", TextInputLayout.class);
    target.mInitialWeight = Utils.findRequiredViewAsType(source, R.id.initialWeightFs, "field 'mInitialWeight'", TextInputEditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submitFs, "field 'mSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockFish target = this.target;
    // Guards against a second unbind. The error names the cause instead of failing later on a null
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so this binding no longer
    // holds the activity.
    this.target = null;

    target.mFishTypeSpinner = null;
    target.mPondSpinner = null;
    target.mStockingDateLy = null;
    target.mStockingDate = null;
    target.mStockingQuantityLy = null;
    target.mStockingQuantity = null;
    target.mInitialLengthLy = null;
    target.mInitialLength = null;
    target.mInitialWeightLy = null;
    target.mInitialWeight = null;
    target.mSubmit = null;
  }
}
