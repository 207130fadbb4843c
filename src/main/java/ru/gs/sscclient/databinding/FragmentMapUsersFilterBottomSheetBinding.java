/*
 * Holds direct references to the views of the users-filter bottom sheet layout and the
 * data-binding variables that feed it: one MapUsersViewModelDelegate and nine display strings for
 * filter values. A caller first gets an instance through inflate, which builds the layout, or
 * through bind, which wraps a root that is already inflated. Both paths resolve to
 * R.layout.fragment_map_users_filter_bottom_sheet. The caller then pushes values through the
 * abstract setters, and each getter returns the last value stored in its protected field. The view
 * fields are final and are filled once by the constructor.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate;

/**
 * Abstract, so an instance can only come from a concrete subclass that implements the ten setters
 * and decides how each value reaches the views.
 */
public abstract class FragmentMapUsersFilterBottomSheetBinding extends ViewDataBinding {
  /**
   * View fields are public and final, so callers may use them directly once inflate or bind
   * returns, and they never change for the life of this binding.
   */
  @NonNull
  public final Button acceptFilter;

  @NonNull
  public final TextView allowToMeAppliedTextView;

  @NonNull
  public final TextView allowToMeTextView;

  @NonNull
  public final TextView appliedTextView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView consistInOrg;

  @NonNull
  public final ImageButton consistInOrgImageButton;

  @NonNull
  public final TextView crewMyOrgTextView;

  @NonNull
  public final Guideline guideHeaderHeight;

  @NonNull
  public final ImageButton haveMonitoringImageButton;

  @NonNull
  public final TextView haveMonitoringTextView;

  @NonNull
  public final TextView haveMonitoringYesNo;

  @NonNull
  public final ImageButton imageButton2;

  @NonNull
  public final ImageButton imageButton3;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView labelsList;

  @NonNull
  public final ConstraintLayout layersSheet;

  @NonNull
  public final TextView mainOrg;

  @NonNull
  public final TextView mainOrgList;

  @NonNull
  public final RecyclerView mapFilterList;

  @NonNull
  public final TextView openFilterArea;

  @NonNull
  public final TextView orgList;

  @NonNull
  public final TextView roleInSystem;

  @NonNull
  public final ImageButton roleInSystemImageButton;

  @NonNull
  public final TextView rolesList;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final View sheetHeaderShadow;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final ConstraintLayout typeOfUserBtn;

  @NonNull
  public final TextView userId;

  @NonNull
  public final ImageButton userIdImageButton;

  @NonNull
  public final TextView userLogin;

  @NonNull
  public final ImageButton userLoginImageButton;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageButton userNameImageButton;

  @NonNull
  public final TextView userNameList;

  @NonNull
  public final TextView usersIdList;

  @NonNull
  public final TextView usersLoginList;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  @NonNull
  public final TextView withMonitoringAppliedTextView;

  @NonNull
  public final TextView withMonitoringTextView;

  /**
   * Bindable variables start as null and stay null until the matching setter runs, and every
   * getter returns the field as it is, so code that reads one before setting it must handle null.
   */
  @Bindable
  protected MapUsersViewModelDelegate mViewModel;

  @Bindable
  protected String mUserType;

  @Bindable
  protected String mMainOrganization;

  @Bindable
  protected String mHaveTag;

  @Bindable
  protected String mConsistsInOrganization;

  @Bindable
  protected String mRoleInOrganization;

  @Bindable
  protected String mUserNames;

  @Bindable
  protected String mUserIds;

  @Bindable
  protected String mUserLogins;

  @Bindable
  protected String mHaveMonitoring;

