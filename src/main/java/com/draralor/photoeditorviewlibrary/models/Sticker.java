/*
 * Parcelable sticker contract exposing title, description, id and an isCorrectly flag.
 */
package com.draralor.photoeditorviewlibrary.models;

import android.os.Parcelable;

public interface Sticker extends Parcelable {
    String getTitle();
    String getDescription();
    boolean isCorrectly();
    long getId();
}
