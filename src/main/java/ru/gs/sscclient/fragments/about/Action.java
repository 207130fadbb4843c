/*
 * Integer codes for what an About list entry does when tapped. A source-only IntDef lets lint
 * check that only these values reach the constructor, and 4 is not among them.
 */
package ru.gs.sscclient.fragments.about;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Action {
    public static final int NONE = 0;
    public static final int CALL = 1;
    public static final int LINK = 2;
    public static final int FEEDBACK = 3;
    public static final int OPEN_ACTIVITY = 5;
    public static final int HEADER_CLICK = 6;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NONE, CALL, LINK, FEEDBACK, OPEN_ACTIVITY, HEADER_CLICK})

    public @interface ActionTypeDef {
    }

    private final int actionType;

    public Action(@ActionTypeDef int actionType) {
        this.actionType = actionType;
    }

}
