/*
 * Turns a chosen or captured media file into a MediaItem tied to one task, and shows the menu from
 * which the user picks how to add media. The choice made in fromGallery starts a pick, camera,
 * recorder, signature, NFC or web-view flow. getMedia builds the record for a file path: it reads
 * location and time from a photo's EXIF and JSON user comment, then adds server time, last known
 * location, device data, the task's point and the file hash. The task given to the constructor is
 * used by the camera intent, the media records and the outlay web view.
 */
package ru.gs.sscclient.activities.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.draralor.accuratetime.time.AccurateTime;
import com.draralor.accuratetime.time.model.Time;
import com.draralor.accuratetime.time.model.TimeFrom;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import ru.gs.cameralibrary.stockcamera.BaseCameraActivity;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.webwindow.WebActivity;
import ru.gs.sscclient.analytics.AnalyticsHelper;
import ru.gs.sscclient.arch.remote.flexible.mobileapp.GalleryAttach;
import ru.gs.sscclient.arch.remote.flexible.mobileapp.WebView;
import ru.gs.sscclient.db.models.RowState;
import ru.gs.sscclient.jext.multi.Sticker;
import ru.gs.sscclient.mngrs.FileInformation;
import ru.gs.sscclient.mngrs.task.media.FileTypes;
import ru.gs.sscclient.mngrs.task.media.MediaItem;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.MD5;
import ru.gs.sscclient.utils.logs.FileLog;

public class TaskMediaManager extends MediaManager {

    private final String TAG = "MediaManager";
    /**
     * The task whose id and point the intents and records here use; set by the constructor.
     */
    EditableTask task;

    public TaskMediaManager(Context context, EditableTask task, AnalyticsHelper analyticsHelper) {
        super(context, analyticsHelper);
        this.task = task;
    }

    public EditableTask getTask()
    {
        return task;
    }

    /**
     * Opens the account's embedded web view for this task when its setting carries a URL template.
     * The context must be an Activity, since the start goes through startActivityForResult and the
     * result comes back there under request code 108. Returns true whether or not anything was
     * started.
     */
    private boolean createOutlay() {
        // Открываем встроенный веб вид
        WebView mViewItem = AppAccount.get().getWebViewSetting();
        FileLog.i("MediaManager#createOutlay: viewData = "+mViewItem);
        // With no setting or no template, nothing is opened.
        if (mViewItem!=null && mViewItem.getUrlTemplate()!=null) {
            Intent intent = WebActivity.Companion.getIntent(
                    getContext(),
                    mViewItem.getUrlTemplate(),
                    task.getTaskId()
            );
            ((Activity) getContext()).startActivityForResult(intent, 108);
        }
        return true;
    }

    /** The account's camera settings, and the task's point when it has one (the same rule as its media's). */
    @Override
    protected void fillCameraIntent(Intent intent) {
        super.fillCameraIntent(intent);
        if (!task.getPoint().isDefaultPoint()) intent.putExtra(BaseCameraActivity.TASK_LATLNG, task.getPoint().getLatLng());
    }

