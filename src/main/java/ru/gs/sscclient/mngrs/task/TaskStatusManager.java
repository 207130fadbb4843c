/*
 * Reports whether a task is done, meaning its assigned status equals 4.
 */
package ru.gs.sscclient.mngrs.task;

import ru.gs.sscclient.jext.mono.MonoNews;

public class TaskStatusManager {

    public static boolean isDone(MonoNews task) {
        return isDone(task.getAssignedStatus());
    }

    public static boolean isDone(int status) {
        return  status == 4;
    }
}
