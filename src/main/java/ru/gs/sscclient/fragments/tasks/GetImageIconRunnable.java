/*
 * Loads the icon bitmap for a department, category or news type id from DB and posts it to an
 * ImageView through a Handler. The Handler binds to the thread that builds this object, so it must
 * be built on a thread with a Looper. run can then execute on another thread, and the view updates
 * are delivered back to that Looper's thread.
 */
package ru.gs.sscclient.fragments.tasks;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;

import ru.gs.sscclient.db.DB;

public class GetImageIconRunnable implements Runnable {
    ImageView imageView;
    int id;
    String type;
    /**
     * The no-argument Handler binds to the current thread's Looper at construction and throws if
     * that thread has none.
     */
    Handler handler = new Handler();
    GetImageIconRunnable(ImageView imageView, int id, String type) {

        this.imageView = imageView;
        this.id = id;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = null;
            if ("department".equals(type)) {
                bitmap = DB.DEPARTMENTS.getIconById(id);
            } else if ("category".equals(type)) {
                bitmap = DB.CATEGORIES.getIconById(id);
            } else if ("newsType".equals(type)) {
                bitmap = DB.NEWSTYPES.getIconById(id);
            }
            // A null bitmap, including one from an unrecognised type, clears the image, so a
            // reused view does not keep an earlier icon.
            if (bitmap != null) {
                final Bitmap finalBitmap = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(finalBitmap);
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(null);
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
