/*
 * Represents one photo attached to a news item and ties it to a local cached image. The owning
 * list fills it from JSON and then calls someWorkAfterFillWithJsonData, which passes the server
 * photo folder, the inherited fileName and a per-host cache directory to AppServerFiles.getImage.
 * Later, getMediaItem resolves the same cached path, builds a MediaItem of type PHOTO and adds
 * details read from the image through ExifHelper. Unlike the other media kinds, the post-fill step
 * here is public.
 */
package ru.gs.sscclient.jext.media;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.models.multi.JNewsPhoto;
import ru.gs.sscclient.activities.task.ExifHelper;
import ru.gs.sscclient.db.models.RowState;
import ru.gs.sscclient.mngrs.task.AppServerFiles;
import ru.gs.sscclient.mngrs.task.CacheFiles;
import ru.gs.sscclient.mngrs.task.media.FileTypes;
import ru.gs.sscclient.mngrs.task.media.MediaItem;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.MD5;

public class NewsPhoto extends JNewsPhoto{

    protected int newsId;
    private String saveCacheDir;

    public NewsPhoto(int newsId){
        this.newsId = newsId;
        // For host "srv" this gives "/news_media/srv/", the same per-host folder the other news
        // media kinds use.
        saveCacheDir = String.format("%s%s/", "/news_media/" , AppAccount.get().getServerHost());
    }

    //----------------------------------
    public void someWorkAfterFillWithJsonData() throws Exception {
        String mediaPath = "/department_files/photos/";
        // Photos go through getImage, while the other media kinds call getFile.
        AppServerFiles.getImage( mediaPath, fileName, saveCacheDir);
    }

    //----------------------------------
    private String getPhotoPath(int departmentId, int newsId, int id, String extension) {
        // Joins the four values with underscores and adds the extension: (3, 12, 7, "jpg") gives
        // "photo_3_12_7.jpg".
        return String.format("photo_%s_%s_%s.%s", departmentId, newsId, id, extension);
    }

    //----------------------------------
    public MediaItem getMediaItem() {
        MediaItem mediaItem = new MediaItem(RowState.NORMAL);
        // The same saveCacheDir and fileName given to getImage, so the ExifHelper calls and the
        // MD5 below all read the cached image.
        File file = new File(CacheFiles.getDirectory(saveCacheDir), fileName);
        String fullPath = file.getAbsolutePath();

        // Takes five more arguments than the other media kinds: two values computed by ExifHelper
        // from the cached file, the inherited parentPhotoId, and two literal false values.
        mediaItem.setData(FileTypes.PHOTO, name, description, fullPath, getId(),	sticker, fileSource,
		originSection.getLocation(),originSection.getTime(),originSection.getTimeProvider(), //точка съёмки, время съемки (по времени устройства), источник данных времени -- тип провайдера.
		attachmentSection.getLocation(),attachmentSection.getTime(),attachmentSection.getTimeProvider(), //точка добавления файла в новость, время добавления файла в новость (по времени устройства), источник данных времени -- тип провайдера
		authorSection.getPlatform(),authorSection.getPlatformVersion(),authorSection.getApplication(),authorSection.getApplicationVersion(), //сведения об устройстве и пр. , ВЕРСИЯ ПРИЛОЖЕНИЯ
		originSection.getDistanceToTask(),attachmentSection.getDistanceToTask(),
		MD5.calculateMD5(file),
		ExifHelper.isCorrectAttachmentLocation(fullPath),
		false, parentPhotoId,
		ExifHelper.getParentNameFile(fullPath),
		false );
        return mediaItem;
    }

    //----------------------------------
    @Override
    public void fillWithJsonData(JSONObject valuesData) throws JSONException {
        super.fillWithJsonData(valuesData);
    }
}
