/*
 * Sets up injection for MainActivity. The module declares a child subcomponent and files that
 * subcomponent's factory in a map keyed by activity class. When the activity asks to be injected,
 * the dispatching injector looks up the activity's class in that map. It then calls the factory
 * with the activity instance to build a fresh subcomponent, which fills the activity's fields from
 * the 28 listed modules plus the parent graph. A parent component that does not include this
 * module has no entry for MainActivity, so injection fails at run time.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.MainActivity;
import ru.gs.sscclient.ui.MainActivityModule;
import ru.gs.sscclient.ui.NavigationHeaderViewModelDelegateModule;
import ru.gs.sscclient.ui.aboutprogram.AboutProgramModule;
import ru.gs.sscclient.ui.accountinfo.AccountInfoModule;
import ru.gs.sscclient.ui.analytics.AnalyticsModule;
import ru.gs.sscclient.ui.base.auth.AccountInteractDelegateModule;
import ru.gs.sscclient.ui.base.layerobjects.filter.LayerObjectsFilterViewModelDelegateModule;
import ru.gs.sscclient.ui.base.map.BaseMapModule;
import ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.LayerObjectsViewModelDelegateModule;
import ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegateModule;
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegateModule;
import ru.gs.sscclient.ui.dialogs.taskslist.UploadingTasksQueueModule;
import ru.gs.sscclient.ui.editaccount.EditAccountModule;
import ru.gs.sscclient.ui.geometries.GeometriesModule;
import ru.gs.sscclient.ui.invite.InviteModule;
import ru.gs.sscclient.ui.layerobjectdetails.LayerObjectDetailsModule;
import ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields.EditLayerObjectFieldsViewModelDelegateModule;
import ru.gs.sscclient.ui.map.MapModule;
import ru.gs.sscclient.ui.scheduledetails.ScheduleDetailsModule;
import ru.gs.sscclient.ui.schedules.SchedulesModule;
import ru.gs.sscclient.ui.serviceobjects.ServiceObjectsModule;
import ru.gs.sscclient.ui.serviceobjectsearch.SearchServiceObjectsModule;
import ru.gs.sscclient.ui.serviceobjectsearch.SearchServiceObjectsViewModelDelegateModule;
import ru.gs.sscclient.ui.settings.SettingsModule;
import ru.gs.sscclient.ui.tasks.TasksListModule;
import ru.gs.sscclient.ui.tasks.taskdownloaderservice.TaskDownloaderServiceModule;
import ru.gs.sscclient.ui.webview.WebViewModule;
import ru.gs.sscclient.ui.welcome.WelcomeModule;
import ru.gs.sscclinet.shared.di.ActivityScoped;

/**
 * This module binds the {@link MainActivity}
 * to the {@link AndroidInjector} injector so its fields can be injected.
 */
@Module(subcomponents = ActivityBindingModule_MainActivity$SscClient_kosComRelease.MainActivitySubcomponent.class)
public abstract class ActivityBindingModule_MainActivity$SscClient_kosComRelease {

    /**
     * The private constructor stops anyone creating the module; Dagger needs no instance, because
     * the class holds only an abstract binding.
     */
    private ActivityBindingModule_MainActivity$SscClient_kosComRelease() {}

    @ActivityScoped
    @Subcomponent(modules = {
            BaseMapModule.class,
            TasksListModule.class,
            SchedulesModule.class,
            ScheduleDetailsModule.class,
            AnalyticsModule.class,
            EditAccountModule.class,
            ServiceObjectsModule.class,
            SearchServiceObjectsViewModelDelegateModule.class,
            SearchServiceObjectsModule.class,
            InviteModule.class,
            AboutProgramModule.class,
            GeometriesModule.class,
            WelcomeModule.class,
            MapModule.class,
            LayerObjectDetailsModule.class,
            EditLayerObjectFieldsViewModelDelegateModule.class,
            WebViewModule.class,
            SettingsModule.class, TaskDownloaderServiceModule.class,
            MainActivityModule.class,
            AccountInfoModule.class,
            UploadingTasksQueueModule.class,
            LayersViewModelDelegateModule.class,
            LayerObjectsFilterViewModelDelegateModule.class,
            AccountInteractDelegateModule.class,
            LayerObjectsViewModelDelegateModule.class,
            MapUsersViewModelDelegateModule.class, NavigationHeaderViewModelDelegateModule.class
    })
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

        // The factory's create method takes the MainActivity instance and binds it into the
        // subcomponent, so bindings in these modules can depend on the activity itself.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MainActivity> {
        }
    }

    /**
     * Puts the factory into the injector map under MainActivity.class. Lookup uses the instance's
     * own class, so a subclass of MainActivity would not match this entry. The parameter only
     * names the implementation for Dagger to use and is never called here.
     */
    @Binds
    @IntoMap
    @ClassKey(MainActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Factory builder);
}
