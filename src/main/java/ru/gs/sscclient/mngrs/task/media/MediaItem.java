/*
 * Represents one media attachment of a task, both as a row in the local database and as a file on
 * the device. fillFromDb copies a cursor row into the inherited FileDescription fields, and
 * packToDb writes them back into ContentValues under the same column names; saveToDb hands the
 * item to DB.MEDIA. The row state set by the setState methods travels through that same pair. The
 * display helpers read the file at path for MIME type, size, coordinates, thumbnail and
 * dimensions. MediaItemForDelete builds the server request that deleteFromServer sends, using this
 * item's task and file ids.
 */
package ru.gs.sscclient.mngrs.task.media;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.SendableJson;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.ExifHelper;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.MediaColumns;
import ru.gs.sscclient.db.models.RowState;
import ru.gs.sscclient.mngrs.FileInformation;
import ru.gs.sscclient.mngrs.ThumbnailsManager;
import ru.gs.sscclient.utils.logs.FileLog;

public class MediaItem extends FileDescription implements TableEntry, MediaColumns {

    /**
     * Local row id from the _id column; packToDb never writes it, so the key stays under the
     * table's control.
     */
    long _id;
    /**
     * Key of the owning task in the local tasks table; MediaItemForDelete maps it to the server
     * task id through DB.TASKS.
     */
    long taskPK;
    String errors;
    String informationMessage;
    /**
     * Filled lazily by getThumbnail and kept in memory only; no column holds it.
     */
    Bitmap thumbnail;
    /**
     * Stored as its index in the state column and restored with RowState.valueOf.
     */
    RowState state;
    /**
     * Only setLostParent changes this flag; fillFromDb and packToDb skip it, so reloading an item
     * resets it to false.
     */
    private boolean isLostParent;
    
    public MediaItem() {}

    public MediaItem(String errors) {
        this.errors = errors;
    }
    
    public MediaItem(RowState state) {
        this.state = state;
    }
    
    public long get_Id() {
        return _id;
    }

    public void set_Id(long id) {
        _id = id;
    }
    
    /**
     * Returns null for a NULL column instead of the 0 that getInt would give, so fileId can tell
     * "no value" apart from id 0. The column must exist in the cursor.
     */
    Integer getIntOrNull(Cursor c, String column){
    	if (!c.isNull(c.getColumnIndex(column)))
    		return new Integer(c.getInt(c.getColumnIndex(column)));
    	 return null;
    }
    
