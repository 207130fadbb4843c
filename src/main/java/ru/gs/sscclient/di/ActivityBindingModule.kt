/*
 * Registers every activity-level injection target with Dagger Android, giving each class listed
 * here its own generated subcomponent. That subcomponent is a child of the component that installs
 * this module (AppComponent), so it sees the application singletons plus the modules named in its
 * own list. The @ActivityScoped mark on each method scopes that subcomponent, so bindings with the
 * same scope live once per injected instance and are not shared between different activities.
 * Modules repeated across entries, such as AccountInteractDelegateModule, are therefore built
 * separately in each subcomponent.
 */
package ru.gs.sscclient.di

import dagger.Module
import dagger.android.ContributesAndroidInjector

import ru.gs.sscclient.activities.MarkMeActivity
import ru.gs.sscclient.activities.googlemap.GoogleMapActivity
import ru.gs.sscclient.activities.googlemap.SaveTrackActivity
import ru.gs.sscclient.activities.task.TaskActivity
import ru.gs.sscclient.activities.task.TaskModule
import ru.gs.sscclient.fragments.tasks.InfoFromAbout
import ru.gs.sscclient.fragments.tasks.choosedepartments.ChooseDepartmentsActivity
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.ChooseAssignedDepartmentsActivity
import ru.gs.sscclient.fragments.tasks.choosetypenews.ChooseTypeNewsActivity
import ru.gs.sscclient.fragments.tasks.choosetypenews.SingleChooseTypeNewsActivity
import ru.gs.sscclient.tracker.log.TrackingLogActivity
import ru.gs.sscclient.ui.LauncherActivity
import ru.gs.sscclient.ui.LauncherModule
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.MainActivityModule
import ru.gs.sscclient.ui.NavigationHeaderViewModelDelegateModule
import ru.gs.sscclient.ui.aboutprogram.AboutProgramModule
import ru.gs.sscclient.ui.accountinfo.AccountInfoModule
import ru.gs.sscclient.ui.analytics.AnalyticsModule
import ru.gs.sscclient.ui.base.auth.AccountInteractDelegateModule
import ru.gs.sscclient.ui.base.layerobjects.filter.LayerObjectsFilterViewModelDelegateModule
import ru.gs.sscclient.ui.base.map.BaseMapModule
import ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.LayerObjectsViewModelDelegateModule
import ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegateModule
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegateModule
import ru.gs.sscclient.ui.changeaccount.ChangeAccountActivity
import ru.gs.sscclient.ui.changeaccount.ChangeAccountModule
import ru.gs.sscclient.ui.dialogs.taskslist.UploadingTasksQueueModule
import ru.gs.sscclient.ui.editaccount.EditAccountModule
import ru.gs.sscclient.ui.geometries.GeometriesModule
import ru.gs.sscclient.ui.invite.InviteModule
import ru.gs.sscclient.ui.layerobjectdetails.LayerObjectDetailsModule
import ru.gs.sscclient.ui.layerobjectdetails.ServiceObjectDetailsActivity
import ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields.EditLayerObjectFieldsViewModelDelegateModule
import ru.gs.sscclient.ui.map.MapModule
import ru.gs.sscclient.ui.pointmap.PointMapActivity
import ru.gs.sscclient.ui.scheduledetails.ScheduleDetailsModule
import ru.gs.sscclient.ui.schedules.SchedulesModule
import ru.gs.sscclient.ui.serviceobjects.ServiceObjectsModule
import ru.gs.sscclient.ui.serviceobjectsearch.SearchServiceObjectsModule
import ru.gs.sscclient.ui.serviceobjectsearch.SearchServiceObjectsViewModelDelegateModule
import ru.gs.sscclient.ui.settings.SettingsModule
import ru.gs.sscclient.ui.signin.AuthActivity
import ru.gs.sscclient.ui.signin.AuthModule
import ru.gs.sscclient.ui.signin.authwithpassword.AuthWithPasswordModule
import ru.gs.sscclient.ui.signin.changeserver.serverchoose.ChangeServerModule
import ru.gs.sscclient.ui.signin.changeserver.serverlist.ServerListModule
import ru.gs.sscclient.ui.signin.choosedepartment.DepartmentsListModule
import ru.gs.sscclient.ui.signin.invitemail.InviteMailActivity
import ru.gs.sscclient.ui.signin.invitemail.InviteMailModule
import ru.gs.sscclient.ui.signin.phoneconfirming.PhoneConfirmingModule
import ru.gs.sscclient.ui.signin.phoneentering.PhoneEnteringModule
import ru.gs.sscclient.ui.signin.reportAboutProblem.DiagnosticSmsActivity
import ru.gs.sscclient.ui.signin.reportAboutProblem.NoSmsFaqActivity
import ru.gs.sscclient.ui.signin.reportAboutProblem.ReportAboutProblemActivity
import ru.gs.sscclient.ui.stickers.StickersActivity
import ru.gs.sscclient.ui.stickers.StickersModule
import ru.gs.sscclient.ui.task.choosecontract.ChooseContractActivity
import ru.gs.sscclient.ui.task.choosecontract.ChooseContractModule
import ru.gs.sscclient.ui.task.chooseserviceobject.ChooseServiceObjectActivity
import ru.gs.sscclient.ui.task.chooseserviceobject.ChooseServiceObjectModule
import ru.gs.sscclient.ui.tasks.TaskListHolderActivity
import ru.gs.sscclient.ui.tasks.TasksListModule
import ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsActivity
import ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsModule
import ru.gs.sscclient.ui.tasks.taskdownloaderservice.TaskDownloaderServiceModule
import ru.gs.sscclient.ui.tour.TourActivity
import ru.gs.sscclient.ui.trackmap.TrackMapActivity
import ru.gs.sscclient.ui.webview.WebViewModule
import ru.gs.sscclient.ui.welcome.WelcomeModule
import ru.gs.sscclinet.shared.di.ActivityScoped

