/*
 * Hosts PhotoEditorFragment in a bare AppCompatActivity over a 320 × 240 blue bitmap and checks
 * the whole save path. The steps are: draw text through the text popup, type a caption, press
 * done, then check the result intent, the EXIF comment and the image size of the written file. A
 * second test shows that an empty required caption stops saving. The io scheduler is swapped for
 * trampoline so saving completes before the asserts.
 */
package com.draralor.photoeditorviewlibrary.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import com.draralor.photoeditorviewlibrary.R;
import com.draralor.photoeditorviewlibrary.models.Label;
import com.draralor.photoeditorviewlibrary.models.Sticker;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
// the library needs none of the app: a plain Application hosts it
@Config(application = Application.class)
public class PhotoEditorFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Passed both in the sticker array and as the chosen label; the result extra must equal it.
     */
    private final Label damaged = new Label(7L, "Damaged", "Visible damage");

    @Before
    public void runSavingInline() {
        // Work subscribed on Schedulers.io() then runs on the calling thread, so the save has
        // finished by the time the click and idle return.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        // Restores the default schedulers so later tests get real threads again.
        RxJavaPlugins.reset();
    }

    private AppCompatActivity host(PhotoEditorFragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so that the layout inflates under a MaterialComponents
        // theme.
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private PhotoEditorFragment editor(File output, boolean captionMode, boolean requiredCaption) {
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // captionMode and requiredCaption are passed through as given; the other arguments are the
        // same for both tests.
        return (PhotoEditorFragment) PhotoEditorFragment.newInstance(photo, Uri.fromFile(output), null,
                new Date(1700000000000L), 90, new Sticker[]{damaged}, damaged, null,
                captionMode, requiredCaption, true, true, null, false);
    }

    @Test
    public void editedPhotoIsSavedWithItsLabel() throws Exception {
        File output = new File(folder.getRoot(), "photo.jpg");
        PhotoEditorFragment fragment = editor(output, true, true);
        AppCompatActivity activity = host(fragment);

        // write a text on the photo through the text mode
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.text_item_menu));
        shadowOf(Looper.getMainLooper()).idle();
        // The text mode shows its input in a PopupWindow, found through Robolectric's record of
        // the latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText text = popup.getContentView().findViewById(R.id.add_text_edit_text);
        text.setText("Damaged");
        popup.getContentView().findViewById(R.id.done_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup layer = activity.findViewById(R.id.parent_image_rl);
        // The added text is expected as the last child of the image layer.
        TextView drawn = (TextView) layer.getChildAt(layer.getChildCount() - 1);
        assertEquals("Damaged", drawn.getText().toString());

        ((EditText) activity.findViewById(R.id.add_caption_et)).setText("North wall");
        activity.findViewById(R.id.fab_done).performClick();
        // Idling runs any work the save posted to the main thread before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Uri.fromFile(output), result.getData());
        assertEquals(damaged, result.getParcelableExtra(PhotoEditorFragment.INTENT_TAG_CHOSEN_LABEL));
        assertEquals("North wall", result.getStringExtra(PhotoEditorFragment.INTENT_TAG_CAPTION));
        // The caption is also written into the file's EXIF user comment.
        assertEquals("North wall", new ExifInterface(output.getPath()).getAttribute(ExifInterface.TAG_USER_COMMENT));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the header is decoded, which is enough to check that the saved image keeps the 320
        // × 240 source size.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getPath(), bounds);
        assertEquals(320, bounds.outWidth);
        assertEquals(240, bounds.outHeight);
    }

    @Test
    public void requiredCaptionBlocksSaving() {
        File output = new File(folder.getRoot(), "photo.jpg");
        PhotoEditorFragment fragment = editor(output, true, true);
        AppCompatActivity activity = host(fragment);

        activity.findViewById(R.id.fab_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With the required caption left empty, done neither finishes the activity nor writes the
        // file.
        assertFalse(activity.isFinishing());
        assertFalse(output.exists());
    }
}
