/*
 * Base binding for the item_user_info_tags layout. It exposes the tags RecyclerView as a public
 * final field and holds the user's Tag list as a bindable variable, which the concrete subclass
 * writes and pushes into that list view. The inflate overloads create the view tree and bind
 * attaches to an existing root. The overloads without a component delegate with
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
import androidx.recyclerview.widget.RecyclerView;
import ru.gs.sscclient.R;

public abstract class ItemUserInfoTagsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView tagsRecyclerView;

  @Bindable
  protected java.util.List<ru.gs.sscclient.jext.multi.Tag> mUserTags;

  protected ItemUserInfoTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView tagsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned in the base constructor, so the subclass can use the field when it clears tags and
    // requests its first rebind.
    this.tagsRecyclerView = tagsRecyclerView;
  }

  /**
   * Abstract so the concrete class can store the list, set its dirty bit and schedule a rebind.
   */
  public abstract void setUserTags(@Nullable java.util.List<ru.gs.sscclient.jext.multi.Tag> userTags);

  @Nullable
  public java.util.List<ru.gs.sscclient.jext.multi.Tag> getUserTags() {
    return mUserTags;
  }

  @NonNull
  public static ItemUserInfoTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUserInfoTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every path resolves R.layout.item_user_info_tags, so the object created is the concrete
    // class registered for that layout.
    return ViewDataBinding.<ItemUserInfoTagsBinding>inflateInternal(inflater, R.layout.item_user_info_tags, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUserInfoTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUserInfoTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the views with no parent and without attaching, leaving placement to the caller.
    return ViewDataBinding.<ItemUserInfoTagsBinding>inflateInternal(inflater, R.layout.item_user_info_tags, null, false, component);
  }

  public static ItemUserInfoTagsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUserInfoTagsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an item_user_info_tags layout for the cast to hold.
    return (ItemUserInfoTagsBinding)bind(component, view, R.layout.item_user_info_tags);
  }
}
