// Stand-in for com.stfalcon.frescoimageviewer.ImageViewer (the full-screen image viewer library, not
// served): a full-screen dialog that pages through the images (ViewPager of ImageViews), with pinch
// zoom, swipe-down to dismiss and an overlay view drawn over the images.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Images are plain ImageViews decoded with BitmapFactory, not Fresco drawees, so Fresco's memory
 * and disk caches and its image pipeline play no part.
 */
public class ImageViewer {

    /** Told the position of the image on screen, first for the start image, then on each page change. */
    public interface OnImageChangeListener {
        void onImageChange(int position);
    }

    private static final String TAG = "ImageViewer";
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    private final Builder<?> builder;
    private final List<Uri> uris = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Dialog dialog;

    private ImageViewer(Builder<?> builder) {
        this.builder = builder;
        for (Object item : builder.items) {
            uris.add(item instanceof Uri ? (Uri) item : Uri.parse(String.valueOf(item)));
        }
        createDialog();
    }

    public void show() {
        dialog.show();
    }

    /** Closes the viewer. */
    public void onDismiss() {
        // Nothing is told when the viewer closes; the library's Builder takes an OnDismissListener
        // for that.
        dialog.dismiss();
    }

    private void createDialog() {
        Context context = builder.context;
        dialog = new Dialog(context, builder.hideStatusBar
                ? android.R.style.Theme_Black_NoTitleBar_Fullscreen
                : android.R.style.Theme_Black_NoTitleBar);

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new ImagesAdapter());
        pager.setCurrentItem(Math.max(0, Math.min(builder.startPosition, uris.size() - 1)), false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (builder.imageChangeListener != null) {
                    builder.imageChangeListener.onImageChange(position);
                }
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        View overlay = builder.overlayView;
        if (overlay != null) {
            if (overlay.getParent() instanceof ViewGroup) {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
            }
            root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null && builder.hideStatusBar) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (builder.imageChangeListener != null && !uris.isEmpty()) {
            builder.imageChangeListener.onImageChange(pager.getCurrentItem());
        }
    }

    private final class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            load(image, uris.get(position));
            attachGestures(image);
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** Loads a res: uri (a drawable id, as Fresco's UriUtil writes it) at once, other uris off the main thread. */
    private void load(final ImageView image, final Uri uri) {
        if ("res".equals(uri.getScheme())) {
            try {
                image.setImageResource(Integer.parseInt(uri.getLastPathSegment()));
            } catch (RuntimeException e) {
                Log.w(TAG, "Cannot show " + uri, e);
            }
            return;
        }
        // ContentResolver opens only content, file and android.resource uris. An http or https
        // address therefore fails here, is logged in decode and leaves the page blank, whereas the
        // library fetches such images through Fresco.
        final ContentResolver resolver = image.getContext().getContentResolver();
        final DisplayMetrics metrics = image.getResources().getDisplayMetrics();
        LOADER.execute(() -> {
            Bitmap bitmap = decode(resolver, uri, Math.max(metrics.widthPixels, metrics.heightPixels));
            if (bitmap != null) {
                mainHandler.post(() -> image.setImageBitmap(bitmap));
            }
        });
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri, int maxSide) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            Log.w(TAG, "Cannot load " + uri, e);
            return null;
        }
    }

    /** Pinch zoom (with panning while zoomed) and, when not zoomed, a fling up or down to dismiss. */
    private void attachGestures(final ImageView image) {
        final ScaleGestureDetector scale = new ScaleGestureDetector(image.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        if (!builder.zoomingAllowed) {
                            return false;
                        }
                        float factor = Math.max(1f, Math.min(4f, image.getScaleX() * detector.getScaleFactor()));
                        image.setScaleX(factor);
                        image.setScaleY(factor);
                        if (factor == 1f) {
                            image.setTranslationX(0);
                            image.setTranslationY(0);
                        }
                        return true;
                    }
                });
        final GestureDetector gestures = new GestureDetector(image.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                        if (image.getScaleX() > 1f) {
                            image.setTranslationX(image.getTranslationX() - dx);
                            image.setTranslationY(image.getTranslationY() - dy);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                        // Closing here needs a fling, not a drag that the image follows as in the
                        // library, and only while not zoomed. The vertical speed must exceed 1500
                        // px/s and twice the horizontal speed, so vy 2000 with vx 900 closes but
                        // vy 2000 with vx 1100 does not.
                        if (builder.swipeToDismissAllowed && image.getScaleX() == 1f
                                && Math.abs(vy) > Math.abs(vx) * 2 && Math.abs(vy) > 1500) {
                            onDismiss();
                            return true;
                        }
                        return false;
                    }
                });
        image.setOnTouchListener((v, event) -> {
            scale.onTouchEvent(event);
            gestures.onTouchEvent(event);
            boolean zoomed = image.getScaleX() > 1f || scale.isInProgress();
            // While zoomed, the pager must not take the drag for a page change.
            if (v.getParent() != null) {
                v.getParent().requestDisallowInterceptTouchEvent(zoomed);
            }
            return true;
        });
    }

    /**
     * This Builder has fewer options than the library's: no background color setters,
     * setImageMarginPx, setContainerPaddingPx, setFormatter, or custom Fresco request and
     * hierarchy builders. So the background is always black, and items become uris by
     * String.valueOf unless they are already a Uri.
     */
    public static class Builder<T> {
        private final Context context;
        private final List<T> items;
        private int startPosition;
        private OnImageChangeListener imageChangeListener;
        private View overlayView;
        private boolean hideStatusBar = true;
        private boolean zoomingAllowed = true;
        private boolean swipeToDismissAllowed = true;

        public Builder(Context context, List<T> items) {
            this.context = context;
            this.items = new ArrayList<>(items);
        }

        public Builder<T> setStartPosition(int startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        public Builder<T> setImageChangeListener(OnImageChangeListener imageChangeListener) {
            this.imageChangeListener = imageChangeListener;
            return this;
        }

        public Builder<T> setOverlayView(View overlayView) {
            this.overlayView = overlayView;
            return this;
        }

        public Builder<T> hideStatusBar(boolean hideStatusBar) {
            this.hideStatusBar = hideStatusBar;
            return this;
        }

        public Builder<T> allowZooming(boolean allowZooming) {
            this.zoomingAllowed = allowZooming;
            return this;
        }

        public Builder<T> allowSwipeToDismiss(boolean allowSwipeToDismiss) {
            this.swipeToDismissAllowed = allowSwipeToDismiss;
            return this;
        }

        public ImageViewer show() {
            ImageViewer viewer = new ImageViewer(this);
            viewer.show();
            return viewer;
        }
    }
}