    /**
     * Expects the cursor positioned on a row that has every column named below; columns are found
     * by name, so their order does not matter. Plain columns such as task_pk and sticker_id are
     * read without a null check, while the guarded optional ones leave their field as it was when
     * the column is NULL.
     */
    public void fillFromDb(Cursor c) {
        _id = c.getLong(c.getColumnIndex("_id"));
        fileId = getIntOrNull(c, "file_id");
        taskPK = c.getLong(c.getColumnIndex("task_pk"));
        // type and state are stored as enum indexes, so the index mapping in FileTypes and
        // RowState must stay stable for rows already saved.
        type = FileTypes.valueOf(c.getInt(c.getColumnIndex("type")));
        name = c.getString(c.getColumnIndex("file_name"));
        desc = c.getString(c.getColumnIndex("file_desc"));
        path = c.getString(c.getColumnIndex("path"));
        state = RowState.valueOf(c.getInt(c.getColumnIndex("state")));
        stickerId = c.getLong(c.getColumnIndex("sticker_id"));
        stickerTitle = c.getString(c.getColumnIndex("sticker_title"));
        fileServerName = c.getString(c.getColumnIndex("file_server_name"));
        fileSource = c.getString(c.getColumnIndex("file_source"));

        // On NULL, originTime is not reset and keeps whatever value the item already had.
        if (!c.isNull(c.getColumnIndex("origin_time")))
            originTime = c.getLong(c.getColumnIndex("origin_time"));
        originTimeProvider = c.getString(c.getColumnIndex("origin_time_provider"));
        
        // A location is rebuilt only when both latitude and longitude are present; accuracy and
        // provider are read without a check, and the provider string becomes the Location's
        // provider name.
        if (!c.isNull(c.getColumnIndex("origin_location_latitude")) && !c.isNull(c.getColumnIndex("origin_location_longitude"))) {
            double lat = c.getDouble(c.getColumnIndex("origin_location_latitude"));
            double lon = c.getDouble(c.getColumnIndex("origin_location_longitude"));
            float acc = c.getFloat(c.getColumnIndex("origin_location_accuracy"));
            String prov = c.getString(c.getColumnIndex("origin_location_provider"));
            originLocation = new Location(prov);
            originLocation.setLatitude(lat);
            originLocation.setLongitude(lon);
            originLocation.setAccuracy(acc);
        } 
        else 
            originLocation = null;
        
        if (!c.isNull(c.getColumnIndex("origin_distance_to_task")))
            originDistanceToTask = c.getFloat(c.getColumnIndex("origin_distance_to_task"));
        
        if (!c.isNull(c.getColumnIndex("attachment_time")))
            attachmentTime = c.getLong(c.getColumnIndex("attachment_time"));
        attachmentTimeProvider = c.getString(c.getColumnIndex("attachment_time_provider"));
        
        if (!c.isNull(c.getColumnIndex("attachment_location_latitude")) && !c.isNull(c.getColumnIndex("attachment_location_longitude"))) {
            double lat = c.getDouble(c.getColumnIndex("attachment_location_latitude"));
            double lon = c.getDouble(c.getColumnIndex("attachment_location_longitude"));
            float acc = c.getFloat(c.getColumnIndex("attachment_location_accuracy"));
            String prov = c.getString(c.getColumnIndex("attachment_location_provider"));
            attachmentLocation = new Location(prov);
            attachmentLocation.setLatitude(lat);
            attachmentLocation.setLongitude(lon);
            attachmentLocation.setAccuracy(acc);
        }
        else
            attachmentLocation = null;
        
        if (!c.isNull(c.getColumnIndex("attachment_distance_to_task")))
            attachmentDistanceToTask = c.getFloat(c.getColumnIndex("attachment_distance_to_task"));
        
        // Platform and version are taken as a pair: if either is NULL, neither field is set, which
        // mirrors the pair check in packToDb.
        if (!c.isNull(c.getColumnIndex("author_platform")) && !c.isNull(c.getColumnIndex("author_platform_version"))) {
            authorPlatform = c.getString(c.getColumnIndex("author_platform"));             
            authorPlatformVersion = c.getString(c.getColumnIndex("author_platform_version"));
        }
            
        
        if (!c.isNull(c.getColumnIndex("author_application")) && !c.isNull(c.getColumnIndex("author_application_version"))) {
            authorApplication = c.getString(c.getColumnIndex("author_application"));
            authorApplicationVersion = c.getString(c.getColumnIndex("author_application_version"));
        }
        
        if (!c.isNull(c.getColumnIndex("hash")))
            mediaHash = c.getString(c.getColumnIndex("hash"));
        
        if (!c.isNull(c.getColumnIndex("pattern_file_name")))
            patternNameFile = c.getString(c.getColumnIndex("pattern_file_name"));
        
        if(!c.isNull(c.getColumnIndex("parent_photo_id")))
            parentPhotoId = c.getInt(c.getColumnIndex("parent_photo_id"));
        
        // Computed from the file's EXIF data on every load instead of being read from a column; it
        // needs path, so it runs after path is set.
        isCorrectAttachmentLocation = ExifHelper.isCorrectAttachmentLocation(getFilePath());
    }

    /**
     * Writes the same column names fillFromDb reads. type and state must be non-null because their
     * indexes are taken. Optional values that are null are left out of cv, so if cv is used for an
     * update, those columns keep their previous contents instead of being cleared.
     */
    public void packToDb(ContentValues cv) {
        cv.put("file_id", fileId);
        cv.put("task_pk", taskPK);
        cv.put("type", type.getIndex());
        cv.put("sticker_id", stickerId);
        cv.put("sticker_title", stickerTitle);
        cv.put("file_name", name);
        cv.put("file_desc", desc);
        cv.put("path", path);
        cv.put("state", state.getIndex());
        cv.put("file_server_name", fileServerName);
        cv.put("file_source", fileSource);
        if (originTime != null)
            cv.put("origin_time", originTime);
        cv.put("origin_time_provider", originTimeProvider);
        // All four location values are written together, so a stored latitude always has a
        // longitude, accuracy and provider beside it.
        if (originLocation != null) {
            cv.put("origin_location_provider", originLocation.getProvider());
            cv.put("origin_location_latitude", originLocation.getLatitude());
            cv.put("origin_location_longitude", originLocation.getLongitude());
            cv.put("origin_location_accuracy", originLocation.getAccuracy());
        }
        if (originDistanceToTask != null)
            cv.put("origin_distance_to_task", originDistanceToTask);
        if (attachmentTime != null)
            cv.put("attachment_time", attachmentTime);
        cv.put("attachment_time_provider", attachmentTimeProvider);
        if (attachmentLocation != null) {
            cv.put("attachment_location_provider", attachmentLocation.getProvider());
            cv.put("attachment_location_latitude", attachmentLocation.getLatitude());
            cv.put("attachment_location_longitude", attachmentLocation.getLongitude());
            cv.put("attachment_location_accuracy", attachmentLocation.getAccuracy());
        }
        if (attachmentDistanceToTask != null)
            cv.put("attachment_distance_to_task", attachmentDistanceToTask);
        if (authorPlatform != null && authorPlatformVersion != null) {
            cv.put("author_platform", authorPlatform);
            cv.put("author_platform_version", authorPlatformVersion);
        }
        if (authorApplication != null && authorApplicationVersion != null) {
            cv.put("author_application", authorApplication);
            cv.put("author_application_version", authorApplicationVersion);
        }
        if (mediaHash != null)
            cv.put("hash", mediaHash);
        if (patternNameFile != null)
            cv.put("pattern_file_name", patternNameFile);
        if (parentPhotoId != null)
            cv.put("parent_photo_id", parentPhotoId);
    }

