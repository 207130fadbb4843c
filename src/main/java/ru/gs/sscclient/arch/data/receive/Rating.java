/*
 * Holds one service rating with its comment, two timestamps and author, as read by Gson, and lets
 * Android pass it between components as a Parcelable. The Parcel constructor must read values in
 * the same order writeToParcel writes them, and the author is flattened into its id and name.
 */
package ru.gs.sscclient.arch.data.receive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/*
 * DTO для приема данных об рейтинге обслуживания.
 */
public class Rating implements Parcelable {

    @SerializedName("rating")
    protected Integer rating;
    @SerializedName("comment")
    protected String comment;
    @SerializedName("datetime")
    protected Long datetime;
    @SerializedName("last_update")
    protected Long lastUpdate;
    @SerializedName("author")
    protected Author author;

    /**
     * A non-static inner class, so each Author keeps a reference to the Rating that created it.
     */
    protected class Author{
        @SerializedName("id")
        protected Integer id;
        @SerializedName("fio")
        protected String name;
    }

    public Rating(){}

    /**
     * readValue is used for the boxed fields so that a null survives the round trip.
     */
    protected Rating(Parcel in) {
        rating = (Integer) in.readValue(Integer.class.getClassLoader());
        comment = in.readString();
        datetime = (Long) in.readValue(Long.class.getClassLoader());
        lastUpdate = (Long) in.readValue(Long.class.getClassLoader());
        // An Author is always created here, so a Rating written with no author comes back with an
        // Author whose id and name are null.
        author = new Author();
        author.id = (Integer) in.readValue(Integer.class.getClassLoader());
        author.name = in.readString();
    }

    public Integer getRating() {
        // Values above 5 are capped, so 7 gives 5; null and values up to 5 pass through unchanged.
        if(rating != null && rating>5){
            return 5;
        }
        return rating;
    }

    public String getComment() {
        return comment;
    }

    public Long getDatetime() {
        return datetime;
    }

    public Long getLastUpdate() {
        return lastUpdate;
    }

    public Author getAuthor() {
        return author;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(rating);
        dest.writeString(comment);
        dest.writeValue(datetime);
        dest.writeValue(lastUpdate);
        // The author is written as two values even when absent, so the reader always finds the
        // same number of slots.
        dest.writeValue(author != null ? author.id : null);
        dest.writeString(author != null ? author.name : null);
    }

    @Override
    public boolean equals(Object object) {
        // Fields are compared with same, and author by Author's own equals, which Author does not
        // override, so two distinct Author objects never match.
        if (object instanceof Rating) {
            Rating value = (Rating) object;
            return (same(rating, value.rating)
                    && same(comment, value.comment)
                    && same(datetime, value.datetime)
                    && same(lastUpdate, value.lastUpdate)
                    && same(author, value.author));
        }
        // For anything that is not a Rating this falls to Object.equals, which is reference
        // equality and so false.
        return super.equals(object);
    }

    private static boolean same(Object a, Object b) {
        // Null-safe equality: two nulls match, and a null never matches a non-null value.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Android looks up this CREATOR field to rebuild Rating objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Rating> CREATOR = new Parcelable.Creator<Rating>() {
        @Override
        public Rating createFromParcel(Parcel in) {
            return new Rating(in);
        }

        @Override
        public Rating[] newArray(int size) {
            return new Rating[size];
        }
    };
}
