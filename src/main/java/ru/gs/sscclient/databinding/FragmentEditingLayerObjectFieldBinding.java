/*
 * Declares the binding for the fragment_editing_layer_object_field layout. It holds final
 * references to fifteen of that layout's views and one bindable LayerObjectDetailsViewModel. The
 * static inflate and bind methods are how callers obtain an instance: each goes through
 * ViewDataBinding with this layout id and casts the result to this type. A subclass receives the
 * views through the protected constructor and supplies setViewModel.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jkcarino.rtexteditorview.RTextEditorButton;
import com.jkcarino.rtexteditorview.RTextEditorToolbar;
import com.jkcarino.rtexteditorview.RTextEditorView;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.layerobjectdetails.LayerObjectDetailsViewModel;

public abstract class FragmentEditingLayerObjectFieldBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageButton clearText;

  @NonNull
  public final Button dateTimeDateButton;

  @NonNull
  public final LinearLayout dateTimeLayout;

  @NonNull
  public final Button dateTimeTimeButton;

  @NonNull
  public final TextInputLayout dropdownLayout;

  @NonNull
  public final FrameLayout editTextContainer;

  @NonNull
  public final RTextEditorToolbar editorToolbar;

  @NonNull
  public final RTextEditorView editorView;

  @NonNull
  public final RTextEditorButton formatAlignRight;

  @NonNull
  public final RelativeLayout htmlEditor;

  @NonNull
  public final RTextEditorButton insertLink;

  @NonNull
  public final RTextEditorButton insertTable;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final HorizontalScrollView toolbarScrollview;

  @NonNull
  public final EditText valueEditText;

  @Bindable
  protected LayerObjectDetailsViewModel mViewModel;

  /**
   * Receives every view already cast by the subclass, together with the count of observable local
   * fields that is passed on to ViewDataBinding, then stores each view in its final field without
   * any null check.
   */
  protected FragmentEditingLayerObjectFieldBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageButton clearText, Button dateTimeDateButton,
      LinearLayout dateTimeLayout, Button dateTimeTimeButton, TextInputLayout dropdownLayout,
      FrameLayout editTextContainer, RTextEditorToolbar editorToolbar, RTextEditorView editorView,
      RTextEditorButton formatAlignRight, RelativeLayout htmlEditor, RTextEditorButton insertLink,
      RTextEditorButton insertTable, View toolbarLine, HorizontalScrollView toolbarScrollview,
      EditText valueEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearText = clearText;
    this.dateTimeDateButton = dateTimeDateButton;
    this.dateTimeLayout = dateTimeLayout;
    this.dateTimeTimeButton = dateTimeTimeButton;
    this.dropdownLayout = dropdownLayout;
    this.editTextContainer = editTextContainer;
    this.editorToolbar = editorToolbar;
    this.editorView = editorView;
    this.formatAlignRight = formatAlignRight;
    this.htmlEditor = htmlEditor;
    this.insertLink = insertLink;
    this.insertTable = insertTable;
    this.toolbarLine = toolbarLine;
    this.toolbarScrollview = toolbarScrollview;
    this.valueEditText = valueEditText;
  }

  /**
   * Each subclass decides whether storing a new view model also triggers a rebind.
   */
  public abstract void setViewModel(@Nullable LayerObjectDetailsViewModel viewModel);

  @Nullable
  public LayerObjectDetailsViewModel getViewModel() {
    // Returns null until setViewModel has stored a value.
    return mViewModel;
  }

  @NonNull
  public static FragmentEditingLayerObjectFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which may be null when none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditingLayerObjectFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_editing_layer_object_field into root. When attachToRoot is false, root
    // only supplies layout parameters and the new view is not added to it.
    return ViewDataBinding.<FragmentEditingLayerObjectFieldBinding>inflateInternal(inflater, R.layout.fragment_editing_layer_object_field, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditingLayerObjectFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated view is not attached anywhere and gets no layout
    // parameters from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditingLayerObjectFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachToRoot, so the result matches the one-argument
    // inflate except for the chosen component.
    return ViewDataBinding.<FragmentEditingLayerObjectFieldBinding>inflateInternal(inflater, R.layout.fragment_editing_layer_object_field, null, false, component);
  }

  @NonNull
  public static FragmentEditingLayerObjectFieldBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditingLayerObjectFieldBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for this layout id on the given view, then casts the result
    // to this type.
    return (FragmentEditingLayerObjectFieldBinding)bind(component, view, R.layout.fragment_editing_layer_object_field);
  }
}
