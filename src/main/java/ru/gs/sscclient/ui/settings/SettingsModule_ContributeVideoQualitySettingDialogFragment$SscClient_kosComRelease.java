/*
 * Contributes a map entry from VideoQualitySettingDialogFragment's class to the factory of a
 * fragment-scoped subcomponent. The injector uses that class key to choose this factory, build the
 * subcomponent, and hand the dialog fragment its dependencies.
 */
package ru.gs.sscclient.ui.settings;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(subcomponents = SettingsModule_ContributeVideoQualitySettingDialogFragment$SscClient_kosComRelease.VideoQualitySettingDialogFragmentSubcomponent.class)
public abstract class SettingsModule_ContributeVideoQualitySettingDialogFragment$SscClient_kosComRelease {
  /**
   * Kept private because the module is never instantiated; only its declarations are used.
   */
  private SettingsModule_ContributeVideoQualitySettingDialogFragment$SscClient_kosComRelease() {
  }

  @Binds
  @IntoMap
  @ClassKey(VideoQualitySettingDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VideoQualitySettingDialogFragmentSubcomponent.Factory builder);

  /**
   * Each subcomponent carries fragment scope, so fragment-scoped bindings live only as long as
   * that one dialog.
   */
  @Subcomponent
  @FragmentScoped
  public interface VideoQualitySettingDialogFragmentSubcomponent extends AndroidInjector<VideoQualitySettingDialogFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<VideoQualitySettingDialogFragment> {
    }
  }
}
