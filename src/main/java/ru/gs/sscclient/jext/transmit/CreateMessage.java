/*
 * Creates a new message with its attachments. upload() stores the FileUploaderModule and starts
 * fillDataFromServer, which checks the token and uploads the media before the superclass request
 * is made. The reply's newsId becomes the returned createdId. getJSONStringer builds the body
 * through createStringer, and the overridden putAttachments writes one entry per photo, video,
 * audio and file item, so the module must be set before any body is built.
 */
package ru.gs.sscclient.jext.transmit;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.models.transmit.JMessage;
import ru.gs.rest.server.RestServer;
import ru.gs.rest.server.SscRestServer;
import ru.gs.sscclient.activities.task.data.models.FileUploaderModule;
import ru.gs.sscclient.mngrs.task.media.FileTypes;
import ru.gs.sscclient.mngrs.task.media.MediaItem;

public class CreateMessage extends JMessage {

    /**
     * Uses the default locale and time zone; it formats the attachment and origin times.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    int createdId;
    private FileUploaderModule fileUploaderModule;
    /**
     * These three formats split a creation time into the newsDate, newsHour and newsMinute
     * strings; see setCreateDate.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", new Locale("ru"));
    SimpleDateFormat sdfh = new SimpleDateFormat("HH", new Locale("ru"));
    SimpleDateFormat sdfm = new SimpleDateFormat("mm", new Locale("ru"));


    @Override
    public JSONStringer getJSONStringer() throws JSONException {
        JSONStringer js = new JSONStringer().object();
        createStringer(js);
        js.endObject();
        return js;
    }

    @Override
    protected void putAttachments(JSONStringer js) throws JSONException {
        js.key("attachments").array();
        for(MediaItem item: fileUploaderModule.getMedia(FileTypes.PHOTO))
            putFile(js, item, "PHOTO");
        for(MediaItem item: fileUploaderModule.getMedia(FileTypes.VIDEO))
            putFile(js, item, "VIDEO");
        for(MediaItem item: fileUploaderModule.getMedia(FileTypes.AUDIO))
            putFile(js, item, "SOUND");
        for(MediaItem item: fileUploaderModule.getMedia(FileTypes.FILE))
            putFile(js, item, "FILE");
        js.endArray();
    }

    /**
     * Writes one attachment object. The "attachment" and "origin" objects are always present but
     * hold only the time and location data the item has. The "author" object is always written
     * from the item's platform and application getters.
     */
    private void putFile(JSONStringer js, MediaItem item, String fileType) throws JSONException {
        js.object().
                key("file").value(item.tempName)
                .key("file_name").value(item.name)
                .key("description").value(item.getDesc())
                .key("file_type").value(fileType);
        // Only a photo whose file name equals numMainPhoto is marked as the main photo; every
        // other item gets false.
        if (fileType.equals("PHOTO") && item.getFileName().equals(numMainPhoto)) {
            js.key("main_photo").value(true);
        } else {
            js.key("main_photo").value(false);
        }
        // The ids -1 and 0 mean no sticker, so sticker_id is omitted for them.
        if (item.getStickerId() != -1 && item.getStickerId() != 0) {
            js.key("sticker_id").value(item.stickerId);
        }
        if (item.getParentPhotoId() != null) {
            js.key("parent_photo_id").value(item.getParentPhotoId());
        }
        js.key("attachment").object();
        Long attTime = item.getAttachmentTime();
        if (attTime != null) {
            js.key("time").
                    value(dateFormat.format(new Date(attTime)));
            // The time provider is written only together with a time.
            putValue(js, item.getAttachmentTimeProvider(), "time_provider");
        }
        Location attLoc = item.getAttachmentLocation();
        if (attLoc != null) {
            js.key("location").object();
            putValue(js, attLoc.getProvider(), "provider");
            js.key("accuracy").value(attLoc.getAccuracy());
            // Coordinates are written longitude first, then latitude.
            js.key("lonlat").array().value(attLoc.getLongitude()).value(attLoc.getLatitude()).endArray();

            putValue(js, item.getAttachmentDistanceToTask(), "distance_to_task");
            js.endObject();
        }
        js.endObject();
        js.key("origin").object();
        if (item.getOriginTime() != null) {
            js.key("time").
                    value(dateFormat.format(new Date(item.getOriginTime())));
            putValue(js, item.getOriginTimeProvider(), "time_provider");
        }
        Location origLoc = item.getOriginLocation();
        if (origLoc != null) {
            js.key("location").object();
            putValue(js, origLoc.getProvider(), "provider");
            js.key("accuracy").value(origLoc.getAccuracy());
            js.key("lonlat").array().value(origLoc.getLongitude()).value(origLoc.getLatitude()).endArray();
            putValue(js, item.getOriginDistanceToTask(), "distance_to_task");
            js.endObject();
        }
        js.endObject();

        js.key("author").object().
                key("platform").value(item.getAuthorPlatform()).
                key("platform_version").value(item.getAuthorPlatformVersion()).
                key("application").value(item.getAuthorApplication()).
                key("application_version").value(item.getAuthorApplicationVersion()).
        endObject();

        js.endObject();
    }

    @Override
    public boolean fillDataFromServer(RestServer server) throws Exception {
        SscRestServer restServer = (SscRestServer) server;
        // The token check and the media upload run before the message request, in that order.
        restServer.checkToken();
        fileUploaderModule.uploadAndCacheMedia(restServer);
        return super.fillDataFromServer(server);
    }

    public int upload(FileUploaderModule fileUploaderModule) throws Exception {
        this.fileUploaderModule = fileUploaderModule;
        // createdId is set by fillWithJsonData when the reply is parsed; if no reply is parsed, it
        // keeps its previous value, 0 on a new object.
        fillDataFromServer();
        return createdId;
    }

    @Override
    public void fillWithJsonData(JSONObject obj) throws JSONException {
        // Throws JSONException when the reply has no integer "newsId".
        createdId = obj.getInt("newsId");
    }

    public void setCreateDate(Date dt) {
        // Example: a time of 14:07 sets newsHour to "14" and newsMinute to "07", and newsDate uses
        // the dd.MM.yyyy pattern.
        newsDate = sdf.format(dt);
        newsHour = sdfh.format(dt);
        newsMinute = sdfm.format(dt);
    }
}
