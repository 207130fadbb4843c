/*
 * Sets up injection for PointMapActivity through a per-activity subcomponent built from ten
 * modules. The abstract binding places the subcomponent's factory in the map keyed by activity
 * class. When the activity requests injection, the dispatching injector finds that factory, passes
 * it the activity, and uses the new subcomponent to fill the activity's fields.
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
import ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields.EditLayerObjectFieldsViewModelDelegateModule;
import ru.gs.sscclient.ui.pointmap.PointMapActivity;
import ru.gs.sscclient.ui.serviceobjects.ServiceObjectsModule;
import ru.gs.sscclient.ui.serviceobjectsearch.SearchServiceObjectsViewModelDelegateModule;
import ru.gs.sscclinet.shared.di.ActivityScoped;

/**
 * This module binds the {@link PointMapActivity}
 * to the {@link AndroidInjector} injector so its fields can be injected.
 */
@Module(subcomponents = ActivityBindingModule_PointMapActivity$SscClient_kosComRelease.PointMapActivitySubcomponent.class)
public abstract class ActivityBindingModule_PointMapActivity$SscClient_kosComRelease {

    /**
     * Private because the module is only read by Dagger and never instantiated.
     */
    private ActivityBindingModule_PointMapActivity$SscClient_kosComRelease() {}

    @ActivityScoped
    @Subcomponent(modules = {
            BaseMapModule.class,
            LayerObjectDetailsModule.class,
            ServiceObjectsModule.class,
            LayersViewModelDelegateModule.class,
            LayerObjectsFilterViewModelDelegateModule.class,
            EditLayerObjectFieldsViewModelDelegateModule.class,
            LayerObjectsViewModelDelegateModule.class,
            MapUsersViewModelDelegateModule.class,
            AccountInteractDelegateModule.class,
            SearchServiceObjectsViewModelDelegateModule.class
    })
    public interface PointMapActivitySubcomponent extends AndroidInjector<PointMapActivity> {

        // Its create method binds the PointMapActivity instance into the graph, so these modules
        // may inject the activity.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PointMapActivity> {}
    }

    /**
     * Registers the factory under PointMapActivity.class in the injector map, which the
     * dispatching injector searches by the instance's own class.
     */
    @Binds
    @IntoMap
    @ClassKey(PointMapActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PointMapActivitySubcomponent.Factory builder);
}
