/*
 * Dagger module that generates an injector for the dialog fragment, filling its factory field. It
 * also adds the view model to the ViewModel map, keyed by its class.
 */
package ru.gs.sscclient.ui.dialogs.taskslist

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class UploadingTasksQueueModule {

    @ContributesAndroidInjector
    abstract fun contributeUploadingTasksDialogFragment(): UploadingTasksQueueDialogFragment

    @Binds
    @IntoMap
    @ViewModelKey(UploadingTasksQueueViewModel::class)
    internal abstract fun bindViewModel(viewModel: UploadingTasksQueueViewModel): ViewModel
}
