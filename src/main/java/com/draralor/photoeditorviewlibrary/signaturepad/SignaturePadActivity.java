/*
 * Hosts the signature pad. It reads an optional theme and action-bar flag from the launching
 * intent's extras, applies them, inflates the container layout and places a new
 * SignaturePadFragment in it. getIntent builds that intent, copying a caller bundle into its
 * extras.
 */
package com.draralor.photoeditorviewlibrary.signaturepad;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draralor.photoeditorviewlibrary.R;

public class SignaturePadActivity extends AppCompatActivity {

    /**
     * Extra keys shared with SignaturePadStarter, which writes them into the launching bundle.
     */
    public static String SIGNATURE_PAD_THEME_KEY = "signature_pad_theme_key";
    public static String SIGNATURE_PAD_IS_HIDE_ACTION_BAR = "signature_pad_is_hide_action_bar";
    private boolean hideBar;
    private int theme;

    public static Intent getIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SignaturePadActivity.class);
        // A null bundle gives an intent without extras, so onCreate keeps the default theme and
        // leaves the action bar shown.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views use
        // it; a missing key reads as 0 and is ignored.
        Bundle savedExtras = getIntent().getExtras();
        if (savedExtras != null) {
            theme = savedExtras.getInt(SIGNATURE_PAD_THEME_KEY);
            if (theme != 0) {
                setTheme(theme);
            }
            hideBar = savedExtras.getBoolean(SIGNATURE_PAD_IS_HIDE_ACTION_BAR);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gs_photoeditor_lib_activity_signature_pad);

        ActionBar actionBar = getActionBar();
        if (actionBar != null && hideBar) {
            actionBar.hide();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SignaturePadFragment()).commit();
    }

}
