/*
 * Label is a Parcelable Sticker that holds an id, a title and a description, all fixed when it is
 * built. It passes through a Parcel by writeToParcel and by the Parcel constructor, which CREATOR
 * calls, and both keep the order id, title, description. Equality and hashing use all three
 * fields, so two labels with the same id but different text are not equal.
 */
package com.draralor.photoeditorviewlibrary.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A label the user can put on a photo. Id -1 is the editor's "without label" entry; any other id is
 * a real label.
 */
public class Label implements Sticker {

    private final long id;
    private final String title;
    private final String description;

    public Label(long id, String title, String description) {
        this.id = id;
        this.title = title;
        this.description = description;
    }

    /**
     * Reads in the exact order writeToParcel writes; if either side is reordered, the title and
     * the description get swapped.
     */
    protected Label(Parcel in) {
        id = in.readLong();
        title = in.readString();
        description = in.readString();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean isCorrectly() {
        // Only the id -1 fails: Label(-1, "x", null) gives false and Label(0, "x", null) gives
        // true.
        return id != -1L;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(description);
    }

    public static final Creator<Label> CREATOR = new Creator<Label>() {
        @Override
        public Label createFromParcel(Parcel in) {
            return new Label(in);
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Label)) return false;
        Label label = (Label) o;
        return id == label.id
                && (title == null ? label.title == null : title.equals(label.title))
                && (description == null ? label.description == null : description.equals(label.description));
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, as Long.hashCode
        // does; a null text adds 0.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }
}
