/*
 * Parses one push notification into a value holder whose metadata comes from a JSON object and
 * whose visible title and body are cut out of the message text. All work happens in the
 * constructor; the getters only return what it stored. The TYPE_* strings are the values of the
 * aType field, and only TYPE_CREATE brings the extra subject, status, iType and priority fields,
 * which stay null for other types.
 */
package ru.gs.sscclient.fcm;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmNotificationMessage {

    public static String TYPE_CREATE  = "create";
    public static String TYPE_DELETE  = "delete";
    public static String TYPE_UPDATE  = "update";

    private final String mNotificationType;
    private final String mSystem;
    private final int mTaskId;
    private final String mNotificationTitle;
    private final String mNotificationMessage;
    private final String mUser;
    private final int mChatId;
    private final int mSystemMessageCode;

    private String mSubj;
    private final String mDate;
    private String mStatus;
    private String mType;
    private String mPriority;


    /**
     * aType, system, user and date are required and a missing one throws JSONException; taskId,
     * chatId and systemMessageCode fall back to 0 when absent.
     */
    public FcmNotificationMessage(Context context, JSONObject meta, String msgText) throws JSONException {
        mNotificationType = meta.getString("aType");

        mSystem = meta.getString("system");
        mTaskId = meta.optInt("taskId");
        mUser = meta.getString("user");
        mChatId = meta.optInt("chatId");
        mSystemMessageCode = meta.optInt("systemMessageCode");
        mDate = meta.getString("date");

        // For create, a missing subj, status, iType or priority throws; for delete or update these
        // four are left null.
        if (mNotificationType.equals(TYPE_CREATE)) {
            mSubj = meta.getString("subj");
            mStatus = meta.getString("status");
            mType = meta.getString("iType");
            mPriority = meta.getString("priority");
        }

        // Worked example: "Title:\nBody" has its newline at index 6, so the title is characters 0
        // to 4, "Title" (the character just before the newline is dropped too), and the message is
        // "Body"; a newline at index 0 gives end index -1 and throws
        // StringIndexOutOfBoundsException.
        if (msgText.contains("\n")) {
            int newLine = msgText.indexOf("\n");
            mNotificationTitle = msgText.substring(0, newLine - 1);
            mNotificationMessage = msgText.substring(newLine + 1);

        } else {
            // Without a newline there is no title and the last character is dropped, e.g. "Hello."
            // becomes "Hello"; an empty text throws StringIndexOutOfBoundsException.
            mNotificationTitle = null;
            mNotificationMessage = msgText.substring(0, msgText.length()-1);
        }
    }
    public String getNotificationMessage() {
        return mNotificationMessage;
    }

    public String getNotificationTitle() {
        return mNotificationTitle;
    }

    public String getNotificationType() {
        return mNotificationType;
    }

    public String getSystem() {
        return mSystem;
    }

    public int getTaskId() {
        return mTaskId;
    }

    public String getSubj() {
        return mSubj;
    }

    public String getDate() {
        return mDate;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getType() {
        return mType;
    }

    public String getPriority() {
        return mPriority;
    }

    public String getUser() {
        return mUser;
    }

    public int getChatId() {
        return mChatId;
    }

    public int getSystemMessageCode() {
        return mSystemMessageCode;
    }
}
