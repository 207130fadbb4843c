/*
 * Represents one video attached to a news item and ties it to a local cached copy. The owning list
 * fills it from JSON and then calls someWorkAfterFillWithJsonData, which passes the server video
 * folder, the inherited fileName and a per-host cache directory to AppServerFiles.getFile. Later,
 * getMediaItem resolves that same cache directory and file name, wraps the path in a MediaItem of
 * type DIFVIDEO and hashes the file. The cache directory is fixed in the constructor from the
 * current account's server host.
 */
package ru.gs.sscclient.jext.media;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.models.multi.JNewsDifvideo;
import ru.gs.sscclient.db.models.RowState;
import ru.gs.sscclient.mngrs.task.AppServerFiles;
import ru.gs.sscclient.mngrs.task.CacheFiles;
import ru.gs.sscclient.mngrs.task.media.FileTypes;
import ru.gs.sscclient.mngrs.task.media.MediaItem;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.MD5;

public class NewsDifvideo extends JNewsDifvideo {

    protected int newsId;
    private String saveCacheDir;

    //----------------------------------
   public NewsDifvideo(int newsId) {
        this.newsId = newsId;
        // Builds one cache subfolder per server host: for host "srv" the value is
        // "/news_media/srv/", so media fetched from different servers never share a folder.
        saveCacheDir = String.format("%s%s/", "/news_media/" , AppAccount.get().getServerHost());
    }

    //----------------------------------
    protected void someWorkAfterFillWithJsonData() throws Exception {
        // NewsVideo uses the same server folder and the same cache directory, so a file name
        // present in both lists maps to one cached file.
        String mediaPath = "/department_files/video/";
        AppServerFiles.getFile( mediaPath, fileName, saveCacheDir);
    }


    //----------------------------------
    private String getFilePath(int departmentId, int newsId, int id, String extension) {
        // Joins the four values with underscores and adds the extension: (3, 12, 7, "mp4") gives
        // "difvideo_3_12_7.mp4".
        return String.format("difvideo_%s_%s_%s.%s", departmentId, newsId, id, extension);
    }


    //----------------------------------
    public MediaItem getMediaItem() {
        MediaItem mediaItem = new MediaItem(RowState.NORMAL);
        // Uses the same saveCacheDir that was passed at fetch time, so the path points where the
        // file was requested to be stored. The MD5 passed below is computed from this file on
        // every call.
        File file = new File(CacheFiles.getDirectory(saveCacheDir), fileName);
        String fullPath = file.getAbsolutePath();

        mediaItem.setData(FileTypes.DIFVIDEO, name, description, fullPath, getId(), sticker, fileSource,
                originSection.getLocation(), originSection.getTime(), originSection.getTimeProvider(),
                attachmentSection.getLocation(), attachmentSection.getTime(), attachmentSection.getTimeProvider(),
                authorSection.getPlatform(), authorSection.getPlatformVersion(), authorSection.getApplication(), authorSection.getApplicationVersion(),
                originSection.getDistanceToTask(), attachmentSection.getDistanceToTask(),
                MD5.calculateMD5(file));

        return mediaItem;
    }

    //----------------------------------
    @Override
    public void fillWithJsonData(JSONObject valuesData) throws JSONException {
        super.fillWithJsonData(valuesData);
    }

}
