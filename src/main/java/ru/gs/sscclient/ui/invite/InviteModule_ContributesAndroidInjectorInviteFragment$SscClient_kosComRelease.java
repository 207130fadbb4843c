/*
 * Declares a fragment-scoped dagger.android subcomponent for InviteFragment and binds its factory
 * into the class-keyed map. A DispatchingAndroidInjector can then build a new subcomponent each
 * time an InviteFragment is injected.
 */
package ru.gs.sscclient.ui.invite;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.fragments.InviteFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
    subcomponents = InviteModule_ContributesAndroidInjectorInviteFragment$SscClient_kosComRelease.InviteFragmentSubcomponent.class
)
public abstract class InviteModule_ContributesAndroidInjectorInviteFragment$SscClient_kosComRelease {
  private InviteModule_ContributesAndroidInjectorInviteFragment$SscClient_kosComRelease() {
  }

  @Binds
  @IntoMap
  @ClassKey(InviteFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InviteFragmentSubcomponent.Factory builder);

  /**
   * No modules are listed here. The fragment's fields are therefore filled from the parent
   * component's bindings or from constructor-injected types.
   */
  @Subcomponent
  @FragmentScoped
  public interface InviteFragmentSubcomponent extends AndroidInjector<InviteFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InviteFragment> {
    }
  }
}
