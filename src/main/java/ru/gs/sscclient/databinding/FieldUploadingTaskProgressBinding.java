/*
 * Holds typed references to the views of the field_uploading_task_progress layout and offers
 * static factories that build it. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with that layout id. Each passes either the caller's component or DataBindingUtil's default
 * component. bind wraps a view tree already inflated from the same layout. The constructor only
 * stores the view references handed to it by a concrete subclass, so each field is final and set
 * once.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ru.gs.sscclient.R;

/**
 * Abstract, so a subclass supplies the views found in the layout. No bindable variables are
 * declared here, so callers change view state directly through the public fields.
 */
public abstract class FieldUploadingTaskProgressBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView attentionImageView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ConstraintLayout loadingCl;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount goes straight to ViewDataBinding. Each view argument is kept as given in the
   * matching public field.
   */
  protected FieldUploadingTaskProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView attentionImageView, Guideline guideline1,
      Guideline guideline2, ConstraintLayout loadingCl, MaterialButton negativeButton,
      MaterialButton positiveButton, ProgressBar progressBar, TextView subTitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attentionImageView = attentionImageView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.loadingCl = loadingCl;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.progressBar = progressBar;
    this.subTitle = subTitle;
    this.title = title;
  }

  @NonNull
  public static FieldUploadingTaskProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so callers need no
    // component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldUploadingTaskProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With a null root and attachToRoot
    // false the views are built detached.
    return ViewDataBinding.<FieldUploadingTaskProgressBinding>inflateInternal(inflater, R.layout.field_uploading_task_progress, root, attachToRoot, component);
  }

  @NonNull
  public static FieldUploadingTaskProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToRoot false, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldUploadingTaskProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FieldUploadingTaskProgressBinding>inflateInternal(inflater, R.layout.field_uploading_task_progress, null, false, component);
  }

  public static FieldUploadingTaskProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FieldUploadingTaskProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from field_uploading_task_progress, since
    // bind looks up the binding by that layout id.
    return (FieldUploadingTaskProgressBinding)bind(component, view, R.layout.field_uploading_task_progress);
  }
}
