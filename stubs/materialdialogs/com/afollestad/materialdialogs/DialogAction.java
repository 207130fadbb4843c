// Stand-in for com.afollestad.materialdialogs.DialogAction (the material dialogs library, not served
// for androidx): which button of a MaterialDialog was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
