/*
 * Registers a Dagger subcomponent factory for TrackMapActivity under the TrackMapActivity class
 * key. The @Binds method puts that factory into a map of AndroidInjector factories keyed by
 * activity class, so dagger.android can find the factory for the activity it is injecting and
 * build the subcomponent from it. The subcomponent installs the map, layers, layer-object details,
 * service-object, filter, account, field-editing, bounding-box layer-object, map-user and search
 * modules, so the bindings from all of them reach the activity.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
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
import ru.gs.sscclient.ui.serviceobjects.ServiceObjectsModule;
import ru.gs.sscclient.ui.serviceobjectsearch.SearchServiceObjectsViewModelDelegateModule;
import ru.gs.sscclient.ui.trackmap.TrackMapActivity;
import ru.gs.sscclinet.shared.di.ActivityScoped;

@dagger.Module(subcomponents = ActivityBindingModule_TrackMapActivity$SscClient_kosComRelease.TrackMapActivitySubcomponent.class)
public abstract class ActivityBindingModule_TrackMapActivity$SscClient_kosComRelease {
    /**
     * The constructor is private because the class only holds abstract binding declarations and is
     * never instantiated.
     */
    private ActivityBindingModule_TrackMapActivity$SscClient_kosComRelease() {
    }

    @Binds
    @IntoMap
    @ClassKey(TrackMapActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TrackMapActivitySubcomponent.Factory factory);

    @ActivityScoped
    @Subcomponent(modules = {BaseMapModule.class, LayersViewModelDelegateModule.class, LayerObjectDetailsModule.class, ServiceObjectsModule.class, LayerObjectsFilterViewModelDelegateModule.class, AccountInteractDelegateModule.class, EditLayerObjectFieldsViewModelDelegateModule.class, LayerObjectsViewModelDelegateModule.class, MapUsersViewModelDelegateModule.class, SearchServiceObjectsViewModelDelegateModule.class})
    public interface TrackMapActivitySubcomponent extends AndroidInjector<TrackMapActivity> {
        // The Factory receives the activity instance and returns the subcomponent that injects it.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TrackMapActivity> {
        }
    }
}
