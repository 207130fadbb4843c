/*
 * Inflates or wraps fragment_search_service_objects and exposes six of its views as public fields,
 * along with a SearchServiceObjectsViewModel variable held in mVm. Every inflate and bind overload
 * goes into ViewDataBinding with the same layout id, using either the default component from
 * DataBindingUtil or one the caller supplies. The subclass fills the fields through the protected
 * constructor and implements setVm, and getVm only returns what setVm stored.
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
 * Binding for fragment_search_service_objects: toolbar with the search view, the QR-code and NFC search entries and the results list; holds the search view model.
 */
public abstract class FragmentSearchServiceObjectsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView nfcTextView;

  @NonNull
  public final android.widget.ImageButton qrCodeReaderButton;

  @NonNull
  public final android.widget.TextView qrCodeTextView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.appcompat.widget.SearchView searchView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Null until setVm is called. The subclass writes it without scheduling a rebind.
   */
  @Bindable
  protected ru.gs.sscclient.ui.serviceobjectsearch.SearchServiceObjectsViewModel mVm;

  /**
   * The parameter order decides which looked-up view goes into which field, and the subclass
   * passes its views in this order.
   */
  protected FragmentSearchServiceObjectsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView nfcTextView, android.widget.ImageButton qrCodeReaderButton, android.widget.TextView qrCodeTextView, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.appcompat.widget.SearchView searchView, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nfcTextView = nfcTextView;
    this.qrCodeReaderButton = qrCodeReaderButton;
    this.qrCodeTextView = qrCodeTextView;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  /**
   * The shown implementation only stores the model and touches no view.
   */
  public abstract void setVm(@Nullable ru.gs.sscclient.ui.serviceobjectsearch.SearchServiceObjectsViewModel vm);

  @Nullable
  public ru.gs.sscclient.ui.serviceobjectsearch.SearchServiceObjectsViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default component. A null root means the result gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static FragmentSearchServiceObjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchServiceObjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchServiceObjectsBinding>inflateInternal(inflater, R.layout.fragment_search_service_objects, root, attachToRoot, component);
  }

  /**
   * Same as the three-argument form with no parent and attachToRoot false.
   */
  @NonNull
  public static FragmentSearchServiceObjectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchServiceObjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchServiceObjectsBinding>inflateInternal(inflater, R.layout.fragment_search_service_objects, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, and that view must come from
   * fragment_search_service_objects.
   */
  public static FragmentSearchServiceObjectsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchServiceObjectsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchServiceObjectsBinding)bind(component, view, R.layout.fragment_search_service_objects);
  }
}
