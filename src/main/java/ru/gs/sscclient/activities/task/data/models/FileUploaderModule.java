/*
 * Checks and uploads the files of one Media set, then copies each uploaded file into a per-server
 * cache directory. uploadAndCacheMedia first compares each file's MD5 with its stored hash and
 * gathers all failures into one message. Only after that check does it upload, through uploadFile
 * and one at a time, the files that have no temporary name yet. Each upload reports to one inner
 * listener, which turns per-file percentages into a file-counter report for the optional global
 * listener. The counters filesCount and uploadingFileNumber are shared between the upload loop and
 * that listener.
 */
package ru.gs.sscclient.activities.task.data.models;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import kotlin.text.StringsKt;

import ru.gs.rest.server.SscRestServer;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.TaskActivity;
import ru.gs.sscclient.activities.task.exceptions.HashCheckException;
import ru.gs.sscclient.mngrs.downloaders.UploadingFile;
import ru.gs.sscclient.mngrs.task.CacheFiles;
import ru.gs.sscclient.mngrs.task.media.FileDescription;
import ru.gs.sscclient.mngrs.task.media.FileTypes;
import ru.gs.sscclient.mngrs.task.media.Media;
import ru.gs.sscclient.mngrs.task.media.MediaItem;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.FileUtils;
import ru.gs.sscclient.utils.MD5;
import ru.gs.sscclient.utils.logs.FileLog;

/**
 * Упоавляет медиа данными
 */
public
class FileUploaderModule
{
    private final String TAG = "FileUploaderModule";

    private Media media;
    /**
     * Progress counters read by the inner listener: filesCount is the size of the media set,
     * uploadingFileNumber the 1-based position of the file being sent.
     */
    int filesCount = 0;
    int uploadingFileNumber = 0;

    FileUploaderModule (Media media) {
        this.media = media;
    }

    public
    void uploadAndCacheMedia (SscRestServer sscRestServer) throws Exception
    {
        filesCount = media.size();
        FileLog.i (TAG + "#uploadMedia: " + "filesCount=" + filesCount);
        StringBuilder errors = new StringBuilder();
        for (FileDescription file : media) {
            String fileHash = file.getMediaHash();
            FileLog.i (TAG + "#uploadMedia: " + "for file=" + file.path + "\n\t\t\t hash=" + fileHash);
            // A file with no stored hash cannot be checked, so it is reported as an error next to
            // hash mismatches instead of ending the loop.
            if (fileHash == null) {
                String errorText = String.format(sscRestServer.getContext().getString(R.string.error_null_hash_exception), file.name);
                errors.append(errorText);
                errors.append("\n");
            } else if (MD5.checkMD5(fileHash, new File(file.getPath()))) {
                FileLog.i (TAG + "#uploadMedia: " + "check md5 hash finished with success");
            } else {
                FileLog.e (TAG + "#uploadMedia: " + "check md5 hash finished with fail");
                String errorText = String.format(sscRestServer.getContext().getString(R.string.error_hash_check_exception), file.name);
                errors.append(errorText);
                errors.append("\n");
            }
        }
        // Hash errors stop the call before any file is sent unless the static
        // TaskActivity.hardSendPhoto flag is set. Whenever this point is passed without throwing,
        // the flag is cleared, so one override covers a single call.
        if (errors.length() != 0 && !TaskActivity.hardSendPhoto) {
            throw new HashCheckException(errors.toString());
        } else {
            TaskActivity.hardSendPhoto = false;
        }

        // как   только прошла проверка md5 хеша загружаем файлы
        filesCount = media.size();
        for (FileDescription file : media) {
            // Files that already have a tempName count as uploaded and are skipped, so a call
            // after a failed upload sends only the rest; tempName is set right after each upload,
            // before the cache copy.
            if (file.tempName != null && !file.tempName.isEmpty()) {
                continue;
            }

            // upload
            FileLog.i (TAG + "#uploadMedia: " + file.path);

            file.tempName = uploadFile (getUrl(sscRestServer, file), file.path, file.name);

            //save to cache
            String path = StringsKt.substringBeforeLast(file.path, "/", "");
            File fileFrom = new File(path, file.name);
            // The cache copy goes under /news_media/<server host>/ and is named after the server
            // temp name with slashes turned into underscores, so tmp/a.jpg becomes tmp_a.jpg.
            File fileTo = new File (CacheFiles.getDirectory(String.format("%s%s/", "/news_media/", AppAccount.get().getServerHost())),
                    file.tempName.replace("/", "_"));
            FileUtils.copyFile (fileFrom, fileTo);
        }
    }

    /**
     * run() is called directly, and its error and temp name are read right after, so the upload is
     * expected to finish inside this call; a recorded error is rethrown with the file name
     * attached.
     */
    private
    String uploadFile (URL url, String filePath, String fileName) throws Exception
    {
        FileLog.e (TAG + "#uploadFile: " + "url=" + url + " filePath=" + filePath);
        // Counted before the upload starts, so progress reports for this file already carry its
        // number.
        uploadingFileNumber++;
        File file = new File(filePath);
        UploadingFile uploadingFile = new UploadingFile(url,file);
        uploadingFile.setProgressUpdateListener(localFileProgressUpdateListener);
        uploadingFile.run();

        if (uploadingFile.getError() != null) {
            FileLog.e(TAG + "#uploadFile: " + "finished with errors", uploadingFile.getError());
            throw new UploadFileException(fileName, uploadingFile.getError());
        }

        return uploadingFile.getUploadedFileTempName();
    }

    public
    void setGlobalProgressUpdateListener (UploadingFile.ProgressUpdateListener globalMediaUploadingListener)
    {
        globalProgressUpdateListener = globalMediaUploadingListener;
    }

    UploadingFile.ProgressUpdateListener globalProgressUpdateListener;
    /**
     * Drops the per-file percentage and total and forwards the file number and file count instead,
     * e.g. (3, 5, speed) while the third of five files is sent; nothing is reported without a
     * global listener.
     */
    UploadingFile.ProgressUpdateListener localFileProgressUpdateListener = new UploadingFile.ProgressUpdateListener() {
        @Override
        public
        void onBgProgressUpdate (int percentageComplete,
                                 int progressTotal,
                                 float speed)
        {
            if (globalProgressUpdateListener != null) {
                globalProgressUpdateListener.onBgProgressUpdate (uploadingFileNumber, filesCount, speed);
            }
        }
    };

    private
    URL getUrl (SscRestServer sscRestServer, FileDescription file)
    {
        try {
            String urlStr = sscRestServer.getAuthenticatedUrlString (AppAccount.get().getServerUrl(), "upload/"+file.type);
            URL url = new URL(urlStr);
            return url;
        } catch (MalformedURLException e) {
            throw new RuntimeException (e);
        }
    }

    public
    List<MediaItem> getMedia (FileTypes type)
    {
        return media.getMedia (type);
    }

    public static
    class UploadFileException extends Exception
    {
        public String getFileName ()
        {
            return fileName;
        }

        String fileName;

        public
        UploadFileException (String fileName, Throwable throwable)
        {
            super(fileName, throwable);
            this.fileName = fileName;
        }
    }}
