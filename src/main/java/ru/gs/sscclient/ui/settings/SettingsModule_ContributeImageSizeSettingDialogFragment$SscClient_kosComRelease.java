/*
 * Registers a fragment-scoped subcomponent for ImageSizeSettingDialogFragment, keying its factory
 * by that fragment class in the Android injector map. During injection the fragment's class
 * selects this factory, which creates the subcomponent that fills its fields.
 */
package ru.gs.sscclient.ui.settings;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(subcomponents = SettingsModule_ContributeImageSizeSettingDialogFragment$SscClient_kosComRelease.ImageSizeSettingDialogFragmentSubcomponent.class)
public abstract class SettingsModule_ContributeImageSizeSettingDialogFragment$SscClient_kosComRelease {
  /**
   * Private so the module is only ever read for its bindings, never constructed.
   */
  private SettingsModule_ContributeImageSizeSettingDialogFragment$SscClient_kosComRelease() {
  }

  @Binds
  @IntoMap
  @ClassKey(ImageSizeSettingDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ImageSizeSettingDialogFragmentSubcomponent.Factory builder);

  /**
   * Fragment scope gives each injected dialog its own subcomponent instance.
   */
  @Subcomponent
  @FragmentScoped
  public interface ImageSizeSettingDialogFragmentSubcomponent extends AndroidInjector<ImageSizeSettingDialogFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ImageSizeSettingDialogFragment> {
    }
  }
}
