/*
 * Two-method contract through which the editor hands its outcome to the host: either the chosen
 * label and caption, or the cause of the failure.
 */
package com.draralor.photoeditorviewlibrary.common;

import com.draralor.photoeditorviewlibrary.models.Sticker;

/**
 * Implemented by a host activity that takes the editor's result itself instead of an activity
 * result: called once the edited photo is saved to its output path, or when saving failed.
 */
public interface PhotoEditorFinishingCallback {

    /**
     * @param label   the chosen label, or null
     * @param caption the caption, or null when none was written
     */
    void onSuccess(Sticker label, String caption);

    void onFailure(Throwable throwable);
}
