/*
 * Holds the metadata of one attached media file: its type, paths and names, server id, sticker,
 * source, where and when it was created and attached, the author's platform and application, and a
 * content hash. The long setData overloads all funnel into the private setData. The public ones
 * then set the two distances to the task, either computed from a task coordinate or passed in as
 * given. writeToParcel and CREATOR copy the fields in one fixed order so an instance can be passed
 * between Android components.
 */
package ru.gs.sscclient.mngrs.task.media;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

import ru.gs.sscclient.utils.logs.FileLog;

//класс описания для загрузки и вывода файла в списке
public class FileDescription implements Cloneable, Parcelable {
    /**
     * Values a caller can store in originTimeProvider and attachmentTimeProvider; this class only
     * stores and parcels whatever string it is given.
     */
    public static final String GPS_TIME_PROVIDER = "gps";
    public static final String NTP_TIME_PROVIDER = "ntp";
    public static final String SYSTEM_TIME_PROVIDER = "system";

    /**
     * Values for fileSource; as with the time providers, nothing here checks that fileSource is
     * one of them.
     */
    public static final String STORAGE_FILE_SOURCE = "storage_file";
    public static final String GALLERY_FILE_SOURCE = "gallery";
    public static final String DEFAULT_CAMERA_FILE_SOURCE = "device_camera";
    public static final String MM_CAMERA_FILE_SOURCE = "app_camera";
    public static final String MM_REDACTOR_FILE_SOURCE = "app_redactor";
    public static final String DICTAPHONE_FILE_SOURCE = "dictaphone";



    /**
     * Must be non-null by the time the long setData overloads or writeToParcel run, since both
     * call methods on it.
     */
    public FileTypes type;//тип файла типа FileTypes 0-sounds, 1-video, 2-photos, 3-files, 4-difvideo
    public String path;//полный путь к файлу
    public String tempName;//имя файла для тмп
    public String name;//имя файла оригинальное
    /**
     * Kept as Integer so that null can stand for no id; writeToParcel uses writeSerializable for
     * it, which carries null through the parcel.
     */
    public Integer fileId;//внутренний Id файла, он же и parentId
    /**
     * Stays 0 until a sticker JSON or setStickerId sets it; optLong also yields 0 when the sticker
     * object has no "id".
     */
    public long stickerId;//стикер, привязанный к файлу
    public String stickerTitle;//подпись стикеру
    public String fileServerName;//имя файла на сервере

    protected String fileSource;//источник файла (одно из значений *_FILE_SOURCE)
    public String desc;//описание файла

    protected Location originLocation;//местоположение, где файл был создан
    protected Long originTime;//дата создания файла
    protected String originTimeProvider;//провайдер данных для время originTime
    protected Float originDistanceToTask;//расстояние до задачи в момент создания файла

    protected Location attachmentLocation;//местоположение, где был загружен или добавлен файл
    protected Long attachmentTime;//дата добавления файла
    protected String attachmentTimeProvider;//провайдер данных для время attachmentTime
    protected Float attachmentDistanceToTask;//расстояние до задачи в момент добавления файла

    protected String authorPlatform; //платформа автора
    protected String authorPlatformVersion; //версия платформы автора
    protected String authorApplication; //приложение автора
    protected String authorApplicationVersion; //версия приложение автора

    protected String mediaHash; //хеш файла

    /**
     * Tri-state: null means unknown, which the parcel encodes as -1 next to 1 and 0.
     */
    protected Boolean isCorrectAttachmentLocation; //актуальность локации
    protected String patternNameFile; //имя файла базы от которого произведет отснят текущий кадр
    protected Integer parentPhotoId; //id файла базы  от которого произведет отснят текущий кадр
    protected Boolean isUsedAsForeshortening; //используется как основа фоторобота

    /**
     * Read through isResult(), which turns null into false.
     */
    protected Boolean isResult; //результат обработки (не обработан, найден, не найден)

    private final String TAG = "FileDescription";

    public FileDescription() {
    }

    public void setPatternNameFile(String patternNameFile) {
        this.patternNameFile = patternNameFile;
    }

