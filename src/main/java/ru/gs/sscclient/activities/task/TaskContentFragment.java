package ru.gs.sscclient.activities.task;

import android.content.Context;

import dagger.android.support.DaggerFragment;

/**
 * Base for task content fragments. It holds a typed reference to the host activity only between
 * attach and detach.
 */
public class TaskContentFragment extends DaggerFragment {
    // Земля для наполнения контентом из разных исходников в разных конфигурациях отображения

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast fails unless the host is a TaskActivity.
        taskActivity = (TaskActivity)getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops a detached fragment from keeping the activity alive; after
        // this, taskActivity is null.
        taskActivity = null;
    }

    TaskActivity taskActivity;
}