    /**
     * Builds a MediaItem for the file at absolutePath, marked to be sent. Only photos are read for
     * embedded location and time. For other types, or when the EXIF cannot be opened, the photo
     * coordinates, photo time, its provider and correctPoint stay null. Server time, last known
     * location, device data and hash are filled for every type.
     */
    @Override
    public MediaItem getMedia(String absolutePath, FileTypes fileType, String from) {

        FileLog.i("MediaManager#getMedia: filePath="+absolutePath+" fileType="+fileType.getText()+" source="+from);
        Location gpsCoords = null;
        String gpsTimeProvider = null;
        Long gpsTimeStamp = null;
        Boolean correctPoint = null;
        // Check EXIF
        if (fileType==FileTypes.PHOTO) {
            try {
                ExifInterface exif = new ExifInterface(absolutePath);
                // getLatLong returns null when the file has no usable GPS tags; the coordinates
                // then stay null unless the user comment supplies them.
                double[] latLong = exif.getLatLong();
                if (latLong != null) {
                    gpsCoords = new Location("gps");
                    gpsCoords.setLatitude(latLong[0]);
                    gpsCoords.setLongitude(latLong[1]);
                }
                Long timePhotoSimple = null;
                int timeOffsetGpsFromUTC = 0;
                String dateTimeStr = exif.getAttribute(ExifInterface.TAG_DATETIME );
                // Camera DATETIME is local time, so it is read in the device zone, whose offset at
                // that date includes daylight saving; e.g. at UTC+3 the offset is 10800000 ms.
                TimeZone photoTimeZone = TimeZone.getDefault();
                // GPS date and time are already in UTC
                String dateTimeGpsStr = exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP);
                String timeTimeUTCGpsStr = exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP);
                // Both GPS stamps must be present. Joined as "yyyy:MM:dd" plus a space plus
                // "HH:mm:ss", they match the parse pattern below, replace the camera time and are
                // read in UTC instead of the device zone.
                if (dateTimeGpsStr!=null && timeTimeUTCGpsStr!=null) {
                    dateTimeStr = dateTimeGpsStr + " " + timeTimeUTCGpsStr;
                    photoTimeZone = TimeZone.getTimeZone("UTC");
                    timeOffsetGpsFromUTC = 0;
                }
                if (dateTimeStr!=null) {
                    try {
                        // EXIF times are on the 24-hour clock; a parse failure only logs and
                        // leaves time null.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.ENGLISH);
                        simpleDateFormat.setTimeZone(photoTimeZone);
                        // timeOffsetGpsFromUTC stays 0 on both paths, so the parsed instant is
                        // stored unchanged, with provider "system".
                        timePhotoSimple = simpleDateFormat.parse(dateTimeStr).getTime() - timeOffsetGpsFromUTC;
                        gpsTimeProvider = "system";
                        gpsTimeStamp = timePhotoSimple;
                    } catch (Exception e) {
                        FileLog.e("MediaManager#getMedia:", e);
                        e.printStackTrace();
                    }
                }

                // Read after the EXIF tags, so a location or time in this JSON replaces the values
                // found above.
                String userComment = exif.getAttribute(ExifInterface.TAG_USER_COMMENT);
                if (userComment != null) {
                    try {
                        // Expected shape: a "location" object with provider, latitude, longitude
                        // and accuracy, a "time" object with timestamp and provider, and an
                        // optional boolean "correct_point". A failure midway keeps what was
                        // already set. With latitude and longitude but no accuracy, gpsCoords is
                        // already the new Location, just without accuracy.
                        JSONObject json = new JSONObject(userComment);
                        if (json.has("location")) {
                            JSONObject jsonLocation = json.getJSONObject("location");
                            gpsCoords = new Location(jsonLocation.getString("provider"));
                            gpsCoords.setLatitude(jsonLocation.getDouble("latitude"));
                            gpsCoords.setLongitude(jsonLocation.getDouble("longitude"));
                            gpsCoords.setAccuracy((float) jsonLocation.getDouble("accuracy"));
                        }
                        if (json.has("time")) {
                            JSONObject jsonTime = json.getJSONObject("time");

                            // The timestamp is stored before the provider name is resolved. An
                            // unknown name makes valueOf throw, which leaves the JSON timestamp
                            // paired with the earlier provider, "system" or null.
                            gpsTimeStamp = jsonTime.getLong("timestamp");
                            gpsTimeProvider = mapTimeProvider(TimeFrom.valueOf(jsonTime.getString("provider")));
                        }
                        if (json.has("correct_point")) {
                            correctPoint = json.getBoolean("correct_point");
                        }
                    } catch (Exception e) {
                        FileLog.e("MediaManager#getMedia: parsing json="+userComment, e);
                    }
                }
            } catch (IOException e) {
                FileLog.e("MediaManager#getMedia:", e);
            }
        }
        // Server time and its provider come from AccurateTime and are recorded for every file
        // type, next to the photo's own time.
        Time serverTime = AccurateTime.Companion.now();
        String tzTimeProvider = mapTimeProvider(serverTime.getFrom());
        // The app's last known location is kept apart from the photo's own coordinates.
        Location cachedLocation = MyApp.getLastKnownLocation();
        String appName = MyApp.context.getPackageManager().getApplicationLabel(MyApp.context.getApplicationInfo()).toString();
        String deviceName = Build.BRAND;
        String deviceModel = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        String appVersion = "15.9";

        File file = new File(absolutePath);
        //Если точка по умолчанию, значит точек на задании не было, поэтому ставим null
        LatLng defaultPoint = task.getPoint().getLatLng();
        boolean isDefaultPoint = task.getPoint().isDefaultPoint();
        if (isDefaultPoint) defaultPoint = null;
        MediaItem mediaItem = new MediaItem(RowState.NEED_SEND);
        // Parent photo id and file name come from ExifHelper on the same path, and the last
        // argument is true exactly when that parent file name is non-null. The hash comes from
        // MD5.calculateMD5 on the file.
        mediaItem.setData(
                fileType,
                FileInformation.getFileName(absolutePath),
                null,
                absolutePath,
                null,
                null,
                from,
                gpsCoords,
                gpsTimeStamp,
                gpsTimeProvider,
                cachedLocation,
                serverTime.getTime(),
                tzTimeProvider,
                "android",
                osVersion,
                appName,
                appVersion,
                defaultPoint,
                MD5.calculateMD5(file),
                correctPoint,
                null,
                ExifHelper.getParentPhotoId(absolutePath),
                ExifHelper.getParentNameFile(absolutePath),
                ExifHelper.getParentNameFile(absolutePath)!=null
        );

        mediaItem.setStateNeedSend();
        return  mediaItem;
    }

    /**
     * Shows the add-media dialog for this task. The two flags and the account's web view and
     * gallery settings go to TaskDataAttachmentDialog, which decides which entries the list holds;
     * the cancel button only dismisses the dialog.
     */
    @Override
    public void fromGallery(boolean canAttachFromGallery, boolean canAttachFromCamera) {
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(getContext());
        alertDialogBuilder.setTitle(getContext().getString(R.string.add_media));

        alertDialogBuilder.setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        // Выбор видимых элементов
        final WebView mViewItem = AppAccount.get().getWebViewSetting();
        final GalleryAttach showAttach = AppAccount.get().getGalleryAttachSetting();

        ListAdapter adapter = new TaskDataAttachmentDialog(
                getContext(),
                canAttachFromGallery,
                canAttachFromCamera,
                mViewItem,
                showAttach
        );

        alertDialogBuilder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the tapped entry from the adapter the list shows, so the action follows
                // the entry's type and not its position, whatever entries were left out.
                TaskDataAttachmentDialog.TaskDataItem item = (TaskDataAttachmentDialog.TaskDataItem) ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
                switch (item.getTaskDataItemType()) {
                    case ADD_PHOTO:
                        FileLog.i("MediaManager");
                        // Request codes 106, 105 and 104 tell image, video and audio picks apart
                        // when their results return; the outlay web view uses 108.
                        startPick(106, "image");
                        break;
                    case ADD_NFC_TAG:
                        addNfcTagInfo();
                        break;
                    case MAKE_PHOTO:
                        // CameraStarter receives the task and calls back with a pattern file id, a
                        // target Uri and stickers, which go straight to startCameraForPhoto.
                        CameraStarter.capturePhoto(getContext(), null, task,null, new CameraStarter.CameraStarterClick() {
                            @Override
                            public void capturePhoto(Integer patternFileId, Uri fileUri, List<Sticker> stickers, Sticker defaultSticker) {
                                startCameraForPhoto(patternFileId, fileUri, stickers, defaultSticker);
                            }
                        });
                        break;
                    case ADD_VIDEO:
                        startPick(105, "video");
                        break;
                    case MAKE_TIME_LAPSE_VIDEO:
                        captureTimeLapseVideo();
                        break;
                    case MAKE_VIDEO:
                        tryStartVideoCamera();
                        break;
                    case ADD_OUTLAY:
                        createOutlay();
                        break;
                    case ADD_AUDIO:
                        startPick(104, "audio");
                        break;
                    case MAKE_AUDIO:
                        captureAudio();
                        break;
                    case ADD_SIGNATURE:
                        addSignature();
                        break;
                    // Entry types not listed here do nothing.
                    default:
                        break;
                }
            }
        });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