    /**
     * Shared assignment behind the longer public overloads: logs every argument through FileLog,
     * then copies them into the fields. It leaves both distance fields untouched, so each caller
     * decides them. type must not be null, because the log line calls getText on it.
     */
    private void setData(FileTypes type, String name, String desc, String path, Integer fileId, JSONObject sticker, String fileSource, Location originLocation, Long originTime, String originTimeProvider, Location attachmentLocation, Long attachmentTime, String attachmentTimeProvider, String authorPlatform, String authorPlatformVersion, String authorApplication, String authorApplicationVersion, String mediaHash, Boolean isCorrectAttachmentLocation, Boolean isUsedAsForeshortening, Integer patternPhotoId, String parentNameFile, Boolean isResult) {
        FileLog.i(TAG + "#setData: "
                + "\n\ttype=" + type.getText()
                + "\n\tname=" + name
                + "\n\tdesc=" + desc
                + "\n\tpath=" + path
                + "\n\tfileId=" + fileId
                + "\n\tsticker=" + sticker
                + "\n\tfileSource=" + fileSource
                + "\n\toriginLocation=" + originLocation
                + "\n\toriginTime=" + originTime
                + "\n\toriginTimeProvider=" + originTimeProvider
                + "\n\tattachmentLocation=" + attachmentLocation
                + "\n\tattachmentTime=" + attachmentTime
                + "\n\tattachmentTimeProvider=" + attachmentTimeProvider
                + "\n\tauthorPlatform=" + authorPlatform
                + "\n\tauthorPlatformVersion=" + authorPlatformVersion
                + "\n\tauthorApplication=" + authorApplication
                + "\n\tauthorApplicationVersion=" + authorApplicationVersion
                + "\n\tmediaHash=" + mediaHash
                + "\n\tisCorrectAttachmentLocation=" + isCorrectAttachmentLocation
                + "\n\tpatternNameFile=" + parentNameFile
                + "\n\tpatternPhotoId=" + patternPhotoId
                + "\n\tisResult=" + isResult
        );
        this.type = type;
        this.path = path;
        this.name = name;
        this.desc = desc;
        this.fileId = fileId;
        // A null sticker leaves stickerId and stickerTitle at their previous values rather than
        // clearing them; a sticker without those keys gives 0 and an empty title, the optLong and
        // optString defaults.
        if (sticker != null) {
            this.stickerId = sticker.optLong("id");
            this.stickerTitle = sticker.optString("title");
        }
        this.fileSource = fileSource;
        this.originLocation = originLocation;
        this.originTime = originTime;
        this.originTimeProvider = originTimeProvider;
        this.attachmentLocation = attachmentLocation;
        this.attachmentTime = attachmentTime;
        this.attachmentTimeProvider = attachmentTimeProvider;

        this.authorPlatform = authorPlatform;
        this.authorPlatformVersion = authorPlatformVersion;
        this.authorApplication = authorApplication;
        this.authorApplicationVersion = authorApplicationVersion;
        this.mediaHash = mediaHash;
        this.isCorrectAttachmentLocation = isCorrectAttachmentLocation;
        this.isUsedAsForeshortening = isUsedAsForeshortening;
        // parentNameFile is stored in patternNameFile and patternPhotoId in parentPhotoId.
        this.patternNameFile = parentNameFile;
        this.parentPhotoId = patternPhotoId;
        this.isResult = isResult;
    }

    /**
     * For when only the task's coordinate is known: after the shared assignment it measures
     * distances in meters from the task point to the origin and attachment locations.
     */
    public void setData(FileTypes type, String name, String desc, String path, Integer fileId, JSONObject sticker, String fileSource, Location originLocation, Long originTime, String originTimeProvider, Location attachmentLocation, Long attachmentTime, String attachmentTimeProvider, String authorPlatform, String authorPlatformVersion, String authorApplication, String authorApplicationVersion, LatLng taskLatLng, String mediaHash, Boolean isCorrectAttachmentLocation, Boolean isUsedAsForeshortening, Integer patternPhotoId, String parentNameFile, Boolean isResult) {
        this.setData(type, name, desc, path, fileId, sticker, fileSource, originLocation, originTime, originTimeProvider, attachmentLocation, attachmentTime, attachmentTimeProvider, authorPlatform, authorPlatformVersion, authorApplication, authorApplicationVersion, mediaHash, isCorrectAttachmentLocation, isUsedAsForeshortening, patternPhotoId, parentNameFile, isResult);
        // With a null taskLatLng, or a null location, the matching distance field keeps whatever
        // value it held before this call.
        if (taskLatLng != null) {
            // The empty provider plays no part; this Location only carries coordinates for
            // distanceTo. For example, a task and an origin 0.001 degree of latitude apart come
            // out at roughly 111 meters.
            Location taskLocation = new Location("");
            taskLocation.setLatitude(taskLatLng.latitude);
            taskLocation.setLongitude(taskLatLng.longitude);
            if (originLocation != null)
                originDistanceToTask = taskLocation.distanceTo(originLocation);
            if (attachmentLocation != null)
                attachmentDistanceToTask = taskLocation.distanceTo(attachmentLocation);
        }
    }

    private Integer parentIndex;

    public void setParentIndex(Integer parentIndex) {
        this.parentIndex = parentIndex;
    }

