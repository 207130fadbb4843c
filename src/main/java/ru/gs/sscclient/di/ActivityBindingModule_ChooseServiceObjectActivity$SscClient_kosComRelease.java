/*
 * Sets up injection for ChooseServiceObjectActivity, which has the largest module set among these
 * bindings: layer objects, map layers, filtering, field editing, service-object search and account
 * interaction. The subcomponent factory is placed into the injector map under the activity's
 * class. Each injected activity gets its own subcomponent, so the delegates from all nine modules
 * resolve together against one ActivityScoped graph.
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
import ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.LayerObjectsViewModelDelegateModule;
import ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegateModule;
import ru.gs.sscclient.ui.layerobjectdetails.LayerObjectDetailsModule;
import ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields.EditLayerObjectFieldsViewModelDelegateModule;
import ru.gs.sscclient.ui.serviceobjectsearch.SearchServiceObjectsModule;
import ru.gs.sscclient.ui.serviceobjectsearch.SearchServiceObjectsViewModelDelegateModule;
import ru.gs.sscclient.ui.task.chooseserviceobject.ChooseServiceObjectActivity;
import ru.gs.sscclient.ui.task.chooseserviceobject.ChooseServiceObjectModule;
import ru.gs.sscclinet.shared.di.ActivityScoped;

@Module(subcomponents = ActivityBindingModule_ChooseServiceObjectActivity$SscClient_kosComRelease.ChooseServiceObjectActivitySubcomponent.class)
public abstract class ActivityBindingModule_ChooseServiceObjectActivity$SscClient_kosComRelease {
    private ActivityBindingModule_ChooseServiceObjectActivity$SscClient_kosComRelease() {}

    /**
     * Keyed by ChooseServiceObjectActivity, so only that exact class receives this nine-module
     * graph.
     */
    @Binds
    @IntoMap
    @ClassKey(ChooseServiceObjectActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChooseServiceObjectActivitySubcomponent.Factory builder);

    /**
     * All nine modules merge into one graph, so a type bound in two of them, such as a shared
     * delegate, breaks the build. ActivityScoped instances are shared among everything injected
     * into the same activity instance.
     */
    @ActivityScoped
    @Subcomponent(modules = {
            LayerObjectDetailsModule.class,
            EditLayerObjectFieldsViewModelDelegateModule.class,
            LayersViewModelDelegateModule.class,
            LayerObjectsViewModelDelegateModule.class,
            ChooseServiceObjectModule.class,
            LayerObjectsFilterViewModelDelegateModule.class,
            AccountInteractDelegateModule.class,
            SearchServiceObjectsViewModelDelegateModule.class,
            SearchServiceObjectsModule.class
    })
    public interface ChooseServiceObjectActivitySubcomponent extends AndroidInjector<ChooseServiceObjectActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChooseServiceObjectActivity> {}
    }
}