    /**
     * Delegates storage to DB.MEDIA, passing this item as the TableEntry to save.
     */
    public void saveToDb() {
        DB.MEDIA.save(this);
    }

    /**
     * Changes only the in-memory state; saveToDb must follow for the mark to reach the database.
     */
    public void setStateDeleted() {
        state = RowState.NEED_DELETE;
    }
    
    public void setStateNeedSend() {
        state = RowState.NEED_SEND;
    }
    
    public void setStateToNormal() {
        state = RowState.NORMAL;
    }
    
    /**
     * An inner class rather than a static one, so at call time it reads taskPK, type and fileId
     * from the enclosing item.
     */
    public class MediaItemForDelete extends SendableJson {

        public JSONStringer getJSONStringer() throws JSONException{
            
            // The request body is always {"action":"delete"}.
            JSONStringer json = new JSONStringer().object();
            json.key("action").value("delete");
            json.endObject();
            return json;
        }
        
        public String getRestPath() {
            // The task id comes from the local task key and the type comes from its toString. For
            // example, server task id 120 and file id 33 give news/120/<type>/33.
            return String.format("news/%s/%s/%s", DB.TASKS.getTaskIdByTaskPK(taskPK), type, fileId);
        }
        
        @Override
        public void fillWithJsonData(JSONObject json) throws JSONException, RestException {}
        
        public String getInnerTag(){
            return null;
        }

    }    

    /**
     * Возвращает MIME тип для текущего файла
     */
    public String getFileMimeType() {
        return FileInformation.getMimeType(path);
    }

    /**
     * Возвращает координаты файла
     */
    public Location getLocation() {
        return FileInformation.getPhotoCoordinates(path);
    }

    /**
     * Возвращает информацию о файле если это видео или фото с учетом типа файла
     */
    public String getFileInfo(Resources resources) {
        // PHOTO adds its coordinates or a no-coordinates line; VIDEO and DIFVIDEO get video
        // details; every other type gets only the file size.
        switch (type) {
            case PHOTO:
                String result = FileInformation.getPhotoFileInformation(path);
                Location loc = getLocation();
                // Locale.UK fixes the decimal point, so 55.7558 and 37.6173 print as 55.755800
                // 37.617300 whatever the device language is.
                if (loc != null)
                    result = String.format(Locale.UK, "%s\n%s\n%.6f %.6f", result,
                            resources.getString(R.string.coordinates),
                            loc.getLatitude(), loc.getLongitude());
                else
                    result = String.format("%s\n%s", result,
                            resources.getString(R.string.no_coordinates));
                return result;

            case VIDEO:
            case DIFVIDEO:
            return FileInformation.getVideoFileInformation(path);
            default:
            return FileInformation.getFileSize(path);
        }
    }

    public String getFileName() {
        return name;
    }

    public String getFilePath() {
        return path;
    }
    
    public RowState getState() {
        return state;
    }
    
    public void setLostParent(boolean isLostParent) {
        this.isLostParent = isLostParent;
    }
    
    public boolean isLostParent() {
        return isLostParent;
    }

    /**
     * Decoded once at 400x400 and cached, so later calls return the same bitmap even if path has
     * changed since.
     */
    public Bitmap getThumbnail(Resources resources) {
        if (thumbnail == null)
            thumbnail = ThumbnailsManager.getThumbnail(resources, path, type, 400, 400);
        return thumbnail;
    }
    
    /**
     * Decodes only the image header (inJustDecodeBounds), so no pixel memory is allocated. Returns
     * null for a missing file; a file that exists but cannot be decoded gives -1.
     */
    public Integer getWidth() {
        File file = new File(path);
        if (!file.exists()) {
            FileLog.w("file dont exist " + path);
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth;
    }
    
    /**
     * Same header-only decode as getWidth, reporting outHeight instead.
     */
    public Integer getHeight() {
        File file = new File(path);
        if (!file.exists()) {
            FileLog.w("file dont exist " + path);
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outHeight;
    }

    /**
     * Sends the delete request through SendableJson.fillDataFromServer and lets any failure
     * propagate; the local row and its state are not touched here.
     */
    public void deleteFromServer() throws Exception {

            new MediaItemForDelete().fillDataFromServer();

    }
    
    public String getErrors() {
        return errors;
    }
    
    public void setErrors(String errors) {
        this.errors = errors;
    }
    
    public String getInformationMessage() {
        return informationMessage;
    }

    public void setInformationMessage(String informationMessage) {
        this.informationMessage = informationMessage;
    }

    public void setTaskPK(long taskPK) {
        this.taskPK = taskPK;
    }
    
    /**
     * Delegates to the superclass clone and returns null if that throws
     * CloneNotSupportedException, so callers must check the result.
     */
    @Override
    public MediaItem clone() {
        try {
            return (MediaItem)super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

}
