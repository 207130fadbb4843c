/*
 * An immutable snapshot of one upload's progress. The upload service sends 0 at start, the rounded
 * upload percentage meanwhile, and 100 on success. Serializing it also serializes the
 * UploadTaskWorkInfo. The getters after getTaskWorkInfo all delegate to that entry, so the entry
 * must not be null.
 */
package ru.gs.sscclient.service;

import java.io.Serializable;

import ru.gs.sscclient.jext.multi.UploadTaskWorkInfo;

/**
 * Progress of one queued task upload: percent done and the queue entry it belongs to.
 * Serializable, so the upload service can send it in broadcasts and messages.
 */
public class UploadTaskWorkData implements Serializable {
    private final int progress;
    private final UploadTaskWorkInfo taskWorkInfo;

    public UploadTaskWorkData(int progress, UploadTaskWorkInfo taskWorkInfo) {
        this.progress = progress;
        this.taskWorkInfo = taskWorkInfo;
    }

    public int getProgress() {
        return progress;
    }

    public UploadTaskWorkInfo getTaskWorkInfo() {
        return taskWorkInfo;
    }

    public long getTaskId() {
        return taskWorkInfo.getTaskId();
    }

    public boolean isDraft() {
        return taskWorkInfo.isDraft();
    }

    /**
     * Writes only the entry; the progress is not passed on.
     */
    public void saveToDb() {
        taskWorkInfo.saveToDb();
    }
}
