/*
 * Declares, for Dagger's Android injection, a fragment-scoped subcomponent that injects
 * AskForRootAccessDialogFragment, and puts its factory into the class-keyed injector map. When
 * that fragment requests injection, the dispatching injector finds the factory by the fragment's
 * class, creates a subcomponent for that one instance and injects it.
 */
package ru.gs.sscclient.ui;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.dialogs.AskForRootAccessDialogFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

/**
 * Binds the {@link dagger.android.AndroidInjector} factory for
 * {@link AskForRootAccessDialogFragment} into the injector map.
 */
@dagger.Module(
    subcomponents = LauncherModule_ContributeAskForRootAccessDialogFragment$SscClient_kosComRelease.AskForRootAccessDialogFragmentSubcomponent.class
)
public abstract class LauncherModule_ContributeAskForRootAccessDialogFragment$SscClient_kosComRelease {
  /**
   * The private constructor, together with the abstract modifier, keeps this a holder of
   * declarations that is never created.
   */
  private LauncherModule_ContributeAskForRootAccessDialogFragment$SscClient_kosComRelease() {}

  @Binds
  @ClassKey(AskForRootAccessDialogFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AskForRootAccessDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface AskForRootAccessDialogFragmentSubcomponent
      extends AndroidInjector<AskForRootAccessDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AskForRootAccessDialogFragment> {}
  }
}
