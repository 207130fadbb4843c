/*
 * Robolectric tests of StockCameraActivity. A shadow camera's shutter yields a small JPEG. setUp
 * registers one back camera, camcorder profiles and an enabled GPS provider, and makes Rx io work
 * run on the calling thread. Each test builds the activity from an intent, grants or denies its
 * permission requests, and then drives it by hand through surface callbacks, a simulated fix and
 * button clicks. The tests check the result code, the returned URI and the EXIF of the saved file.
 * await polls while moving the main looper's clock, because the camera does its work on its own
 * threads.
 */
package ru.gs.cameralibrary.stockcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.draralor.accuratetime.time.AccurateTime;
import com.draralor.photoeditorviewlibrary.photoeditor.PhotoEditorFragment;
import com.otaliastudios.cameraview.CameraView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import ru.gs.cameralibrary.R;
import ru.gs.sscclient.AppFlow;

@RunWith(RobolectricTestRunner.class)
// the library needs none of the app: a plain Application hosts it
@Config(application = Application.class, shadows = StockCameraActivityTest.JpegCamera.class)
public class StockCameraActivityTest {

    /** The device camera: Robolectric's camera, whose shutter gives a small JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * The Camera being shadowed; it goes back to the jpeg callback as the camera that took the
         * picture.
         */
        @RealObject
        private Camera camera;

