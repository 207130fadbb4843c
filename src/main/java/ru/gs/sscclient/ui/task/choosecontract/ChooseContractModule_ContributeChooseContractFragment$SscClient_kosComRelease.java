/*
 * Registers ChooseContractFragment with dagger.android. The module names a fragment-scoped
 * subcomponent, and the @Binds @IntoMap method puts that subcomponent's Factory into the
 * multibound map keyed by ChooseContractFragment.class. A dispatching injector looks up that map
 * when the fragment requests injection.
 */
package ru.gs.sscclient.ui.task.choosecontract;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

/**
 * This module provides the ability to @Inject dependencies of the passed fragment.
 */
@dagger.Module(subcomponents = ChooseContractModule_ContributeChooseContractFragment$SscClient_kosComRelease.ChooseContractFragmentSubcomponent.class)
public abstract class ChooseContractModule_ContributeChooseContractFragment$SscClient_kosComRelease {

    /**
     * The private constructor means the class is never instantiated; it only carries declarations.
     */
    private ChooseContractModule_ContributeChooseContractFragment$SscClient_kosComRelease() {
    }

    @Binds
    @IntoMap
    @ClassKey(ChooseContractFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChooseContractFragmentSubcomponent.Factory builder);

    @Subcomponent
    @FragmentScoped
    public interface ChooseContractFragmentSubcomponent extends AndroidInjector<ChooseContractFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChooseContractFragment> {
        }
    }
}
