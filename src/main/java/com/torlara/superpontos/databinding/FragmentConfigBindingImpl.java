/*
 * Concrete binding for fragment_config: it finds the views by id, then keeps the two period radio
 * buttons in step with the Config view model. mDirtyFlags tracks what must be redrawn, with 0x1
 * for a new view model and 0x2 for invalidateAll. Each setter sets a bit under the instance lock
 * and requests a rebind. executeBindings takes the bits and clears them under that same lock
 * before it writes to the views.
 */
package com.torlara.superpontos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlara.superpontos.BR;
import com.torlara.superpontos.R;
import com.torlara.superpontos.domain.models.Config;

/**
 * Checks rdSemanal for period 0 and rdMensal for period 1 of the view model.
 */
public class FragmentConfigBindingImpl extends FragmentConfigBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps view id to slot in the bindings array; slot 0 is the root, and the private constructor
    // casts each slot to its field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgPhoto, 1);
    sViewsWithIds.put(R.id.radioGroup, 2);
    sViewsWithIds.put(R.id.rdSemanal, 3);
    sViewsWithIds.put(R.id.rdMensal, 4);
    sViewsWithIds.put(R.id.btnRemoveAds, 5);
    sViewsWithIds.put(R.id.btnSair, 6);
  }

  private long mDirtyFlags = -1;

  public FragmentConfigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots, for the root plus the six mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private FragmentConfigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot numbers follow sViewsWithIds: for example, slot 3 is rdSemanal and slot 4 is rdMensal,
    // while the parameter list has rdMensal first.
    super(bindingComponent, root, 0,
        (Button) bindings[5],
        (Button) bindings[6],
        (ImageView) bindings[1],
        (RadioGroup) bindings[2],
        (RadioButton) bindings[4],
        (RadioButton) bindings[3],
        (SwipeRefreshLayout) bindings[0]);
    this.swipe.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the radios are set on the first rebind even when no view model is
    // ever given.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigned, not or-ed: 0x2 already means redraw everything, so any pending bit is covered.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((Config) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable Config viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Or-ed, so a pending invalidateAll bit is kept.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The mask 0x3 holds both bits, so either a new model or invalidateAll redraws the radios.
    if ((dirtyFlags & 0x3L) != 0) {
      // A null model or a null period unboxes to 0, which checks rdSemanal. Period 1 checks
      // rdMensal and unchecks rdSemanal. Any other value unchecks both.
      int period = safeUnbox(mViewModel != null ? mViewModel.period : null);
      this.rdSemanal.setChecked(period == 0);
      this.rdMensal.setChecked(period == 1);
    }
  }
}
