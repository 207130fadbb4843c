/*
 * Sets up injection for ServiceObjectDetailsActivity. The module declares a subcomponent holding
 * ten modules and registers the subcomponent's factory in the injector map under the activity
 * class. At injection time the dispatching injector finds the factory, builds a subcomponent
 * around the activity instance, and injects the activity's fields from these modules and the
 * parent graph. If the parent component does not include this module, the lookup fails.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.auth.AccountInteractDelegateModule;
import ru.gs.sscclient.ui.base.layerobjects.filter.LayerObjectsFilterViewModelDelegateModule;
import ru.gs.sscclient.ui.base.map.BaseMapModule;
import ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.LayerObjectsViewModelDelegateModule;
import ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegateModule;
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegateModule;
import ru.gs.sscclient.ui.layerobjectdetails.LayerObjectDetailsModule;
import ru.gs.sscclient.ui.layerobjectdetails.ServiceObjectDetailsActivity;
import ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields.EditLayerObjectFieldsViewModelDelegateModule;
import ru.gs.sscclient.ui.serviceobjects.ServiceObjectsModule;
import ru.gs.sscclient.ui.serviceobjectsearch.SearchServiceObjectsViewModelDelegateModule;
import ru.gs.sscclinet.shared.di.ActivityScoped;

/**
 * This module binds the {@link ServiceObjectDetailsActivity}
 * to the {@link AndroidInjector} injector so its fields can be injected.
 */
@Module(subcomponents = ActivityBindingModule_ServiceObjectDetailsActivity$SscClient_kosComRelease.ServiceObjectDetailsActivitySubcomponent.class)
public abstract class ActivityBindingModule_ServiceObjectDetailsActivity$SscClient_kosComRelease {

    /**
     * Private, since Dagger reads the abstract binding and never constructs the module.
     */
    private ActivityBindingModule_ServiceObjectDetailsActivity$SscClient_kosComRelease() {}

    @ActivityScoped
    @Subcomponent(modules = {
            LayerObjectDetailsModule.class,
            EditLayerObjectFieldsViewModelDelegateModule.class,
            BaseMapModule.class,
            LayersViewModelDelegateModule.class,
            ServiceObjectsModule.class,
            LayerObjectsFilterViewModelDelegateModule.class,
            AccountInteractDelegateModule.class,
            LayerObjectsViewModelDelegateModule.class,
            MapUsersViewModelDelegateModule.class,
            SearchServiceObjectsViewModelDelegateModule.class
    })
    public interface ServiceObjectDetailsActivitySubcomponent extends AndroidInjector<ServiceObjectDetailsActivity> {

        // create takes the ServiceObjectDetailsActivity and makes it injectable inside this
        // subcomponent.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ServiceObjectDetailsActivity> {}
    }

    /**
     * Contributes the factory to the map keyed by ServiceObjectDetailsActivity.class; a subclass
     * would need its own entry.
     */
    @Binds
    @IntoMap
    @ClassKey(ServiceObjectDetailsActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ServiceObjectDetailsActivitySubcomponent.Factory builder);
}
