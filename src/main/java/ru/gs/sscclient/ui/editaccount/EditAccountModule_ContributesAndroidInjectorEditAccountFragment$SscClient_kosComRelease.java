/*
 * Declares a fragment-scoped dagger.android subcomponent for EditAccountFragment and maps its
 * factory under the fragment's class key, where a DispatchingAndroidInjector looks it up.
 */
package ru.gs.sscclient.ui.editaccount;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
    subcomponents = EditAccountModule_ContributesAndroidInjectorEditAccountFragment$SscClient_kosComRelease.EditAccountFragmentSubcomponent.class
)
public abstract class EditAccountModule_ContributesAndroidInjectorEditAccountFragment$SscClient_kosComRelease {
  private EditAccountModule_ContributesAndroidInjectorEditAccountFragment$SscClient_kosComRelease() {
  }

  @Binds
  @IntoMap
  @ClassKey(EditAccountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EditAccountFragmentSubcomponent.Factory builder);

  /**
   * Each injection creates a new subcomponent through this factory. Any FragmentScoped binding is
   * therefore created once per injected EditAccountFragment and shared only inside that fragment's
   * graph.
   */
  @Subcomponent
  @FragmentScoped
  public interface EditAccountFragmentSubcomponent extends AndroidInjector<EditAccountFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EditAccountFragment> {
    }
  }
}
