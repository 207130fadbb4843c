/*
 * Registers an injector factory for the SearchServiceObjectsFragment in the chooseserviceobject
 * package, which is a different class sharing the simple name of the fragment in this package. It
 * uses its own fragment-scoped subcomponent.
 */
package ru.gs.sscclient.ui.serviceobjectsearch;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(subcomponents = SearchServiceObjectsModule_ContributeSearchServiceObjectsFragmentForSelect$SscClient_kosComRelease.SearchServiceObjectsFragmentSubcomponent.class)
public abstract class SearchServiceObjectsModule_ContributeSearchServiceObjectsFragmentForSelect$SscClient_kosComRelease {

    private  SearchServiceObjectsModule_ContributeSearchServiceObjectsFragmentForSelect$SscClient_kosComRelease() {}

    /**
     * The key is fully qualified because the unqualified name would resolve to the fragment in
     * this package. The distinct class key keeps the two registrations apart in the injector map.
     */
    @Binds
    @IntoMap
    @ClassKey(ru.gs.sscclient.ui.task.chooseserviceobject.SearchServiceObjectsFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(SearchServiceObjectsFragmentSubcomponent.Factory factory);

    @Subcomponent
    @FragmentScoped
    public interface SearchServiceObjectsFragmentSubcomponent
            extends AndroidInjector<ru.gs.sscclient.ui.task.chooseserviceobject.SearchServiceObjectsFragment> {
        @Subcomponent.Factory
        interface Factory
                extends AndroidInjector.Factory<ru.gs.sscclient.ui.task.chooseserviceobject.SearchServiceObjectsFragment> {}
    }
}
