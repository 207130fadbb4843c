/*
 * Parses a media entry from JSON and carries it between Android components as a Parcelable. The
 * parcel holds three strings in a fixed order, name, url and type name, and the Parcel constructor
 * reads them back in that same order.
 */
package ru.gs.sscclient.activities.googlemap.layers.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;

/**
 * One media entry of a layer object: its name, its address and its kind ("photo", "file" or
 * "page").
 */
public class MediaFile implements ParsableJson, Parcelable {
    private String fileName;
    private String url;
    /**
     * Defaults to "file" so an unfilled entry still has a type.
     */
    private MediaType type = new MediaType("file");

    public MediaFile() {
    }

    protected MediaFile(Parcel in) {
        fileName = in.readString();
        url = in.readString();
        type = new MediaType(in.readString());
    }

    @Override
    public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
        // "name" wins over "fileName", and both missing gives "".
        fileName = json.optString("name", json.optString("fileName", ""));
        url = json.optString("url", "");
        // The kind is kept as given; any string, known or not, becomes a MediaType of that name.
        type = new MediaType(json.optString("type", "file"));
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public MediaType getType() {
        return type;
    }

    /**
     * A name is usable as a local file name when it is not empty and holds no path parts.
     */
    public boolean checkName() {
        // Rejects null, blank, names with either slash and exactly "..": "a/b.jpg" and ".." fail,
        // "photo.jpg" passes.
        return fileName != null && !fileName.trim().isEmpty()
                && !fileName.contains("/") && !fileName.contains("\\") && !fileName.equals("..");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(url);
        dest.writeString(type.getName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel in) {
            return new MediaFile(in);
        }

        @Override
        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };

    /** The kind of a media entry, by name. */
    public static class MediaType {
        private final String name;

        public MediaType(String name) {
            // A null name, as readString gives for a null string, becomes "file", so getName is
            // never null.
            this.name = name == null ? "file" : name;
        }

        public String getName() {
            return name;
        }
    }
}
