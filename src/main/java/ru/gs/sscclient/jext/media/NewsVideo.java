/*
 * Represents one video attached to a news item and ties it to a local cached copy. The owning list
 * calls someWorkAfterFillWithJsonData after filling it from JSON; that step passes the server
 * video folder, the inherited fileName and a per-host cache directory to AppServerFiles.getFile.
 * Later, getMediaItem resolves the same cached file, wraps it in a MediaItem of type VIDEO and
 * hashes it.
 */
package ru.gs.sscclient.jext.media;

import java.io.File;

import ru.gs.rest.models.multi.JNewsVideo;
import ru.gs.sscclient.db.models.RowState;
import ru.gs.sscclient.mngrs.task.AppServerFiles;
import ru.gs.sscclient.mngrs.task.CacheFiles;
import ru.gs.sscclient.mngrs.task.media.FileTypes;
import ru.gs.sscclient.mngrs.task.media.MediaItem;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.MD5;

//----------------------------------
public class NewsVideo extends JNewsVideo {

    protected int newsId;
    private String saveCacheDir;

    //----------------------------------
    public NewsVideo(int newsId){
        this.newsId = newsId;
        // For host "srv" this gives "/news_media/srv/". NewsDifvideo builds the same directory.
        saveCacheDir = String.format("%s%s/", "/news_media/" , AppAccount.get().getServerHost());
    }

    //----------------------------------
    protected void someWorkAfterFillWithJsonData() throws Exception {
        // This is the same server folder NewsDifvideo uses, so both kinds may resolve to one
        // cached file when the names match.
        String mediaPath = "/department_files/video/";
        AppServerFiles.getFile( mediaPath, fileName, saveCacheDir);
    }

    //----------------------------------
    public MediaItem getMediaItem() {
        MediaItem mediaItem = new MediaItem(RowState.NORMAL);
        // Must match the directory and name used in the fetch step, so that fullPath and the MD5
        // refer to the downloaded video.
        File file = new File(CacheFiles.getDirectory(saveCacheDir), fileName);
        String fullPath = file.getAbsolutePath();

        mediaItem.setData(FileTypes.VIDEO, name, description, fullPath, getId(),	sticker,fileSource,
		originSection.getLocation(),originSection.getTime(),originSection.getTimeProvider(), //точка съёмки, время съемки (по времени устройства), источник данных времени -- тип провайдера.
		attachmentSection.getLocation(),attachmentSection.getTime(),attachmentSection.getTimeProvider(), //точка добавления файла в новость, время добавления файла в новость (по времени устройства), источник данных времени -- тип провайдера
		authorSection.getPlatform(),authorSection.getPlatformVersion(),authorSection.getApplication(),authorSection.getApplicationVersion(), //сведения об устройстве и пр. , ВЕРСИЯ ПРИЛОЖЕНИЯ
		originSection.getDistanceToTask(),attachmentSection.getDistanceToTask(),
		MD5.calculateMD5(file));

        return mediaItem;
    }
}