    public Integer getParentIndex() {
        return parentIndex;
    }

    /**
     * For distances already known: they are assigned as given, so passing null clears them, unlike
     * the taskLatLng overload, which leaves them unchanged.
     */
    public void setData(FileTypes type, String name, String desc, String path, Integer fileId, JSONObject sticker, String fileSource, Location originLocation, Long originTime, String originTimeProvider, Location attachmentLocation, Long attachmentTime, String attachmentTimeProvider, String authorPlatform, String authorPlatformVersion, String authorApplication, String authorApplicationVersion, Float originDistanceToTask, Float attachmentDistanceToTask, String mediaHash, Boolean isCorrectAttachmentLocation, Boolean isUsedAsForeshortening, Integer patternPhotoId, String parentNameFile, Boolean isResult) {
        this.setData(type, name, desc, path, fileId, sticker, fileSource, originLocation, originTime, originTimeProvider, attachmentLocation, attachmentTime, attachmentTimeProvider, authorPlatform, authorPlatformVersion, authorApplication, authorApplicationVersion, mediaHash, isCorrectAttachmentLocation, isUsedAsForeshortening, patternPhotoId, parentNameFile, isResult);
        this.originDistanceToTask = originDistanceToTask;
        this.attachmentDistanceToTask = attachmentDistanceToTask;
    }

    public void setData(FileTypes type, String name, String desc, String path, Integer fileId, JSONObject sticker, String fileSource, Location originLocation, Long originTime, String originTimeProvider, Location attachmentLocation, Long attachmentTime, String attachmentTimeProvider, String authorPlatform, String authorPlatformVersion, String authorApplication, String authorApplicationVersion, Float originDistanceToTask, Float attachmentDistanceToTask, String mediaHash) {
        // Sets isCorrectAttachmentLocation, isUsedAsForeshortening, parentPhotoId, patternNameFile
        // and isResult to null, overwriting any earlier values.
        this.setData(type, name, desc, path, fileId, sticker, fileSource, originLocation, originTime, originTimeProvider, attachmentLocation, attachmentTime, attachmentTimeProvider, authorPlatform, authorPlatformVersion, authorApplication, authorApplicationVersion, originDistanceToTask, attachmentDistanceToTask, mediaHash, null, null,  null,  null, null);
    }

    /**
     * Minimal fill that does not log and leaves source, location, time, author, hash and distance
     * fields at their earlier values; type may be null here.
     */
    public void setData(FileTypes type, String name, String desc, String path, Integer fileId, JSONObject sticker) {
        this.type = type;
        this.path = path;
        this.name = name;
        this.desc = desc;
        this.fileId = fileId;
        if (sticker != null) {
            this.stickerId = sticker.optLong("id");
            this.stickerTitle = sticker.optString("title");
        }
    }

    public void setDesc(String value) {
        this.desc = value;
    }

    public void setStickerId(long stickerId) {
        this.stickerId = stickerId;
    }

    public void setStickerTitle(String stickerTitle) {
        this.stickerTitle = stickerTitle;
    }

    public Integer getFileId() {
        return fileId;
    }

    public long getStickerId() {
        return stickerId;
    }

    public String getStickerTitle() {
        return stickerTitle;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match createFromParcel field for field; adding, removing or reordering
     * a write here without the same change there shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the constant name, not its text, because createFromParcel restores it with
        // FileTypes.valueOf(String), which matches constant names; a null type throws here.
        dest.writeString(type.name());
        dest.writeString(path);
        dest.writeString(tempName);
        dest.writeString(name);
        // Boxed fields go through writeSerializable so that null survives the round trip, which a
        // primitive write could not carry.
        dest.writeSerializable(fileId);
        dest.writeLong(stickerId);
        dest.writeString(stickerTitle);
        dest.writeString(fileServerName);
        dest.writeString(fileSource);
        // Location is Parcelable, so it is embedded directly and may be null.
        dest.writeParcelable(originLocation, flags);
        dest.writeSerializable(originTime);
        dest.writeString(originTimeProvider);
        dest.writeSerializable(originDistanceToTask);

        dest.writeParcelable(attachmentLocation, flags);
        dest.writeSerializable(attachmentTime);
        dest.writeString(attachmentTimeProvider);
        dest.writeSerializable(attachmentDistanceToTask);

        dest.writeString(authorPlatform);
        dest.writeString(authorPlatformVersion);
        dest.writeString(authorApplication);
        dest.writeString(authorApplicationVersion);
        dest.writeString(mediaHash);
        dest.writeString(patternNameFile);
        dest.writeSerializable(parentPhotoId);
        // Encodes the nullable Boolean as an int: -1 for null, 1 for true, 0 for false.
        if(isCorrectAttachmentLocation==null)
            dest.writeInt(-1);
        else
            dest.writeInt(isCorrectAttachmentLocation?1:0);
        dest.writeString(desc);
        dest.writeSerializable(isUsedAsForeshortening);
        dest.writeSerializable(isResult);
    }

