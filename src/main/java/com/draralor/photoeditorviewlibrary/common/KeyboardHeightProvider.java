/*
 * Reports soft-keyboard height changes to a single observer. The constructor prepares the
 * measuring popup and a layout listener on its view, and start shows the popup over the content
 * view. Every layout pass then compares the decor view's height with the popup's visible frame,
 * and close unhooks the listener and dismisses the popup.
 */
package com.draralor.photoeditorviewlibrary.common;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard while the activity's own window does not resize for it
 * (ADJUST_NOTHING): an invisible, zero-width popup that does resize is laid over the window, and
 * the part of the screen it loses is the keyboard's height.
 */
public class KeyboardHeightProvider extends PopupWindow {

    public interface KeyboardHeightObserver {
        /**
         * @param height      the keyboard height in pixels, 0 when it is hidden
         * @param orientation Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE
         */
        void onKeyboardHeightChanged(int height, int orientation);
    }

    private final Activity activity;
    private final View popupView;
    private KeyboardHeightObserver observer;
    /**
     * -1 is never a measured height, so the first measurement, even 0, is always reported.
     */
    private int lastHeight = -1;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            handleLayoutChanged();
        }
    };

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = new FrameLayout(activity);
        setContentView(popupView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Zero width with full height lets the popup resize vertically without covering any of the
        // screen.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /** Shows the measuring popup; call once the activity's window has been attached. */
    public void start() {
        View parent = activity.findViewById(android.R.id.content);
        // Does nothing if the popup is already showing or the content view has no window token
        // yet; showing a popup before that point fails, so call start again later.
        if (!isShowing() && parent != null && parent.getWindowToken() != null) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    /** Stops measuring and removes the popup. */
    public void close() {
        // The observer is cleared first, so a layout pass during dismissal reports nothing.
        observer = null;
        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        dismiss();
    }

    private void handleLayoutChanged() {
        Rect visible = new Rect();
        popupView.getWindowVisibleDisplayFrame(visible);
        View root = activity.getWindow().getDecorView();
        int screenHeight = root.getHeight();
        // The decor view's height is 0 before its first layout, and measuring then would give a
        // meaningless value.
        if (screenHeight == 0) {
            return;
        }
        // Example: decor 2,000 px and visible bottom 1,200 give 800; with the keyboard hidden the
        // bottom is 2,000, giving 0. max keeps a bottom below the decor's edge from producing a
        // negative height.
        int keyboardHeight = Math.max(0, screenHeight - visible.bottom);
        // Only changes are reported, so repeated layouts at the same height stay silent.
        if (keyboardHeight != lastHeight) {
            lastHeight = keyboardHeight;
            if (observer != null) {
                observer.onKeyboardHeightChanged(keyboardHeight, activity.getResources().getConfiguration().orientation);
            }
        }
    }

}
