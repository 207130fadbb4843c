/*
 * Typed entry points for the item_service_object_draft_divider layout. The inflate overloads build
 * a new view tree and the bind overloads attach to an existing one, all delegating to
 * ViewDataBinding with this layout id. The layout declares no variables and exposes no child
 * views, so the binding gives access only to its root. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ItemServiceObjectDraftDividerBinding extends ViewDataBinding {
  protected ItemServiceObjectDraftDividerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemServiceObjectDraftDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the layout params for the new view, and attachToRoot decides whether the new
    // view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemServiceObjectDraftDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal uses the layout id to pick the concrete binding class, which the generic
    // type then relies on.
    return ViewDataBinding.<ItemServiceObjectDraftDividerBinding>inflateInternal(inflater, R.layout.item_service_object_draft_divider, root, attachToRoot, component);
  }

  @NonNull
  public static ItemServiceObjectDraftDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemServiceObjectDraftDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<ItemServiceObjectDraftDividerBinding>inflateInternal(inflater, R.layout.item_service_object_draft_divider, null, false, component);
  }

  public static ItemServiceObjectDraftDividerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemServiceObjectDraftDividerBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root inflated from this layout for the cast to hold.
    return (ItemServiceObjectDraftDividerBinding)bind(component, view, R.layout.item_service_object_draft_divider);
  }
}
