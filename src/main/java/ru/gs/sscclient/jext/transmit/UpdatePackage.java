/*
 * Sends an update for an existing news item together with its media. The FileUploaderModule is
 * given at construction and used twice: it uploads and caches the media in fillDataFromServer,
 * then lists the items when the body is built. The body is the superclass fields from
 * createStringer followed by an attachments array with one object per photo, video, audio and file
 * item.
 */
package ru.gs.sscclient.jext.transmit;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONStringer;

import ru.gs.rest.models.transmit.JUpdatePackage;
import ru.gs.rest.server.RestServer;
import ru.gs.rest.server.SscRestServer;
import ru.gs.sscclient.activities.task.data.models.FileUploaderModule;
import ru.gs.sscclient.mngrs.task.media.FileTypes;
import ru.gs.sscclient.mngrs.task.media.MediaItem;

public class UpdatePackage extends JUpdatePackage {

    /**
     * Uses the default locale and time zone to format the attachment and origin times.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private FileUploaderModule fileUploaderModule;

    public UpdatePackage(int news_id, FileUploaderModule fileUploaderModule) {
        super(news_id);
        this.fileUploaderModule = fileUploaderModule;
    }

    @Override
    public JSONStringer getJSONStringer() throws JSONException {
        JSONStringer js = new JSONStringer().object();
        createStringer(js);
        // Attachments are appended here, after the superclass fields and inside the same top-level
        // object.
        putAttachments(js);
        js.endObject();
        return js;
    }

    /**
     * Items are grouped by type in a fixed order; audio is sent as "SOUND".
     */
    private void putAttachments(JSONStringer js) throws JSONException {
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
     * Differs from the message form in two ways: main_photo is always false, and file_source is
     * always sent. Sticker and parent photo ids are added only when set.
     */
    private void putFile(JSONStringer js, MediaItem item, String fileType) throws JSONException {
        js.object().
            key("file").value(item.tempName)
            .key("file_name").value(item.name)
            .key("description").value(item.getDesc())
            .key("file_type").value(fileType)
            .key("main_photo").value(false);
        // The ids -1 and 0 mean no sticker.
        if (item.getStickerId() != -1 && item.getStickerId() != 0) {
            js.key("sticker_id").value(item.stickerId);
        }
        if (item.getParentPhotoId()!=null) {
            js.key("parent_photo_id").value(item.getParentPhotoId());
        }
        js.key("file_source").value(item.getFileSource());

        js.key("attachment").object();
        Long attTime = item.getAttachmentTime();
        if (attTime!=null) {
            js.key("time").
                    value(dateFormat.format(new Date(attTime)));
            putValue(js, item.getAttachmentTimeProvider(), "time_provider");
        }
        Location attLoc = item.getAttachmentLocation();
        if (attLoc != null) {
            js.key("location").object();
            putValue(js, attLoc.getProvider(), "provider");
            js.key("accuracy").value(attLoc.getAccuracy());
            // Coordinates are written longitude first, then latitude, for the attachment location
            // and likewise for the origin location.
            js.key("lonlat").array().value(attLoc.getLongitude()).value(attLoc.getLatitude()).endArray();

            putValue(js, item.getAttachmentDistanceToTask(), "distance_to_task");
            js.endObject();
        }
        js.endObject();
        js.key("origin").object();
        // The "origin" object is always written; it is empty when the item has neither an origin
        // time nor an origin location.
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
        // The token check and the media upload run before the update request, in that order.
        restServer.checkToken();
        fileUploaderModule.uploadAndCacheMedia(restServer);

        return super.fillDataFromServer(server);
    }

    public void upload() throws Exception {
        // Nothing is returned; failures surface only as exceptions.
        fillDataFromServer();
    }


}
