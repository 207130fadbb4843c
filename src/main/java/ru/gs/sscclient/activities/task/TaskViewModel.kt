/*
 * Holds one editable task across configuration changes and drives its download. init creates the
 * task if needed and builds the managers, then either fires a download event or replays the update
 * clauses for an already loaded task. Every download result reaches the FieldsManager through a
 * forever observer, while three derived LiveData report errors, finished media or any finish. init
 * must run before refresh, since both rely on the lateinit managers.
 */
package ru.gs.sscclient.activities.task

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import javax.inject.Inject
import ru.gs.sscclient.activities.task.capabilities.CapabilitiesManager
import ru.gs.sscclient.activities.task.capabilities.CapabilityMode
import ru.gs.sscclient.activities.task.data.EditableTask
import ru.gs.sscclient.activities.task.fieldblocks.FieldsManager
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause
import ru.gs.sscclient.domain.task.TaskDownloadException
import ru.gs.sscclient.domain.task.TaskDownloadParameters
import ru.gs.sscclient.domain.task.TaskDownloadUseCase
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.viewmodel.BaseViewModel
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result
import ru.gs.sscclinet.shared.result.data

class TaskViewModel @Inject constructor(
    taskDownloadUseCase: TaskDownloadUseCase
) : BaseViewModel() {
    lateinit var task:EditableTask
    var taskId:Int = 0
    var draftId:Long = 0
    lateinit var capabilitiesManager:CapabilitiesManager
    lateinit var fieldsManager:FieldsManager

    var isChangesUploaded = false
    /** Set once TaskActivity has put its opener's values on [task]; kept with the task, so a rotation does not put them again. */
    @JvmField var assigneeApplied = false
    private val downloadTaskEvent = MutableLiveData<Event<TaskDownloadParameters>>()
    /**
     * switchMap drops an earlier event's stream when a new event arrives, so only the latest
     * download is heard; peekContent reads the parameters without marking the event handled.
     */
    private val downloadTaskResult: LiveData<Result<UpdateClause>> = downloadTaskEvent.switchMap { event ->
        taskDownloadUseCase(event.peekContent()).asLiveData()
    }

    /**
     * Emits only for a TaskDownloadException failure; any other result yields a liveData that
     * emits nothing.
     */
    val downloadingFinishWithErrors = downloadTaskResult.switchMap {
        liveData<Event<List<Throwable>>> {
            if (it is Result.Error && it.exception is TaskDownloadException) {
                emit(Event((it.exception as TaskDownloadException).errors))
            }
        }
    }

    val downloadingFinishWithSuccess = downloadTaskResult.switchMap {
        liveData<Unit> {
            if (it is Result.Success && it.data == UpdateClause.MEDIA_LOADED) {
                emit(Unit)
            }
        }
    }

    /**
     * Fires for a failure of any kind or a MEDIA_LOADED success; other success clauses and any
     * other result stay silent.
     */
    val downloadingFinish = downloadTaskResult.switchMap {
        liveData<Unit>{
            when(it){
                is Result.Success -> if (it.data == UpdateClause.MEDIA_LOADED) { emit(Unit)}
                is Result.Error -> emit(Unit)
                else -> Unit
            }
        }
    }

    /**
     * Uses fieldsManager, so that field must be set before the first result arrives; init assigns
     * it before firing the event.
     */
    private val mNotifyHasUpdateObserver = Observer<Result<UpdateClause>> {
        it?.data?.let { clause ->
            fieldsManager.notifyHasUpdate(clause)
        }
    }

    init {
        downloadTaskResult.observeForever(mNotifyHasUpdateObserver)
    }

    /**
     * The managers are rebuilt on every call because they hold the current activity and view
     * group, while the task survives.
     */
    fun init(taskId:Int, draftId:Long, taskActivity: TaskActivity, viewGroup:ViewGroup) {
        if (!::task.isInitialized) {
            val editableTask = EditableTask(draftId, taskId)
            this.taskId = editableTask.taskId
            this.draftId = editableTask._Id
            this.task = editableTask
        }

        capabilitiesManager = if(AppAccount.get().isGhost){
            CapabilitiesManager(AppAccount.get(), task, CapabilityMode.ALL_ALLOWED)
        } else {
            CapabilitiesManager(AppAccount.get(), task, CapabilityMode.NORMAL)
        }

        //Field blocks registration

        fieldsManager= FieldsManager(
            taskActivity as AppCompatActivity,
            viewGroup,
            task,
            capabilitiesManager
        )

        // The download starts only for tasks not yet fully loaded; a loaded one (a rotation) gets
        // its new views built as the download does, from the task held here, so edits are kept.
        // Posted, as the download's updates are, so the restored map fragment has its views.
        if(!task.isCompletelyDownloaded) {
            downloadTaskEvent.value = Event(TaskDownloadParameters(task, capabilitiesManager, fieldsManager))
        } else {
            viewGroup.post {
                fieldsManager.initFields(task.taskId == 0)
                fieldsManager.notifyHasUpdate(UpdateClause.INIT_VIEW)
                capabilitiesManager.initialize(taskActivity.resources)
                // After the view and capabilities are set up, the data, comments and media clauses
                // run in that order, so each block fills from the task already held.
                for (clause in listOf(UpdateClause.INIT_DATA, UpdateClause.COMMENTS_LOADED, UpdateClause.MEDIA_LOADED)) fieldsManager.notifyHasUpdate(clause)
            }
        }
    }

    /**
     * Unlike init, this always replaces the task and leaves the managers pointing at the previous
     * task until init runs again.
     */
    fun reinitialise(taskId:Int, draftId:Long){
        val editableTask = EditableTask(draftId, taskId)
        this.taskId = editableTask.taskId
        this.draftId = editableTask._Id
        this.task = editableTask
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the observer added in the init block, which has no lifecycle owner to remove
        // it.
        downloadTaskResult.removeObserver(mNotifyHasUpdateObserver)
    }

    fun refresh() {
        // postValue allows calls from any thread; the new event restarts the download with the
        // current task and managers.
        downloadTaskEvent.postValue(Event(TaskDownloadParameters(task, capabilitiesManager, fieldsManager)))
    }


}
