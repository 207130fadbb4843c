/*
 * Wires UsersSortSelectionDialogFragment into dagger.android injection. The abstract module
 * declares a fragment-scoped subcomponent, and its one binding places that subcomponent's factory
 * in the injector-factory map under the dialog fragment's class. When the dialog asks to be
 * injected, that map entry is used to build a subcomponent and inject its fields.
 */
package ru.gs.sscclient.ui.base.map;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.map.users.UsersSortSelectionDialogFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(subcomponents = BaseMapModule_ContributeUsersSortSelectionDialogFragment$SscClient_kosComRelease.UsersSortSelectionDialogFragmentSubcomponent.class)
public abstract class BaseMapModule_ContributeUsersSortSelectionDialogFragment$SscClient_kosComRelease {
  /**
   * The private constructor keeps the module uninstantiable, since it only carries abstract
   * binding declarations.
   */
  private BaseMapModule_ContributeUsersSortSelectionDialogFragment$SscClient_kosComRelease() {}

  @Binds
  @IntoMap
  @ClassKey(UsersSortSelectionDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UsersSortSelectionDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface UsersSortSelectionDialogFragmentSubcomponent extends AndroidInjector<UsersSortSelectionDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UsersSortSelectionDialogFragment> {}
  }
}
