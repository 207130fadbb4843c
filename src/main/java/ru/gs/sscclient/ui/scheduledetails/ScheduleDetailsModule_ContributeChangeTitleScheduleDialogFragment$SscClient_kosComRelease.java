/*
 * Registers TitleScheduleDialogFragment with dagger-android: a map entry keyed by the fragment
 * class points to the factory of a fragment-scoped subcomponent that injects that fragment.
 */
package ru.gs.sscclient.ui.scheduledetails;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = ScheduleDetailsModule_ContributeChangeTitleScheduleDialogFragment$SscClient_kosComRelease.TitleScheduleDialogFragmentSubcomponent.class
)
public abstract class ScheduleDetailsModule_ContributeChangeTitleScheduleDialogFragment$SscClient_kosComRelease {
  /**
   * The module is never instantiated; only its annotations and abstract bindings are used.
   */
  private ScheduleDetailsModule_ContributeChangeTitleScheduleDialogFragment$SscClient_kosComRelease() {}

  @Binds
  @IntoMap
  @ClassKey(TitleScheduleDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TitleScheduleDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface TitleScheduleDialogFragmentSubcomponent extends AndroidInjector<TitleScheduleDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TitleScheduleDialogFragment> {}
  }
}
