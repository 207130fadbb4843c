/*
 * Registers, through a Dagger map multibinding keyed by class, a subcomponent factory that builds
 * an AndroidInjector for WelcomeFragment. When a WelcomeFragment is injected, the dispatching
 * injector picks this factory by the fragment's class. The FragmentScoped subcomponent then
 * supplies the fragment's dependencies.
 */
package ru.gs.sscclient.ui.welcome;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(subcomponents = {WelcomeModule_ContributesAndroidInjectorWelcomeFragment$SscClient_kosComRelease.WelcomeFragmentSubcomponent.class})
public abstract class WelcomeModule_ContributesAndroidInjectorWelcomeFragment$SscClient_kosComRelease {
  private WelcomeModule_ContributesAndroidInjectorWelcomeFragment$SscClient_kosComRelease() {}

  // The factory is stored under WelcomeFragment.class; only one binding per key is allowed in the
  // map.
  @Binds
  @IntoMap
  @ClassKey(WelcomeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WelcomeFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface WelcomeFragmentSubcomponent extends AndroidInjector<WelcomeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WelcomeFragment> {}
  }
}