/**
 * Holds only abstract methods, so Dagger reads the declarations at compile time and never creates
 * this class. Only each method's return type matters; the method name is not used as a key. Two
 * methods returning the same type would give a duplicate binding for that class, so each class
 * appears once here.
 */
@Module
abstract class ActivityBindingModule {

    /**
     * The sign-in screen collects the modules for its whole flow: password, phone entry and
     * confirmation, server change and list, and department choice. Any object those screens inject
     * must be bound by one of these modules or by the application component.
     */
    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [AuthModule::class, AuthWithPasswordModule::class, PhoneEnteringModule::class, PhoneConfirmingModule::class, ChangeServerModule::class, ServerListModule::class, AccountInteractDelegateModule::class, DepartmentsListModule::class]
    )
    internal abstract fun authActivity(): AuthActivity

    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [ChangeAccountModule::class, AccountInteractDelegateModule::class]
    )
    internal abstract fun changeAccountActivity(): ChangeAccountActivity

    /**
     * Entries with no module list get an empty subcomponent, so every dependency their targets
     * inject has to come from the application component. Adding an activity-only binding to one of
     * them means adding a modules list like the other entries have.
     */
    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun chooseAssignedDepartmentsActivity(): ChooseAssignedDepartmentsActivity

    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [ChooseContractModule::class, AccountInteractDelegateModule::class]
    )
    internal abstract fun chooseChooseContractActivity(): ChooseContractActivity

    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [ChooseCustomFieldsModule::class, AccountInteractDelegateModule::class]
    )
    internal abstract fun chooseCustomFieldsActivity(): ChooseCustomFieldsActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun chooseDepartmentsActivity(): ChooseDepartmentsActivity

    /**
     * Reuses the layer-object and service-object search delegates used by the map screens, but
     * without BaseMapModule or MapUsersViewModelDelegateModule, so bindings from those two modules
     * cannot be injected here.
     */
    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [LayerObjectDetailsModule::class, EditLayerObjectFieldsViewModelDelegateModule::class, LayersViewModelDelegateModule::class, LayerObjectsViewModelDelegateModule::class, ChooseServiceObjectModule::class, LayerObjectsFilterViewModelDelegateModule::class, AccountInteractDelegateModule::class, SearchServiceObjectsViewModelDelegateModule::class, SearchServiceObjectsModule::class]
    )
    internal abstract fun chooseServiceObjectActivity(): ChooseServiceObjectActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun chooseTypeNewsActivity(): ChooseTypeNewsActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun diagnosticSmsActivity(): DiagnosticSmsActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun googleMapActivity(): GoogleMapActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun infoFromAbout(): InfoFromAbout

    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [InviteMailModule::class, AccountInteractDelegateModule::class]
    )
    internal abstract fun inviteMailActivity(): InviteMailActivity

    /**
     * The launcher needs only its own module, and AccountInteractDelegateModule is not part of its
     * subcomponent.
     */
    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [LauncherModule::class]
    )
    internal abstract fun launcherActivity(): LauncherActivity


    /**
     * The main screen carries the widest module set, 28 modules covering tasks, schedules,
     * analytics, accounts, maps, settings and web views. All of them share one activity-scoped
     * graph, so any two modules here that bind the same type without a qualifier would make the
     * build fail.
     */
    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [BaseMapModule::class, TasksListModule::class, SchedulesModule::class,
                ScheduleDetailsModule::class, AnalyticsModule::class,
                EditAccountModule::class, ServiceObjectsModule::class, SearchServiceObjectsViewModelDelegateModule::class,
                SearchServiceObjectsModule::class, InviteModule::class, AboutProgramModule::class,
                GeometriesModule::class, WelcomeModule::class, MapModule::class, LayerObjectDetailsModule::class,
        EditLayerObjectFieldsViewModelDelegateModule::class, WebViewModule::class, SettingsModule::class,
        TaskDownloaderServiceModule::class, MainActivityModule::class,
        AccountInfoModule::class, UploadingTasksQueueModule::class, LayersViewModelDelegateModule::class,
        LayerObjectsFilterViewModelDelegateModule::class, AccountInteractDelegateModule::class, LayerObjectsViewModelDelegateModule::class, MapUsersViewModelDelegateModule::class, NavigationHeaderViewModelDelegateModule::class]
    )
    internal abstract fun mainActivity(): MainActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun markMeActivity(): MarkMeActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun noSmsFaqActivity(): NoSmsFaqActivity

    /**
     * PointMapActivity, ServiceObjectDetailsActivity and TrackMapActivity list the same ten
     * modules in different orders. Order has no effect on Dagger, so a change needed by all three
     * map screens has to be made in each of the three lists.
     */
    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [BaseMapModule::class, LayerObjectDetailsModule::class, ServiceObjectsModule::class, LayersViewModelDelegateModule::class, LayerObjectsFilterViewModelDelegateModule::class, EditLayerObjectFieldsViewModelDelegateModule::class, LayerObjectsViewModelDelegateModule::class, MapUsersViewModelDelegateModule::class, AccountInteractDelegateModule::class, SearchServiceObjectsViewModelDelegateModule::class]
    )
    internal abstract fun pointMapActivity(): PointMapActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun reportAboutProblemActivity(): ReportAboutProblemActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun saveTrackActivity(): SaveTrackActivity

    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [LayerObjectDetailsModule::class, EditLayerObjectFieldsViewModelDelegateModule::class, BaseMapModule::class, LayersViewModelDelegateModule::class, ServiceObjectsModule::class, LayerObjectsFilterViewModelDelegateModule::class, AccountInteractDelegateModule::class, LayerObjectsViewModelDelegateModule::class, MapUsersViewModelDelegateModule::class, SearchServiceObjectsViewModelDelegateModule::class]
    )
    internal abstract fun serviceObjectDetailsActivity(): ServiceObjectDetailsActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun singleChooseTypeNewsActivity(): SingleChooseTypeNewsActivity

    @ActivityScoped
    @ContributesAndroidInjector(modules = [StickersModule::class])
    internal abstract fun stickersActivity(): StickersActivity

    /**
     * The task screen adds the uploading queue module beside its own task module, the same pairing
     * used by the task list holder below.
     */
    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [TaskModule::class, AccountInteractDelegateModule::class, UploadingTasksQueueModule::class]
    )
    internal abstract fun taskActivity(): TaskActivity

    /**
     * The method name does not match the returned type, TaskListHolderActivity. Dagger keys the
     * injector by that type alone, so renaming the method changes nothing in the graph.
     */
    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [TasksListModule::class, UploadingTasksQueueModule::class, AccountInteractDelegateModule::class]
    )
    internal abstract fun taskListFilteredHolderActivity(): TaskListHolderActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun tourActivity(): TourActivity

    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [BaseMapModule::class, LayersViewModelDelegateModule::class, LayerObjectDetailsModule::class, ServiceObjectsModule::class, LayerObjectsFilterViewModelDelegateModule::class, AccountInteractDelegateModule::class, EditLayerObjectFieldsViewModelDelegateModule::class, LayerObjectsViewModelDelegateModule::class, MapUsersViewModelDelegateModule::class, SearchServiceObjectsViewModelDelegateModule::class]
    )
    internal abstract fun trackMapActivity(): TrackMapActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun trackingLogActivity(): TrackingLogActivity

}
