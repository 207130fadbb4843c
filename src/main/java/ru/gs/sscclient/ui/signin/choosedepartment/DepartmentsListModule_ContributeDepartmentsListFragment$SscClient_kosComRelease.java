/*
 * Registers DepartmentsListFragment for dagger.android injection: the fragment class keys an entry
 * in the injector-factory map, and that entry's value is the factory of a FragmentScoped
 * subcomponent that injects the fragment.
 */
package ru.gs.sscclient.ui.signin.choosedepartment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@Module(subcomponents = DepartmentsListModule_ContributeDepartmentsListFragment$SscClient_kosComRelease.DepartmentsListFragmentSubcomponent.class)
public abstract class DepartmentsListModule_ContributeDepartmentsListFragment$SscClient_kosComRelease {
  /**
   * The private constructor stops subclassing; being abstract, the class is never instantiated and
   * serves only as a holder of binding declarations.
   */
  private DepartmentsListModule_ContributeDepartmentsListFragment$SscClient_kosComRelease() {
  }

  @Binds
  @IntoMap
  @ClassKey(DepartmentsListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DepartmentsListFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface DepartmentsListFragmentSubcomponent extends AndroidInjector<DepartmentsListFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<DepartmentsListFragment> {
    }
  }
}
