/*
 * Wraps one parsed news video so it can be shown from a local cache. After the superclass fills
 * the fields from JSON, the `name` value becomes the server file name, and that file is requested
 * from "/department_files/video/" into a cache folder for this news id. `getMediaItem` then builds
 * a `MediaItem` on the cached file's absolute path. `fillWithJsonData` must run first; until then
 * `fileNameOnServer` is null and `new File(dir, null)` throws `NullPointerException`.
 */
package ru.gs.sscclient.oldcode.jextcollection;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.models.multi.JNewsVideo;
import ru.gs.sscclient.mngrs.task.AppServerFiles;
import ru.gs.sscclient.mngrs.task.CacheFiles;
import ru.gs.sscclient.oldcode.mymodels.IMedia;
import ru.gs.sscclient.oldcode.mymodels.MediaItem;

public class NewsVideo extends JNewsVideo implements IMedia {

    protected int departmentId;
    protected int newsId;

    public NewsVideo(int departmentId, int newsId) {
        this.departmentId = departmentId;
        this.newsId = newsId;
        // Cache folder per news item; for example, newsId 42 gives "/news_media/42/", and every
        // video of that news shares it.
        saveCacheDir = String.format("%s%s/", "/news_media/", newsId);
    }

    private String fileNameOnServer;

    private final String saveCacheDir;
    protected void someWorkAfterFillWithJsonData() throws Exception {
        fileNameOnServer = name;
        AppServerFiles.getFile("/department_files/video/", fileNameOnServer, saveCacheDir);
    }

    @Override
    public MediaItem getMediaItem(int targetWidth,int targetHeight){
        File fileInMobile = new File(CacheFiles.getDirectory(saveCacheDir), fileNameOnServer);
        // The path points at where the download was stored, built from the same `saveCacheDir` and
        // file name used in the request.
        MediaItem m_videoItem = new MediaItem(fileInMobile.getAbsolutePath(), 3, targetWidth, targetHeight);
        m_videoItem.setTextName(originalName);
        return m_videoItem;
    }

    @Override
    public void fillWithJsonData(JSONObject jsonObject) throws JSONException {
        super.fillWithJsonData(jsonObject);
        try {
            someWorkAfterFillWithJsonData();
        } catch (Exception e) {
            // Exceptions from the download step are wrapped unchecked, because the overridden
            // signature may only throw `JSONException`.
            throw new RuntimeException(e);
        }
    }
}