  /**
   * Views arrive by position, and many share the TextView or ImageButton type, so a caller that
   * swaps two arguments still compiles but wires the wrong view to a field.
   */
  protected FragmentMapUsersFilterBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button acceptFilter, TextView allowToMeAppliedTextView,
      TextView allowToMeTextView, TextView appliedTextView, ImageButton backButton,
      Button cancelButton, TextView consistInOrg, ImageButton consistInOrgImageButton,
      TextView crewMyOrgTextView, Guideline guideHeaderHeight,
      ImageButton haveMonitoringImageButton, TextView haveMonitoringTextView,
      TextView haveMonitoringYesNo, ImageButton imageButton2, ImageButton imageButton3,
      TextView label, TextView labelsList, ConstraintLayout layersSheet, TextView mainOrg,
      TextView mainOrgList, RecyclerView mapFilterList, TextView openFilterArea, TextView orgList,
      TextView roleInSystem, ImageButton roleInSystemImageButton, TextView rolesList,
      SearchView searchView, View sheetHeaderShadow, TextView textView11, TextView textView14,
      TextView textView15, TextView textView16, ConstraintLayout typeOfUserBtn, TextView userId,
      ImageButton userIdImageButton, TextView userLogin, ImageButton userLoginImageButton,
      TextView userName, ImageButton userNameImageButton, TextView userNameList,
      TextView usersIdList, TextView usersLoginList, ViewSwitcher viewSwitcher,
      TextView withMonitoringAppliedTextView, TextView withMonitoringTextView) {
    // _localFieldCount tells ViewDataBinding how many observable sources this binding may track.
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptFilter = acceptFilter;
    this.allowToMeAppliedTextView = allowToMeAppliedTextView;
    this.allowToMeTextView = allowToMeTextView;
    this.appliedTextView = appliedTextView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.consistInOrg = consistInOrg;
    this.consistInOrgImageButton = consistInOrgImageButton;
    this.crewMyOrgTextView = crewMyOrgTextView;
    this.guideHeaderHeight = guideHeaderHeight;
    this.haveMonitoringImageButton = haveMonitoringImageButton;
    this.haveMonitoringTextView = haveMonitoringTextView;
    this.haveMonitoringYesNo = haveMonitoringYesNo;
    this.imageButton2 = imageButton2;
    this.imageButton3 = imageButton3;
    this.label = label;
    this.labelsList = labelsList;
    this.layersSheet = layersSheet;
    this.mainOrg = mainOrg;
    this.mainOrgList = mainOrgList;
    this.mapFilterList = mapFilterList;
    this.openFilterArea = openFilterArea;
    this.orgList = orgList;
    this.roleInSystem = roleInSystem;
    this.roleInSystemImageButton = roleInSystemImageButton;
    this.rolesList = rolesList;
    this.searchView = searchView;
    this.sheetHeaderShadow = sheetHeaderShadow;
    this.textView11 = textView11;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.typeOfUserBtn = typeOfUserBtn;
    this.userId = userId;
    this.userIdImageButton = userIdImageButton;
    this.userLogin = userLogin;
    this.userLoginImageButton = userLoginImageButton;
    this.userName = userName;
    this.userNameImageButton = userNameImageButton;
    this.userNameList = userNameList;
    this.usersIdList = usersIdList;
    this.usersLoginList = usersLoginList;
    this.viewSwitcher = viewSwitcher;
    this.withMonitoringAppliedTextView = withMonitoringAppliedTextView;
    this.withMonitoringTextView = withMonitoringTextView;
  }

  /**
   * Storing mViewModel and scheduling a rebind is left to the implementing class; the annotation
   * allows null.
   */
  public abstract void setViewModel(@Nullable MapUsersViewModelDelegate viewModel);

  @Nullable
  public MapUsersViewModelDelegate getViewModel() {
    return mViewModel;
  }

  public abstract void setUserType(@Nullable String userType);

  @Nullable
  public String getUserType() {
    return mUserType;
  }

  public abstract void setMainOrganization(@Nullable String mainOrganization);

  @Nullable
  public String getMainOrganization() {
    return mMainOrganization;
  }

  public abstract void setHaveTag(@Nullable String haveTag);

  @Nullable
  public String getHaveTag() {
    return mHaveTag;
  }

  public abstract void setConsistsInOrganization(@Nullable String consistsInOrganization);

  @Nullable
  public String getConsistsInOrganization() {
    return mConsistsInOrganization;
  }

  public abstract void setRoleInOrganization(@Nullable String roleInOrganization);

  @Nullable
  public String getRoleInOrganization() {
    return mRoleInOrganization;
  }

  public abstract void setUserNames(@Nullable String userNames);

  @Nullable
  public String getUserNames() {
    return mUserNames;
  }

  public abstract void setUserIds(@Nullable String userIds);

  @Nullable
  public String getUserIds() {
    return mUserIds;
  }

  public abstract void setUserLogins(@Nullable String userLogins);

  @Nullable
  public String getUserLogins() {
    return mUserLogins;
  }

  public abstract void setHaveMonitoring(@Nullable String haveMonitoring);

  @Nullable
  public String getHaveMonitoring() {
    return mHaveMonitoring;
  }

  /**
   * Uses the default DataBindingComponent, which is null unless
   * DataBindingUtil.setDefaultComponent has been called.
   */
  @NonNull
  public static FragmentMapUsersFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapUsersFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root still supplies layout parameters to the inflated view, as
    // LayoutInflater does.
    return ViewDataBinding.<FragmentMapUsersFilterBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_map_users_filter_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentMapUsersFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapUsersFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated root gets no layout parameters from a container.
    return ViewDataBinding.<FragmentMapUsersFilterBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_map_users_filter_bottom_sheet, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, such as a fragment's view, using the default
   * component.
   */
  @NonNull
  public static FragmentMapUsersFilterBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapUsersFilterBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of fragment_map_users_filter_bottom_sheet, because the result is
    // cast to this binding type.
    return (FragmentMapUsersFilterBottomSheetBinding)bind(component, view, R.layout.fragment_map_users_filter_bottom_sheet);
  }
}
