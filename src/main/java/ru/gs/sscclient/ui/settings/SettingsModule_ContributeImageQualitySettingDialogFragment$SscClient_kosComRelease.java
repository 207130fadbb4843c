/*
 * Adds to the injector map an entry keyed by ImageQualitySettingDialogFragment's class whose value
 * is the factory of a fragment-scoped subcomponent. When that fragment asks for injection, the map
 * lookup finds this factory, builds the subcomponent and injects the fragment's members.
 */
package ru.gs.sscclient.ui.settings;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(subcomponents = SettingsModule_ContributeImageQualitySettingDialogFragment$SscClient_kosComRelease.ImageQualitySettingDialogFragmentSubcomponent.class)
public abstract class SettingsModule_ContributeImageQualitySettingDialogFragment$SscClient_kosComRelease {
  /**
   * A private constructor keeps this binding-only module from being instantiated.
   */
  private SettingsModule_ContributeImageQualitySettingDialogFragment$SscClient_kosComRelease() {
  }

  /**
   * Exposes the subcomponent's factory as the map value under the fragment's class key.
   */
  @Binds
  @IntoMap
  @ClassKey(ImageQualitySettingDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ImageQualitySettingDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface ImageQualitySettingDialogFragmentSubcomponent extends AndroidInjector<ImageQualitySettingDialogFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ImageQualitySettingDialogFragment> {
    }
  }
}
