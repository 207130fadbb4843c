/*
 * Base binding for the item_server_list row. It exposes the text views for a server's name and URL
 * and holds one bindable ServersListFragment.Server. ItemServerListBindingImpl implements
 * setServer to store the value and schedule a rebind that fills both text views. Instances come
 * from inflate or bind, and the short overloads use DataBindingUtil.getDefaultComponent.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.signin.changeserver.serverlist.ServersListFragment.Server;

public abstract class ItemServerListBinding extends ViewDataBinding {
  @NonNull
  public final TextView serverNameTextView;

  @NonNull
  public final TextView serverUrlTextView;

  /**
   * Null until setServer stores a value, so getServer may return null.
   */
  @Bindable
  protected ru.gs.sscclient.ui.signin.changeserver.serverlist.ServersListFragment.Server mServer;

  /**
   * The name view comes first and the URL view second. Swapping them compiles but shows each value
   * in the other view.
   */
  protected ItemServerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView serverNameTextView,
      TextView serverUrlTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.serverNameTextView = serverNameTextView;
    this.serverUrlTextView = serverUrlTextView;
  }

  public abstract void setServer(@Nullable ru.gs.sscclient.ui.signin.changeserver.serverlist.ServersListFragment.Server server);

  @Nullable
  public ru.gs.sscclient.ui.signin.changeserver.serverlist.ServersListFragment.Server getServer() {
    return mServer;
  }

  @NonNull
  public static ItemServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemServerListBinding>inflateInternal(inflater, R.layout.item_server_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemServerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemServerListBinding>inflateInternal(inflater, R.layout.item_server_list, null, false, component);
  }

  public static ItemServerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so the view must come from item_server_list.
   */
  @Deprecated
  public static ItemServerListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemServerListBinding)bind(component, view, R.layout.item_server_list);
  }
}
