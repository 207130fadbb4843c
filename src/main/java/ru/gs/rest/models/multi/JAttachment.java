/*
 * Parses one attachment record into plain fields plus three optional sub-sections: origin,
 * attachment and author. fillWithJsonData first reads the required keys and throws JSONException
 * if one is missing. It then calls fillAdditionalData, which fills the optional parts and swallows
 * its own failures. The nested InformationSection decodes a time string and a location with its
 * provider, accuracy and [lon, lat] pair. AuthorSection reads four optional strings.
 */
package ru.gs.rest.models.multi;

import android.location.Location;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;

public class JAttachment implements ParsableJson {

    protected int id;
    protected int num;
    /**
     * Integer so that an explicit JSON null can be kept as null.
     */
    protected Integer parentPhotoId;
    protected String name;
    protected String description;
    protected String extension;
    protected String fileName;
    protected String fileSource;
    protected JSONObject sticker;
    /**
     * The sections are created up front, so they are never null even when the JSON lacks them.
     */
    protected InformationSection originSection = new InformationSection();
    protected InformationSection attachmentSection = new InformationSection();
    protected AuthorSection authorSection = new AuthorSection();

    /**
     * Any exception here is printed and discarded. Sections filled before the failure keep their
     * data and the rest keep their earlier values.
     */
    protected void fillAdditionalData(JSONObject json) {
        try {
            // isNull is true both for a missing key and for a JSON null, and both give null here.
            fileSource = json.isNull("file_source")? null:json.getString("file_source");
            if (!json.isNull("origin")) {
                originSection.fillWithJsonData(json.optJSONObject("origin"));
            }
            if (!json.isNull("attachment")) {
                attachmentSection.fillWithJsonData(json.optJSONObject("attachment"));
            }
            if (!json.isNull("author")) {
                authorSection.fillWithJsonData(json.optJSONObject("author"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void fillWithJsonData(JSONObject json) throws JSONException {
        id = json.getInt("id");
        num = json.getInt("num");
        name = json.getString("name");
        // A missing key leaves parentPhotoId unchanged. Only an explicit null clears it.
        if (json.has("parent_photo_id")) {
            if (json.isNull("parent_photo_id")) {
                parentPhotoId = null;
            }else {
                parentPhotoId = json.getInt("parent_photo_id");
            }
        }
        description = json.getString("description");
        extension = json.getString("extension");
        fileName = json.getString("file_name");
        // optJSONObject gives null when the key is missing or is not an object.
        sticker = json.optJSONObject("sticker");

        // Runs only after every required key was read, since any failure above throws before this
        // point.
        fillAdditionalData(json);
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public Integer getParentPhotoId() {
        return parentPhotoId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * Where and when something was captured. Every field stays null when its key is missing or
     * unreadable.
     */
    public static class InformationSection implements ParsableJson {
        Long time;
        String timeProvider;
        Location location;
        Float distanceToTask;

        /**
         * "lonlat" is ordered longitude first. For [37.6, 55.7] latitude is 55.7 and longitude
         * 37.6. "provider" and "accuracy" are required and throw JSONException if missing.
         */
        private static Location parseLocation(JSONObject json) throws JSONException {
            Location result = new Location(json.getString("provider"));
            result.setAccuracy(Double.valueOf(json.getDouble("accuracy")).floatValue());
            result.setLatitude(json.getJSONArray("lonlat").getDouble(1));
            result.setLongitude(json.getJSONArray("lonlat").getDouble(0));
            return result;
        }

        @Override
        public void fillWithJsonData(JSONObject json) throws JSONException {
            // A null argument or JSONObject.NULL leaves every field untouched.
            if (json != null && !json.equals(JSONObject.NULL)) {
                // The pattern has no zone, so the text is read in the default time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    // A missing "time" gives "", which fails to parse. The ParseException is only
                    // printed, so time stays null or keeps its earlier value.
                    time = simpleDateFormat.parse(json.optString("time")).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                timeProvider = json.isNull("time_provider")? null:json.getString("time_provider");
                if (!json.isNull("location")) {
                    JSONObject locationJson = json.getJSONObject("location");
                    location = parseLocation(locationJson);
                    // The distance sits inside the location object, not beside it.
                    if (!locationJson.isNull("distance_to_task")) {
                        distanceToTask = Double.valueOf(locationJson.getDouble("distance_to_task")).floatValue();
                    }
                }
            }
        }

        public Long getTime() {
            return time;
        }

        public String getTimeProvider() {
            return timeProvider;
        }

        public Location getLocation() {
            return location;
        }

        public Float getDistanceToTask() {
            return distanceToTask;
        }
    }

    /**
     * Platform and application names and versions. Each one is null when its key is missing or
     * holds a JSON null.
     */
    public static class AuthorSection implements ParsableJson {
        String platform;
        String platformVersion;
        String application;
        String applicationVersion;

        @Override
        public void fillWithJsonData(JSONObject json) throws JSONException {
            if (json != null && !json.equals(JSONObject.NULL)) {
                platform = json.isNull("platform")? null:json.getString("platform");
                platformVersion = json.isNull("platform_version")? null:json.getString("platform_version");
                application = json.isNull("application")? null:json.getString("application");
                applicationVersion = json.isNull("application_version")? null:json.getString("application_version");
            }
        }

        public AuthorSection() {
        }

        public String getPlatform() {
            return platform;
        }

        public String getPlatformVersion() {
            return platformVersion;
        }

        public String getApplication() {
            return application;
        }

        public String getApplicationVersion() {
            return applicationVersion;
        }
    }
}
