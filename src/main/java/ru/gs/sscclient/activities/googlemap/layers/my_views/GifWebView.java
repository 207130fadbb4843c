/*
 * Renders a single image by wrapping it in a small HTML page sized to the view's width; the three
 * constructors only pass through to WebView.
 */
package ru.gs.sscclient.activities.googlemap.layers.my_views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that shows one animated GIF, scaled to the view's width; the web view plays the
 * animation itself.
 */
public class GifWebView extends WebView {

    public GifWebView(Context context) {
        super(context);
    }

    public GifWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the GIF at the given URL (a file:// path to a downloaded file).
     */
    public void setGifAssetPath(String path) {
        getSettings().setAllowFileAccess(true);
        String html = "<html><body style=\"margin:0;padding:0\"><img src=\"" + path
                + "\" style=\"width:100%;height:auto\"/></body></html>";
        // The path is also the base URL, so the page is loaded as if from the image's own
        // location.
        loadDataWithBaseURL(path, html, "text/html", "utf-8", null);
    }
}
