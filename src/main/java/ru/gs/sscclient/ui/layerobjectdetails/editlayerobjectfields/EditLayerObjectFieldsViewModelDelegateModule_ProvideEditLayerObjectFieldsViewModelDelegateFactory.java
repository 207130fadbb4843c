/*
 * Supplies an EditLayerObjectFieldsViewModelDelegate by calling the provide method of a held
 * module instance. get() routes through the static helper, which rejects a null result.
 */
package ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditLayerObjectFieldsViewModelDelegateModule_ProvideEditLayerObjectFieldsViewModelDelegateFactory implements Factory<EditLayerObjectFieldsViewModelDelegate> {
  private final EditLayerObjectFieldsViewModelDelegateModule module;

  public EditLayerObjectFieldsViewModelDelegateModule_ProvideEditLayerObjectFieldsViewModelDelegateFactory(
      EditLayerObjectFieldsViewModelDelegateModule module) {
    this.module = module;
  }

  @Override
  public EditLayerObjectFieldsViewModelDelegate get() {
    // The module is asked again on every call, so whether callers share one delegate depends on
    // the module's method, not on this factory.
    return provideEditLayerObjectFieldsViewModelDelegate(module);
  }

  public static EditLayerObjectFieldsViewModelDelegateModule_ProvideEditLayerObjectFieldsViewModelDelegateFactory create(
      EditLayerObjectFieldsViewModelDelegateModule module) {
    return new EditLayerObjectFieldsViewModelDelegateModule_ProvideEditLayerObjectFieldsViewModelDelegateFactory(module);
  }

  public static EditLayerObjectFieldsViewModelDelegate provideEditLayerObjectFieldsViewModelDelegate(
      EditLayerObjectFieldsViewModelDelegateModule instance) {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // consumer.
    return Preconditions.checkNotNull(
        instance.provideEditLayerObjectFieldsViewModelDelegate(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