        /** Robolectric's parameters, with the lists this camera also reports. */
        @Override
        @Implementation
        protected Camera.Parameters getParameters() {
            // The lists are filled only when whitebalance-values is absent, so values already
            // present are left alone; each list offers one option, and zoom is reported as
            // unsupported.
            Camera.Parameters parameters = super.getParameters();
            if (parameters.get("whitebalance-values") == null) {
                parameters.set("whitebalance-values", "auto");
                parameters.set("whitebalance", "auto");
                parameters.set("scene-mode-values", "auto");
                parameters.set("scene-mode", "auto");
                parameters.set("video-size-values", "640x480");
                parameters.set("zoom-supported", "false");
            }
            return parameters;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            // A 64x48 solid green frame compressed at quality 90 is a valid JPEG of a few hundred
            // bytes. The shutter fires before the jpeg callback, and the raw and postview
            // callbacks get nothing.
            Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GREEN);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            if (shutter != null) shutter.onShutter();
            if (jpeg != null) jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // The trampoline runs io-scheduled work at once on the subscribing thread, so that work
        // completes inside the test's own looper turns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        // the host app starts the clock the camera stamps its photos with
        AccurateTime.create().withContext(app);
        // Camera id 0 is the only camera, facing back.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Both qualities for camera 0: a 30 s MPEG-4 profile with H.264 at 640x480, 1 Mbit/s and
        // 30 fps, plus AAC at 64 kbit/s, 44.1 kHz and one channel.
        for (int quality : new int[]{CamcorderProfile.QUALITY_LOW, CamcorderProfile.QUALITY_HIGH}) {
            ShadowCamcorderProfile.addProfile(0, quality, ShadowCamcorderProfile.createProfile(30, quality,
                    MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 1000000, 30, 640, 480,
                    MediaRecorder.AudioEncoder.AAC, 64000, 44100, 1));
        }
        LocationManager locationManager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // With GPS enabled, the location requests of the activity go to this provider, and
        // simulateLocation in a test reaches them.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        // The shadow camera info, profiles and choreographer pause are static state; without this
        // reset they would carry into the next test.
        RxJavaPlugins.reset();
        ShadowCamera.clearCameraInfo();
        ShadowCamcorderProfile.reset();
        ShadowChoreographer.setPaused(false);
    }

    /**
     * The fix is accurate to 4 m, and its wall time and elapsed-realtime time are both set to now,
     * so its age is near zero by either clock.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(4f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /**
     * Gives up with "timed out" after 20 seconds of wall time. Each turn moves the main looper's
     * clock by 5 ms and then sleeps 10 ms of real time, so the camera threads can post their
     * results.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // the camera works on its own threads; the clock moves a little each turn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(10);
        }
    }

    /**
     * Depth-first search, with the root included. It returns the first view of the type, or null
     * when there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void pictureIsReturnedWithItsLocationStamp() throws Exception {
        // The file lives in the temporary folder; its URI is both the requested output and the
        // expected result data.
        File output = new File(folder.getRoot(), "shot.jpg");
        // A stamped photo with location, where a fix may be up to 60000 ms old.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockCameraActivity.class)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output))
                .putExtra(BaseCameraActivity.USE_LOCATIONS, true)
                .putExtra(BaseCameraActivity.MAXIMUM_LOCATION_DELAY_MILLIS, 60000L)
                .putExtra(BaseCameraActivity.NEED_STAMP, true);
        ActivityController<StockCameraActivity> controller = Robolectric.buildActivity(StockCameraActivity.class, intent);
        // The theme is set before setup() creates the activity, so its views inflate under a
        // Material Components theme.
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        StockCameraActivity activity = controller.setup().get();
        // the camera asks for the camera and storage, then for location; the user allows both
        AppFlow.INSTANCE.allowAsked(activity);
        AppFlow.INSTANCE.allowAsked(activity);

        CameraView camera = activity.findViewById(R.id.camera_view);
        SurfaceView surface = find(camera, SurfaceView.class);
        SurfaceHolder holder = surface.getHolder();
        // These callbacks are called by hand to report a 640x480 surface to the camera view, and
        // the preview's surface then counts as ready.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 640, 480);
        }
        await(camera::isOpened);

        // the fix's animated indicator must not move the clock past the fix's life while the test idles
        ShadowChoreographer.setPaused(true);
        LocationManager locationManager = (LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE);
        // The fix is delivered by the idle that follows, before the shutter is pressed.
        shadowOf(locationManager).simulateLocation(fix(55.7558, 37.6173));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.make_photo).performClick();
        // no editing flag from the caller: the photo opens in the editor, as by default; its "done" saves it
        await(() -> {
            Fragment editor = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            return editor instanceof PhotoEditorFragment && editor.getView() != null && editor.getView().isShown();
        });
        // The paused frames are let through for one frame delay, so the editor's pending drawing
        // is done before done is clicked.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        activity.findViewById(com.draralor.photoeditorviewlibrary.R.id.fab_done).performClick();
        await(activity::isFinishing);

        // The fix must reach the file twice: in the EXIF GPS tags, checked to within 1e-4 degrees,
        // and in the JSON user comment, checked to within 1e-6, with correct_point true.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(output), shadowOf(activity).getResultIntent().getData());
        ExifInterface exif = new ExifInterface(output.getPath());
        double[] latLong = exif.getLatLong();
        assertEquals(55.7558, latLong[0], 1e-4);
        assertEquals(37.6173, latLong[1], 1e-4);
        JSONObject stamp = new JSONObject(exif.getAttribute(ExifInterface.TAG_USER_COMMENT));
        assertEquals(55.7558, stamp.getJSONObject("location").getDouble("latitude"), 1e-6);
        assertTrue(stamp.getBoolean("correct_point"));
    }

    /**
     * With photographing prohibited and no fix ever delivered, the shutter press gives no photo:
     * the button stays visible, no progress shows, and the activity keeps running.
     */
    @Test
    public void noPictureWithoutAFixWhenThatIsProhibited() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockCameraActivity.class)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(folder.getRoot(), "shot.jpg")))
                .putExtra(BaseCameraActivity.USE_LOCATIONS, true)
                .putExtra(BaseCameraActivity.PROHIBIT_PHOTOGRAPHING, true);
        ActivityController<StockCameraActivity> controller = Robolectric.buildActivity(StockCameraActivity.class, intent);
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        StockCameraActivity activity = controller.setup().get();
        // the camera asks for the camera and storage, then for location; the user allows both
        AppFlow.INSTANCE.allowAsked(activity);
        AppFlow.INSTANCE.allowAsked(activity);

        activity.findViewById(R.id.make_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.make_photo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertFalse(activity.isFinishing());
    }

    /**
     * Denying only the camera permission makes the activity finish with RESULT_CANCELED.
     */
    @Test
    public void deniedCameraPermissionCancels() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockCameraActivity.class)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(folder.getRoot(), "shot.jpg")));
        ActivityController<StockCameraActivity> controller = Robolectric.buildActivity(StockCameraActivity.class, intent);
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        StockCameraActivity activity = controller.setup().get();

        // Every asked permission is granted except CAMERA, which has to be among them, or indexOf
        // gives -1 and the array write throws.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_GRANTED);
        results[java.util.Arrays.asList(asked).indexOf(Manifest.permission.CAMERA)] = android.content.pm.PackageManager.PERMISSION_DENIED;
        // The results go back with the request code of that same request, as the system would send
        // them.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
