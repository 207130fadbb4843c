/*
 * Holds one before/after change, labelled either by a ChangedDataTitle or by free text. Each
 * constructor sets only one label, so the other getter returns null: getWhat after the string
 * constructor, getWhatStringIfExists after the enum one.
 */
package ru.gs.sscclient.mngrs.task;

public class ChangedDataItem {
    private ChangedDataTitle What;

    public String getAfter() {
        return After;
    }

    public ChangedDataTitle getWhat() {
        return What;
    }

    public String getWhatStringIfExists() {
        return WhatString;
    }

    private String WhatString;

    public String getBefore() {
        return Before;
    }
    private final String Before;
    private final String After;
    public ChangedDataItem(ChangedDataTitle what, String Before, String After){

        this.What = what;
        this.Before = Before;
        this.After = After;
    }

    public ChangedDataItem(String whatString, String from, String to){
        WhatString = whatString;
        Before = from;
        After = to;
    }
}
