/*
 * Dagger module that adds the task download service to the Android injection graph.
 */
package ru.gs.sscclient.ui.tasks.taskdownloaderservice

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Gives [TaskDownloaderService] its injector, so AndroidInjection can fill its fields.
 */
@Module
abstract class TaskDownloaderServiceModule {

    /**
     * Dagger builds the service's subcomponent from this declaration.
     */
    @ContributesAndroidInjector
    abstract fun contributeTaskDownloaderService(): TaskDownloaderService
}
