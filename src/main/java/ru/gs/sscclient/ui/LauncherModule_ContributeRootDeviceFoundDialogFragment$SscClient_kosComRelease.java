/*
 * Makes RootDeviceFoundDialogFragment injectable through Dagger's Android support: a subcomponent
 * whose factory accepts the fragment is declared here, and that factory is stored in the
 * multibound map under the fragment's class. The abstract class with a private constructor only
 * carries the annotations and cannot be instantiated.
 */
package ru.gs.sscclient.ui;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.dialogs.RootDeviceFoundDialogFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

/**
 * Binds the {@link dagger.android.AndroidInjector} factory for
 * {@link RootDeviceFoundDialogFragment} into the injector map.
 */
@dagger.Module(
    subcomponents = LauncherModule_ContributeRootDeviceFoundDialogFragment$SscClient_kosComRelease.RootDeviceFoundDialogFragmentSubcomponent.class
)
public abstract class LauncherModule_ContributeRootDeviceFoundDialogFragment$SscClient_kosComRelease {
  private LauncherModule_ContributeRootDeviceFoundDialogFragment$SscClient_kosComRelease() {}

  /**
   * Without this map entry the dispatching injector has no factory for this fragment class, and
   * injecting the dialog fails.
   */
  @Binds
  @ClassKey(RootDeviceFoundDialogFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RootDeviceFoundDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface RootDeviceFoundDialogFragmentSubcomponent
      extends AndroidInjector<RootDeviceFoundDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RootDeviceFoundDialogFragment> {}
  }
}
