// Stand-in for com.jkcarino.rtexteditorview.RTextEditorView (the rich-text editor library, not served):
// a WebView holding a contentEditable document, with only the members the app calls.
package com.jkcarino.rtexteditorview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RTextEditorView extends WebView {

    /** Called with the editor's HTML after each edit. */
    public interface OnTextChangeListener {
        void onTextChanged(String content);
    }

    private static final String PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<style>html,body{margin:0;padding:0;}"
            + "#editor{min-height:100%;padding:8px;outline:0;word-wrap:break-word;}"
            + "table{border-collapse:collapse;width:100%;}td{border:1px solid #999;padding:4px;}</style>"
            + "</head><body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var editor=document.getElementById('editor');"
            + "function changed(){RTextBridge.onInput(editor.innerHTML);}"
            + "editor.addEventListener('input',changed);"
            + "function setHtml(h){editor.innerHTML=h;}"
            + "function exec(c,v){editor.focus();document.execCommand(c,false,v);changed();}"
            + "function focusEditor(){editor.focus();}"
            + "</script></body></html>";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> pendingScripts = new ArrayList<>();
    private boolean pageLoaded;
    private OnTextChangeListener onTextChangeListener;

    public RTextEditorView(Context context) {
        super(context);
        init();
    }

    public RTextEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RTextEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "RTextBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                for (String script : pendingScripts) {
                    evaluateJavascript(script, null);
                }
                pendingScripts.clear();
            }
        });
        loadDataWithBaseURL(null, PAGE, "text/html", "UTF-8", null);
    }

    public void setHtml(String html) {
        run("setHtml(" + JSONObject.quote(html == null ? "" : html) + ")");
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }

    /** Inserts an empty table of the given size at the cursor. */
    public void insertTable(int rows, int cols) {
        StringBuilder table = new StringBuilder("<table><tbody>");
        for (int r = 0; r < rows; r++) {
            table.append("<tr>");
            for (int c = 0; c < cols; c++) {
                table.append("<td><br></td>");
            }
            table.append("</tr>");
        }
        table.append("</tbody></table><p><br></p>");
        exec("insertHTML", table.toString());
    }

    /** Inserts a link with the given text at the cursor. */
    public void insertLink(String title, String url) {
        String text = TextUtils.isEmpty(title) ? url : title;
        exec("insertHTML", "<a href=\"" + TextUtils.htmlEncode(url) + "\">" + TextUtils.htmlEncode(text) + "</a>");
    }

    public void showKeyboard() {
        requestFocus();
        run("focusEditor()");
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Runs a document.execCommand command on the editor (used by the toolbar buttons). */
    void exec(String command, String value) {
        run("exec(" + JSONObject.quote(command) + "," + (value == null ? "null" : JSONObject.quote(value)) + ")");
    }

    private void run(String script) {
        if (pageLoaded) {
            evaluateJavascript(script, null);
        } else {
            pendingScripts.add(script);
        }
    }

    private final class Bridge {
        @JavascriptInterface
        public void onInput(final String html) {
            mainHandler.post(() -> {
                if (onTextChangeListener != null) {
                    onTextChangeListener.onTextChanged(html);
                }
            });
        }
    }
}
