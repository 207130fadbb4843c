/*
 * Handles a long press on a task list row. Unless the row's mission is CREATE, it opens a bottom
 * sheet with delete and detach actions, and each action asks for confirmation in a yes/cancel
 * dialog first. A confirmed delete runs TaskActivity.DeleteTaskExecutor. Once the task is deleted,
 * the code either reloads the list or, in editable templates mode, returns the task id to the
 * calling activity and finishes it. A confirmed detach always returns the id and finishes the
 * activity.
 */
package ru.gs.sscclient.fragments.tasks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ru.gs.sscclient.MapMobileDialog;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.DeleteTaskChangeCallback;
import ru.gs.sscclient.activities.task.TaskActivity;
import ru.gs.sscclient.activities.task.data.models.RowMission;
import ru.gs.sscclient.fragments.BottomSheetFragment;
import ru.gs.sscclient.mngrs.task.TaskCard;
import ru.gs.sscclient.ui.tasks.TaskDataType;

class TaskListFragmentClosure19 implements AdapterView.OnItemLongClickListener{
    /**
     * The owning fragment's fragment manager, adapter, mode flags and activity are read only when
     * a long press happens, not when this listener is built.
     */
    final TaskListFragment taskListFragment;

    TaskListFragmentClosure19(final TaskListFragment taskListFragment){
        this.taskListFragment = taskListFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a fragment manager neither the bottom sheet nor the dialogs can be shown, so
        // nothing opens, yet the press is still reported as consumed at the end.
        if (taskListFragment.getFragmentManager() != null) {
            final TaskCard item = taskListFragment.gridData.adapter.getAdapter().getItem(position);
            // Rows whose mission is CREATE get no menu; returning false leaves the long click
            // unconsumed, so the AdapterView can handle it in its usual way.
            if (item.shortNewsExt.rowMission == RowMission.CREATE) return false;

            // The fragment's templates flag and data type are passed to the sheet as they stand;
            // the listener below receives the sheet's button presses.
            new BottomSheetFragment(taskListFragment.isTemplatesForView, taskListFragment.taskDataType, new BottomSheetFragment.BottomSheetListener() {
                @Override
                public void onDeleteButtonClicked() {
                    new MapMobileDialog.Builder()
                            .setTitle(R.string.add_signature_attention)
                            .setMessage(R.string.do_you_want_delete_the_task)
                            .setPositiveButtonText(R.string.yes)
                            .setOnPositiveClickListener((dialog, which) -> new TaskActivity.DeleteTaskExecutor(taskListFragment.getContext(), item.shortNewsExt.getNewsId(), new DeleteTaskChangeCallback() {
                                @Override
                                public void onTaskDeleted() {
                                    // In TEMPLATES mode, when templates are not shown only for
                                    // viewing, a deletion ends the screen with RESULT_OK and the
                                    // deleted id under "taskId". In every other mode the list is
                                    // reloaded so the removed row disappears.
                                    if (taskListFragment.taskDataType == TaskDataType.TEMPLATES && !taskListFragment.isTemplatesForView) {
                                        Intent returnIntent = new Intent();
                                        returnIntent.putExtra("taskId", item.shortNewsExt.getNewsId());
                                        taskListFragment.requireActivity().setResult(Activity.RESULT_OK, returnIntent);
                                        taskListFragment.requireActivity().finish();
                                        dialog.dismiss();
                                    }
                                    else taskListFragment.refreshData();
                                }
                            }).execute())
                            .setNegativeButtonText(R.string.cancel)
                            .build().show(taskListFragment.getFragmentManager(), "dialog");
                }

                @Override
                public void onDetachButtonClicked() {
                    new MapMobileDialog.Builder()
                            .setTitle(R.string.add_signature_attention)
                            .setMessage(R.string.do_you_want_detach_the_template)
                            .setPositiveButtonText(R.string.yes)
                            .setOnPositiveClickListener((dialog, which) -> {
                                // Detaching makes no request here; it hands the id back under
                                // "taskId" with RESULT_OK and finishes the host activity, and the
                                // caller acts on it.
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("taskId", item.shortNewsExt.getNewsId());
                                taskListFragment.requireActivity().setResult(Activity.RESULT_OK, returnIntent);
                                taskListFragment.requireActivity().finish();
                                dialog.dismiss();
                            })
                            .setNegativeButtonText(R.string.cancel)
                            .build().show(taskListFragment.getFragmentManager(), "dialog");
                }
            }).show(taskListFragment.getFragmentManager(), "exampleBottomSheet");
        }
        // Any other outcome counts as consumed, which stops the press from also being treated as a
        // normal click.
        return true;
    }
}
