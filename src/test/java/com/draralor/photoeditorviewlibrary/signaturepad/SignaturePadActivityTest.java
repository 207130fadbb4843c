/*
 * Opens SignaturePadActivity with a MaterialComponents theme and checks three paths through its
 * done button. A drawn stroke is saved to a new file and returned with RESULT_OK. An untouched pad
 * returns nothing. A pad cleared with cancel_btn also stays open.
 */
package com.draralor.photoeditorviewlibrary.signaturepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.draralor.photoeditorviewlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
// the library needs none of the app: a plain Application hosts it
@Config(application = Application.class)
public class SignaturePadActivityTest {

    /**
     * The theme goes in through the extras bundle that getIntent wraps; setup runs the activity up
     * to resumed.
     */
    private SignaturePadActivity open() {
        Bundle extras = new Bundle();
        extras.putInt(SignaturePadActivity.SIGNATURE_PAD_THEME_KEY, R.style.Theme_MaterialComponents_Light_NoActionBar);
        Intent intent = SignaturePadActivity.getIntent(RuntimeEnvironment.getApplication(), extras);
        return Robolectric.buildActivity(SignaturePadActivity.class, intent).setup().get();
    }

    /**
     * Builds a single-pointer event whose down time equals its event time; recycle returns it to
     * the pool once dispatched.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void drawnSignatureIsSavedAndReturned() {
        SignaturePadActivity activity = open();
        View pad = activity.findViewById(R.id.drawing_view);
        // Down, move and up make one stroke across the pad.
        touch(pad, MotionEvent.ACTION_DOWN, 20, 20);
        touch(pad, MotionEvent.ACTION_MOVE, 120, 80);
        touch(pad, MotionEvent.ACTION_UP, 200, 60);

        activity.findViewById(R.id.fab_done).performClick();
        // Idle the main looper before checking, so any work the click posted has run.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        File saved = new File(shadow.getResultIntent().getData().getPath());
        // The returned Uri is a file path. Its name starts with the fixed prefix and the file has
        // content.
        assertTrue(saved.getName().startsWith("mm_signature_"));
        assertTrue(saved.length() > 0);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Header-only decode, to read the saved size without loading the pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        // the signature is the size of the white canvas, which is the size of the screen
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, bounds.outWidth);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, bounds.outHeight);
    }

    @Test
    public void emptyPadIsNotSaved() {
        SignaturePadActivity activity = open();

        activity.findViewById(R.id.fab_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Done on an untouched pad neither finishes the activity nor sets a result.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void clearingThePadForgetsTheSignature() {
        SignaturePadActivity activity = open();
        View pad = activity.findViewById(R.id.drawing_view);
        touch(pad, MotionEvent.ACTION_DOWN, 20, 20);
        touch(pad, MotionEvent.ACTION_UP, 60, 60);
        // cancel_btn clears the stroke, so done then behaves as it does on an empty pad.
        activity.findViewById(R.id.cancel_btn).performClick();

        activity.findViewById(R.id.fab_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
    }
}
