/*
 * Wraps a catalog entry as an IdValueLogoDate plus an in-memory Bitmap. The Parcel constructor and
 * writeToParcel must stay in step, and toString() yields the name alone as the item's text.
 */
package ru.gs.sscclient.mymodels;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import ru.gs.sscclient.activities.task.data.models.IdValue;
import ru.gs.sscclient.activities.task.data.models.IdValueLogoDate;

/**
 * One choice of a catalog (a type, status, user, department...): its id and name, and the picture
 * shown beside the name, if any. It is passed between screens as a Parcelable.
 */
public class CatalogItem extends IdValueLogoDate implements Parcelable {

    /**
     * Null when the item has no picture, as for items made by createCatalogItem.
     */
    private Bitmap icon;

    public CatalogItem(int id, Bitmap icon, String value) {
        // The logo and the fourth parent value start as null.
        super(id, value, null, null);
        this.icon = icon;
    }

    public CatalogItem(int id, String value, Bitmap icon) {
        this(id, icon, value);
    }

    /** The item for a task's stored value, or null when the task has none. */
    public static CatalogItem createCatalogItem(IdValue value) {
        if (value == null) {
            return null;
        }
        // Keeps the stored id and name; the icon stays null.
        return new CatalogItem(value.getId(), value.getValue(), null);
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    protected CatalogItem(Parcel in) {
        // Reads in the order writeToParcel writes: id, value, logo, then the icon. The fourth
        // parent value is not parceled, so it is null after a round trip.
        super(in.readInt(), in.readString(), in.readString(), null);
        icon = in.readParcelable(Bitmap.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeString(getValue());
        dest.writeString(getLogo());
        dest.writeParcelable(icon, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CatalogItem> CREATOR = new Creator<CatalogItem>() {
        @Override
        public CatalogItem createFromParcel(Parcel in) {
            return new CatalogItem(in);
        }

        @Override
        public CatalogItem[] newArray(int size) {
            return new CatalogItem[size];
        }
    };

    @Override
    public String toString() {
        return getValue();
    }
}
