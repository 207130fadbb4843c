/*
 * Registers an injector factory for the SearchServiceObjectsFragment in this package in the
 * class-keyed map of Android injector factories. The factory is backed by a fragment-scoped
 * subcomponent declared inside this module.
 */
package ru.gs.sscclient.ui.serviceobjectsearch;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(subcomponents = SearchServiceObjectsModule_ContributeSearchServiceObjectsFragment$SscClient_kosComRelease.SearchServiceObjectsFragmentSubcomponent.class)
public abstract class SearchServiceObjectsModule_ContributeSearchServiceObjectsFragment$SscClient_kosComRelease {

    /**
     * The private constructor keeps this abstract holder of bindings from being instantiated or
     * subclassed outside the class.
     */
    private  SearchServiceObjectsModule_ContributeSearchServiceObjectsFragment$SscClient_kosComRelease() {}

    /**
     * Binds the subcomponent's Factory as the map value stored under the fragment's class key.
     */
    @Binds
    @IntoMap
    @ClassKey(SearchServiceObjectsFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(SearchServiceObjectsFragmentSubcomponent.Factory factory);

    @Subcomponent
    @FragmentScoped
    public interface SearchServiceObjectsFragmentSubcomponent extends AndroidInjector<SearchServiceObjectsFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SearchServiceObjectsFragment> {}
    }
}
