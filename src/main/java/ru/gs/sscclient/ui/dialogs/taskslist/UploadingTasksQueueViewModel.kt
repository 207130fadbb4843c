/*
 * Adapts the upload manager singleton's LiveData for the dialog. Each queue entry is wrapped in an
 * UploadingQueueItem with its task id. The service running info is combined with the seconds
 * remaining before the next launch into one UiUploadTaskServiceInfo. Both streams are built once,
 * when the view model is constructed.
 */
package ru.gs.sscclient.ui.dialogs.taskslist

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import javax.inject.Inject
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.ui.base.viewmodel.BaseViewModel
import ru.gs.sscclient.ui.tasks.uploadtasks.UploadTasksManager
import ru.gs.sscclient.utils.combine

class UploadingTasksQueueViewModel @Inject constructor(

) : BaseViewModel() {

    val uploadQueueLiveData = Transformations.map(
        UploadTasksManager.getInstance(MyApp.getAppContext()).queueLiveData) { list ->
        list.map { UploadingQueueItem(it.taskId, it) }
    }

    val serviceRunningInfoLiveData: LiveData<UiUploadTaskServiceInfo> =
        UploadTasksManager.getInstance(MyApp.getAppContext()).serviceRunningInfoLiveData.run {
            val remainingSecondsBeforeLaunchLiveData = UploadTasksManager.getInstance(MyApp.getAppContext()).remainingSecondsBeforeLaunchLiveData
            // pendingTime becomes the value shown in the dialog's planned-launch message.
            combine(this, remainingSecondsBeforeLaunchLiveData) { runningInfo, pendingTime ->
                UiUploadTaskServiceInfo(runningInfo, pendingTime)
            }
        }
}
