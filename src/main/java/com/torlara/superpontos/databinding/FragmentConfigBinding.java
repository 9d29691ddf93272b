/*
 * Abstract binding for the fragment_config layout: it holds the layout's views as final fields,
 * plus the Config view model. The constructor only stores the views it is handed.
 * FragmentConfigBindingImpl looks the views up and implements setViewModel, which records the
 * model and schedules the radio update.
 */
package com.torlara.superpontos.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlara.superpontos.domain.models.Config;

/**
 * Binding of fragment_config: its views, and the Config shown by the period radios.
 */
public abstract class FragmentConfigBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRemoveAds;

  @NonNull
  public final Button btnSair;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rdMensal;

  @NonNull
  public final RadioButton rdSemanal;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @Bindable
  protected Config mViewModel;

  /**
   * _localFieldCount is the number of observed fields; the implementation passes 0, so no change
   * inside a Config is watched.
   */
  protected FragmentConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRemoveAds, Button btnSair, ImageView imgPhoto, RadioGroup radioGroup,
      RadioButton rdMensal, RadioButton rdSemanal, SwipeRefreshLayout swipe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemoveAds = btnRemoveAds;
    this.btnSair = btnSair;
    this.imgPhoto = imgPhoto;
    this.radioGroup = radioGroup;
    this.rdMensal = rdMensal;
    this.rdSemanal = rdSemanal;
    this.swipe = swipe;
  }

  public abstract void setViewModel(@Nullable Config viewModel);
}
