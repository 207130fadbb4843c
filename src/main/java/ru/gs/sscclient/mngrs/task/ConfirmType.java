/*
 * Task confirmation states, each with a localized label and a fixed index from 0 to 3.
 */
package ru.gs.sscclient.mngrs.task;

import android.content.res.Resources;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;

public enum ConfirmType {
    REJECT(R.string.reject, 0),
    PROCESS(R.string.in_work, 1),
    COMPLETED(R.string.completed, 2),
    ALL(R.string.all, 3);

    private final int textResourceId;
    private final int index;

    ConfirmType(int textResourceId, int index) {
        this.textResourceId = textResourceId;
        this.index = index;
    }

    @Override
    public String toString() {
        // The app's resources: system resources do not hold the app's string ids.
        return MyApp.getAppContext().getString(textResourceId);
    }

    /**
     * Takes a Resources object despite the parameter name and reads the label from it.
     */
    public String getText(Resources context) {
        return context.getString(textResourceId);
    }


    public int getIndex() {
        return index;
    }

    /**
     * Linear search by index; any value outside 0 to 3, such as 4, gives null.
     */
    public static ConfirmType valueOf(int fileTypeIndex) {
        for (ConfirmType i : values()) {
            if (i.index == fileTypeIndex)
                return i;
        }
        return null;
    }
}
