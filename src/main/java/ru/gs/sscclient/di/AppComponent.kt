/*
 * Root singleton component of the app: Factory.create takes the MyApp instance, binds it into the
 * graph, and AndroidInjector then injects it. The subcomponents declared in ActivityBindingModule
 * hang below this component and inherit all its bindings.
 */
package ru.gs.sscclient.di

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

import ru.gs.sscclient.MyApp
import ru.gs.sscclient.ui.monitoring.MonitoringViewModelDelegateModule
import ru.gs.sscclient.ui.tasks.taskdownloaderservice.TaskDownloaderServiceModule
import ru.gs.sscclinet.shared.di.SharedModule
import ru.gs.sscclinet.shared.di.ViewModelModule

@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        AppModule::class,
        SharedModule::class,
        FeatureFlagsModule::class,
        CoroutinesModule::class,
        TaskDownloaderServiceModule::class,
        MonitoringViewModelDelegateModule::class,
        ActivityBindingModule::class,
        ViewModelModule::class
    ]
)
interface AppComponent : AndroidInjector<MyApp> {
    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: MyApp): AppComponent
    }
}