    public static final Parcelable.Creator<FileDescription> CREATOR
            = new Parcelable.Creator<FileDescription>() {
        // Rebuilds the object by reading in exactly the order writeToParcel wrote.
        public FileDescription createFromParcel(Parcel in) {
            // parentIndex is never written to the parcel, so after unparceling it is null.
            FileDescription f = new FileDescription();
            // Throws if the string is not a constant name of FileTypes.
            f.type = FileTypes.valueOf(in.readString());
            f.path = in.readString();
            f.tempName = in.readString();
            f.name = in.readString();
            f.fileId = (Integer) in.readSerializable();
            f.stickerId = in.readLong();
            f.stickerTitle = in.readString();
            f.fileServerName = in.readString();
            f.fileSource = in.readString();
            // Location's class loader is passed so the framework class can be instantiated while
            // reading.
            f.originLocation = in.readParcelable(Location.class.getClassLoader());
            f.originTime = (Long) in.readSerializable();
            f.originTimeProvider = in.readString();
            f.originDistanceToTask = (Float) in.readSerializable();

            f.attachmentLocation = in.readParcelable(Location.class.getClassLoader());
            f.attachmentTime = (Long) in.readSerializable();
            f.attachmentTimeProvider = in.readString();
            f.attachmentDistanceToTask = (Float) in.readSerializable();

            f.authorPlatform = in.readString();
            f.authorPlatformVersion = in.readString();
            f.authorApplication = in.readString();
            f.authorApplicationVersion = in.readString();
            f.mediaHash = in.readString();
            f.patternNameFile = in.readString();
            f.parentPhotoId = (Integer) in.readSerializable();
            // Any value other than -1 yields a Boolean (1 gives true, 0 false); -1 keeps the field
            // null.
            int i = in.readInt();
            if(i!=-1)
                f.isCorrectAttachmentLocation = i==1;
            f.desc = in.readString();
            f.isUsedAsForeshortening = (Boolean) in.readSerializable();
            f.isResult = (Boolean) in.readSerializable();

            return f;
        }

        public FileDescription[] newArray(int size) {
            return new FileDescription[size];
        }
    };

    public String getFileSource() {
        return fileSource;
    }

    public Long getOriginTime() {
        return originTime;
    }

    public String getOriginTimeProvider() {
        return originTimeProvider;
    }

    public Location getOriginLocation() {
        return originLocation;
    }

    public Float getOriginDistanceToTask() {
        return originDistanceToTask;
    }

    public Long getAttachmentTime() {
        return attachmentTime;
    }

    public String getAttachmentTimeProvider() {
        return attachmentTimeProvider;
    }

    public Location getAttachmentLocation() {
        return attachmentLocation;
    }

    public Float getAttachmentDistanceToTask() {
        return attachmentDistanceToTask;
    }

    public String getAuthorApplication() {
        return authorApplication;
    }

    public String getAuthorApplicationVersion() {
        return authorApplicationVersion;
    }

    public String getAuthorPlatform() {
        return authorPlatform;
    }

    public String getAuthorPlatformVersion() {
        return authorPlatformVersion;
    }

    public String getMediaHash() {
        return mediaHash;
    }

    public String getPath() {
        return path;
    }

    /**
     * May return null when unknown, unlike isUsedAsForeshortening and isResult.
     */
    public Boolean isCorrectAttachmentLocation() {
        return isCorrectAttachmentLocation ;
    }

    public void setUsedAsForeshortening(Boolean usedAsForeshortening) {
        isUsedAsForeshortening = usedAsForeshortening;
    }

    public void setParentPhotoId(Integer parentPhotoId) {
        this.parentPhotoId = parentPhotoId;
    }

    /**
     * Null counts as false, so callers get a primitive without unboxing a null.
     */
    public boolean isUsedAsForeshortening(){
        if (isUsedAsForeshortening == null)
            return false;
        return isUsedAsForeshortening;
    }

    public String getPatternNameFile() {
        return patternNameFile;
    }

    public Integer getParentPhotoId() {
        return parentPhotoId;
    }

    public Boolean isResult() {
        // Never returns null: an unset result reads as false.
        return isResult == null ? false : isResult;
    }

    /**
     * Accepts null, which isResult() then reports as false.
     */
    public void setResult(Boolean result) {
        isResult = result;
    }
}
