/*
 * Represents one document file attached to a news item and ties it to a local cached copy. The
 * owning list fills it from JSON and then calls someWorkAfterFillWithJsonData, which passes the
 * server folder for documents, the inherited fileName and a per-host cache directory to
 * AppServerFiles.getFile. Later, getMediaItem resolves that same cache directory and name, builds
 * a MediaItem of type FILE with the origin, attachment and author details, and hashes the cached
 * file.
 */
package ru.gs.sscclient.jext.media;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.models.multi.JNewsFile;
import ru.gs.sscclient.db.models.RowState;
import ru.gs.sscclient.mngrs.task.AppServerFiles;
import ru.gs.sscclient.mngrs.task.CacheFiles;
import ru.gs.sscclient.mngrs.task.media.FileTypes;
import ru.gs.sscclient.mngrs.task.media.MediaItem;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.MD5;

//----------------------------------
// на телефоне
public class NewsFile extends JNewsFile {

    protected int newsId;
    private String saveCacheDir;

    //----------------------------------
    public NewsFile(int newsId){
        this.newsId = newsId;
        // Builds one cache subfolder per server host: for host "srv" the value is
        // "/news_media/srv/". All news media kinds use this pattern, so they share one folder for
        // each host.
        saveCacheDir = String.format("%s%s/", "/news_media/" , AppAccount.get().getServerHost());
    }

    //----------------------------------
    protected void someWorkAfterFillWithJsonData() throws Exception {
        String mediaPath = "/department_files/dif_files/";
        // Documents come from their own server folder, unlike video, which two classes share.
        AppServerFiles.getFile( mediaPath, fileName, saveCacheDir);
    }

    //----------------------------------
    private String getFilePath(int departmentId, int newsId, int id, String extension) {
        // Joins the four values with underscores and adds the extension: (3, 12, 7, "pdf") gives
        // "files_3_12_7.pdf".
        return String.format("files_%s_%s_%s.%s", departmentId, newsId, id, extension);
    }

    //----------------------------------
    public MediaItem getMediaItem() {
        MediaItem mediaItem = new MediaItem(RowState.NORMAL);
        // Must use the same saveCacheDir and fileName that were given to AppServerFiles, or the
        // path and hash would refer to a different file. The MD5 is recalculated each time this
        // method runs.
        File file = new File(CacheFiles.getDirectory(saveCacheDir), fileName);
        String fullPath = file.getAbsolutePath();

        mediaItem.setData(FileTypes.FILE, name, description, fullPath, getId(),	sticker,fileSource,
                originSection.getLocation(),originSection.getTime(),originSection.getTimeProvider(), //точка съёмки, время съемки (по времени устройства), источник данных времени -- тип провайдера.
                attachmentSection.getLocation(),attachmentSection.getTime(),attachmentSection.getTimeProvider(), //точка добавления файла в новость, время добавления файла в новость (по времени устройства), источник данных времени -- тип провайдера
                authorSection.getPlatform(),authorSection.getPlatformVersion(),authorSection.getApplication(),authorSection.getApplicationVersion(), //сведения об устройстве и пр. , ВЕРСИЯ ПРИЛОЖЕНИЯ
                originSection.getDistanceToTask(),attachmentSection.getDistanceToTask(),
                MD5.calculateMD5(file));


        return mediaItem;
    }

    //----------------------------------
    @Override
    public void fillWithJsonData(JSONObject valuesData) throws JSONException {
        super.fillWithJsonData(valuesData);
    }
}
