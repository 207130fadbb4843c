/*
 * Loads a task's data in the background as an AsyncTaskLoader, gathering failures into a list of
 * exceptions that is delivered as the result instead of being thrown. The stages run in a fixed
 * order: field setup, general data, capabilities, comments, then media. After each stage a
 * progress notice is posted to the FieldsManager on the handler's thread. Each data stage catches
 * its own errors, so later stages still run. A task already marked complete skips loading.
 */
package ru.gs.sscclient.activities.task;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import androidx.loader.content.AsyncTaskLoader;

import java.util.LinkedList;
import java.util.List;

import ru.gs.sscclient.activities.task.capabilities.CapabilitiesManager;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.fieldblocks.FieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;

import timber.log.Timber;

class TaskDownloader extends AsyncTaskLoader<List<Exception>> {

    private EditableTask task;

    private FieldsManager fieldsManager;

    private CapabilitiesManager capabilitiesManager;

    private boolean useOnlineSource;

    TaskDownloader(Context context, EditableTask task, CapabilitiesManager capabilitiesManager, FieldsManager fieldsManager, boolean isLoadOnlineData) {
        super(context);
        this.task = task;
        this.capabilitiesManager = capabilitiesManager;
        this.fieldsManager = fieldsManager;
        this.useOnlineSource = isLoadOnlineData;
    }

    /**
     * Created with no Looper argument, so posts run on the looper of the thread that constructs
     * this loader.
     */
    Handler handler = new Handler();

    private void sleep(){
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStartLoading() {
        // An empty error list is delivered here, which reads the same as a successful run.
        if (task.isCompletelyDownloaded) {
            deliverResult(new LinkedList<>());
            return;
        }
        forceLoad();
    }

    @Override
    public List<Exception> loadInBackground() {
        List<Exception> errors = new LinkedList<>();
        try{
            // The fields are set up and announced before any data loads, so the view can be built
            // first.
            fieldsManager.initFields(task.getTaskId() == 0);
            publishProgress(UpdateClause.INIT_VIEW);
            try {
                task.loadGeneralData(useOnlineSource);
            }catch(Exception ex){
                errors.add(ex);
            }
            // This runs even when loading general data failed.
            capabilitiesManager.initialize(getContext().getResources());
            publishProgress(UpdateClause.INIT_DATA);
            try{
                task.loadCommentsData(useOnlineSource);
            }catch (Exception ex){
                errors.add(ex);
            }
            publishProgress(UpdateClause.COMMENTS_LOADED);
            try{
                task.loadMediaInfoData(useOnlineSource);
            }catch (Exception ex){
                errors.add(ex);
            }
            publishProgress(UpdateClause.MEDIA_LOADED);
            // Set only when every stage succeeded and the run was not cancelled, so a restart retries.
            boolean canceled = isLoadInBackgroundCanceled();
            task.isCompletelyDownloaded = errors.isEmpty() && !canceled;
            // On cancellation the data loaded by this run is discarded through deleteChangedData.
            if(canceled){
                task.deleteChangedData();
            }
            Timber.tag("TASK_LOAD").d("loading finished");
        }catch (Exception ex){
            errors.add(ex);
        }
        return errors;
    }

    private void publishProgress(final UpdateClause updateClause){
        // Posting keeps notifyHasUpdate off the background thread, and the updates arrive in the
        // order the stages finish.
        handler.post(new Runnable() {
            @Override
            public void run() {
                fieldsManager.notifyHasUpdate(updateClause);
            }
        });
    }

    private void publishWarning(final String warning) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), warning, Toast.LENGTH_SHORT).show();
            }
        });

    }

}
