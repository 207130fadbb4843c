/*
 * Abstract binding for the contract row. It holds the three bound views as public final fields and
 * two bindable variables, a UiContract and a ChooseContractViewModel. The generated implementation
 * passes the views in through the constructor and implements the abstract setters, while the
 * getters here just return the stored fields. Static inflate and bind methods create the concrete
 * binding for R.layout.item_contract.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;

/**
 * Binding for item_contract: title, validity period and check mark of one contract; a click picks it.
 */
public abstract class ItemContractBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView checkImageView;

  @NonNull
  public final android.widget.TextView period;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Written only through setUiContract in the implementation, and read there by the binding pass
   * and the click callback.
   */
  @Bindable
  protected ru.gs.sscclient.ui.task.choosecontract.UiContract mUiContract;

  /**
   * The implementation's click callback reads this at click time; while it is null, clicks do
   * nothing.
   */
  @Bindable
  protected ru.gs.sscclient.ui.task.choosecontract.ChooseContractViewModel mViewModel;

  protected ItemContractBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView checkImageView, android.widget.TextView period, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkImageView = checkImageView;
    this.period = period;
    this.title = title;
  }

  /**
   * Abstract so the implementation controls whether a change schedules a rebind.
   */
  public abstract void setUiContract(@Nullable ru.gs.sscclient.ui.task.choosecontract.UiContract uiContract);

  @Nullable
  public ru.gs.sscclient.ui.task.choosecontract.UiContract getUiContract() {
    return mUiContract;
  }

  public abstract void setViewModel(@Nullable ru.gs.sscclient.ui.task.choosecontract.ChooseContractViewModel viewModel);

  @Nullable
  public ru.gs.sscclient.ui.task.choosecontract.ChooseContractViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path passes R.layout.item_contract, so the binding produced is the one
    // generated for that layout.
    return ViewDataBinding.<ItemContractBinding>inflateInternal(inflater, R.layout.item_contract, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent without attaching returns a detached root, and its layout_ attributes are
    // ignored.
    return ViewDataBinding.<ItemContractBinding>inflateInternal(inflater, R.layout.item_contract, null, false, component);
  }

  public static ItemContractBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContractBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view, which should be the root of item_contract.
    return (ItemContractBinding)bind(component, view, R.layout.item_contract);
  }
}
