/*
 * Shows an HTML string in a WebView that fills the screen. The string comes from the launching
 * intent's extra under DATA_KEY. The action bar is transparent and has no title, a server-error
 * subtitle and an up arrow. Tapping up returns RESULT_OK and closes the activity.
 */
package ru.gs.rest.tools;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import ru.gs.rest.R;

public class WebViewActivity extends AppCompatActivity {

    /** Request code of the page; FragmentActivity takes only the lower 16 bits. */
    public static final int SHOW_ERROR_HTML_REQUEST_CODE = 23774;
    public static final String DATA_KEY = "data";
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar is called four times without a null check, so the activity's theme
        // must supply an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(R.string.server_exception);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.transparent)));
        getSupportActionBar().setTitle(null);
        webView = new WebView(this);
        setContentView(webView);
        Intent intent = getIntent();
        String data = intent.getStringExtra(DATA_KEY);
        // Loading with a base URL lets relative links in the page resolve against it; a plain
        // loadData call would give the page no base.
        webView.loadDataWithBaseURL("x-data://base", data, "text/html", "UTF-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
            return true;
        } else return super.onOptionsItemSelected(item);
    }
}
