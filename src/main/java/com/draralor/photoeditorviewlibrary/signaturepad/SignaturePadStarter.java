/*
 * Builder that gathers theme and action-bar options into a bundle and launches
 * SignaturePadActivity for a result. setTheme and hideActionBar return this for chaining, and
 * startActivityForResult sends whatever was set so far.
 */
package com.draralor.photoeditorviewlibrary.signaturepad;

import android.app.Activity;
import android.os.Bundle;

import com.draralor.photoeditorviewlibrary.common.widget.AndroidUtilities;

public class SignaturePadStarter {

    private Bundle bundle;
    private Activity context;


    public SignaturePadStarter(Activity context) {
        // Bundle(1) only sizes the initial capacity; both option keys can still be added.
        bundle = new Bundle(1);
        // Stores the caller's screen density in AndroidUtilities as a side effect of construction.
        float density = context.getResources().getDisplayMetrics().density;
        AndroidUtilities.setDensity(density);
        this.context = context;
    }

    public SignaturePadStarter setTheme(int themeId) {
        bundle.putInt(SignaturePadActivity.SIGNATURE_PAD_THEME_KEY, themeId);
        return this;
    }

    public SignaturePadStarter hideActionBar(boolean hideBar) {
        bundle.putBoolean(SignaturePadActivity.SIGNATURE_PAD_IS_HIDE_ACTION_BAR, hideBar);
        return this;
    }


    public void startActivityForResult(int requestCode) {
        context.startActivityForResult(SignaturePadActivity.getIntent(context, bundle), requestCode);
    }

}
