package ru.gs.layerobjectslib;

public final class R {
    private R() {
        // hide constructor
    }
}
