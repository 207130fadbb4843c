/*
 * Shows a task's archive status on screen. When the flag string is "f", the given views are
 * hidden; in either case the text and the archive image are then set.
 */
package ru.gs.sscclient.mngrs.task.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.gs.sscclient.mngrs.AppResources;

/**
 * Вспомогательный класс статуса архивации задачи
 *
 */
public class Archive {
    /** Заполняет статус задачи на экране задачи */
    public static void fill(TextView status, ImageView status_image, String archive_) {
        // archive_ must not be null, because equals is called on it.
        if (archive_.equals("f")) {
            status.setVisibility(View.GONE);
            status_image.setVisibility(View.GONE);
        }      
        status.setText("В архиве");
        status_image.setImageBitmap(AppResources.getArchiveImage());
    }
    

    public static void fill(ImageView status_image, String archive_) {
        if (archive_.equals("f"))
            status_image.setVisibility(View.GONE);
        status_image.setImageBitmap(AppResources.getArchiveImage());
    }
    
}
