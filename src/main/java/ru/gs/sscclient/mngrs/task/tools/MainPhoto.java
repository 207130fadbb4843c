/*
 * Gets a task's main photo from the server, or a placeholder bitmap when there is none. The
 * literal text "null" marks a task without a photo. The plain methods address the file by its name
 * under /department_files/photos/; the NewApi methods address it by news id as <id>.jpg under
 * /download/newsPhoto/. The download variants fetch the file without returning a bitmap.
 */
package ru.gs.sscclient.mngrs.task.tools;

import android.graphics.Bitmap;

import java.io.IOException;

import ru.gs.sscclient.mngrs.AppResources;
import ru.gs.sscclient.mngrs.task.AppServerFiles;

/**
 * Вспомогательный класс главных фотографий задачи
 * 
 */
public class MainPhoto {

    /**
     * Compares against the string "null", not Java null; a null argument throws a
     * NullPointerException.
     */
    public static boolean haveMainPhoto(String numberMainPhoto) {
        return !numberMainPhoto.equals("null");
    }
    
    /** Возвращает главную фотографию по имени файла */
    public static Bitmap getMainPhotoBitmap(String numMainPhoto) throws IOException {
        if (haveMainPhoto(numMainPhoto))
            return AppServerFiles.getImage("/department_files/photos/", numMainPhoto);
        else
            return AppResources.getNoMainPhotoImage();
    }
    
    /** Возвращает главную фотографию по id новости */
    public static Bitmap getMainPhotoBitmapNewApi(int idNews, String numMainPhoto) throws IOException {
        // numMainPhoto only decides whether to fetch; for example, idNews 42 requests
        // /download/newsPhoto/42.jpg.
        if (haveMainPhoto(numMainPhoto))
            return AppServerFiles.getImage("/download/newsPhoto/", idNews + ".jpg");
        else
            return AppResources.getNoMainPhotoImage();
    }
    
    public static void downloadMainPhotoToCache(String numMainPhoto) throws IOException {
        if (haveMainPhoto(numMainPhoto))
            AppServerFiles.getFile("/department_files/photos/", numMainPhoto);
    }
    
    public static void downloadMainPhotoToCacheNewApi(int idNews, String numMainPhoto) throws IOException {
        if (haveMainPhoto(numMainPhoto))
            AppServerFiles.getFile("/download/newsPhoto/", idNews + ".jpg");
    }
}
