/*
 * Represents one audio recording attached to a news item and ties it to a local cached copy. The
 * owning list fills it from JSON and then calls someWorkAfterFillWithJsonData, which passes the
 * server sounds folder, the inherited fileName and a per-host cache directory to
 * AppServerFiles.getFile. Later, getMediaItem resolves that same cached file, builds a MediaItem
 * of type AUDIO with origin, attachment and author details, and hashes the file.
 */
package ru.gs.sscclient.jext.media;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.models.multi.JNewsSound;
import ru.gs.sscclient.db.models.RowState;
import ru.gs.sscclient.mngrs.task.AppServerFiles;
import ru.gs.sscclient.mngrs.task.CacheFiles;
import ru.gs.sscclient.mngrs.task.media.FileTypes;
import ru.gs.sscclient.mngrs.task.media.MediaItem;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.MD5;

//----------------------------------
// на телефоне
public class NewsSound extends JNewsSound{

    protected int newsId;
    private String saveCacheDir;

    //----------------------------------
    public NewsSound(int newsId){
        this.newsId = newsId;
        // For host "srv" this gives "/news_media/srv/". The fetch step and getMediaItem both rely
        // on this value, so it must not change between them.
        saveCacheDir = String.format("%s%s/", "/news_media/" , AppAccount.get().getServerHost());
    }

    //----------------------------------
    protected void someWorkAfterFillWithJsonData() throws Exception {
        String mediaPath = "/department_files/sounds/";
        // Audio comes from its own server folder, but the cache folder is shared with the other
        // media kinds of the same host.
        AppServerFiles.getFile( mediaPath, fileName, saveCacheDir);
    }

    //----------------------------------
    public MediaItem getMediaItem() {
        MediaItem mediaItem = new MediaItem(RowState.NORMAL);
        // Rebuilds the path from the same directory and name used for the download, so fullPath
        // and the MD5 below describe the cached audio file.
        File file = new File(CacheFiles.getDirectory(saveCacheDir), fileName);
        String fullPath = file.getAbsolutePath();

        // The MD5 is computed from the file on each call rather than stored.
        mediaItem.setData(FileTypes.AUDIO, name, description, fullPath, getId(),	sticker, fileSource,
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
