/*
 * Extends the sticker model with Parcelable support so a sticker can travel in an Intent or
 * Bundle. writeToParcel and the Parcel constructor move the same seven fields in the same order,
 * and CREATOR rebuilds stickers from a parcel. getNewsTypeIds turns the comma-separated text of
 * newsTypeIdsForDb into numbers.
 */
package ru.gs.sscclient.jext.multi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ru.gs.rest.models.multi.JSticker;

/**
 * A sticker (a label that can be put on task photos) of an account (table "Sticker"). It is
 * passed between screens as a Parcelable.
 */
public class Sticker extends JSticker implements Parcelable {

    public Sticker() {
    }

    public Sticker(long accId) {
        this.accId = accId;
    }

    protected Sticker(Parcel in) {
        // Reads must follow writeToParcel's order and types exactly; adding a field means changing
        // both.
        databaseId = in.readInt();
        accId = in.readLong();
        id = in.readLong();
        title = in.readString();
        description = in.readString();
        // The flag travels as one byte, 1 or 0.
        isForAll = in.readByte() != 0;
        newsTypeIdsForDb = in.readString();
    }

    /** The task types the sticker is meant for; empty when it is for all. */
    public List<Integer> getNewsTypeIds() {
        List<Integer> ids = new ArrayList<>();
        if (newsTypeIdsForDb == null) {
            return ids;
        }
        // Blank parts are skipped: "3, 7,,12" gives [3, 7, 12], and "" gives an empty list. A part
        // that is not a whole number makes parseInt throw NumberFormatException.
        for (String part : newsTypeIdsForDb.split(",")) {
            if (!part.trim().isEmpty()) {
                ids.add(Integer.parseInt(part.trim()));
            }
        }
        return ids;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(databaseId);
        dest.writeLong(accId);
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeByte((byte) (isForAll ? 1 : 0));
        dest.writeString(newsTypeIdsForDb);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static field to create stickers from a parcel.
     */
    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Sticker)) return false;
        Sticker other = (Sticker) o;
        // Title and description count for equality but not for the hash; equal stickers still get
        // equal hashes since they share accId and id.
        return accId == other.accId && id == other.id
                && eq(title, other.title) && eq(description, other.description);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(accId) + Long.hashCode(id);
    }

    @Override
    public String toString() {
        return title;
    }
}
