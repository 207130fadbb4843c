/*
 * Only the text view changes; the image view and the status id are passed in but left untouched,
 * and the text view shows whatever title string it is given.
 */
package ru.gs.sscclient.mngrs.task.tools;

import android.widget.ImageView;
import android.widget.TextView;

/*
 * Просто меняет текст TextView на переданный.
 */
public class NewsStatus {

    public static void fill(TextView status, ImageView status_image,
                            int statusId, String statusTitle) {
        status.setText(statusTitle);
    }
}
