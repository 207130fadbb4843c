/*
 * Activity that shows a task's web page in a WebView and lets the page control closing through a
 * JavaScript bridge registered as "nativeInterface". The URL template from the intent gets {id}
 * and {token} filled in and is joined to the account's server URL. The toolbar title acts as a
 * DONE button: it calls the page's nativeDonePressed, and the page either lets the activity close
 * at once or answers "wait" and calls nativeInterface.close itself later. Back and home first read
 * the page HTML and ask for confirmation when unsent edits seem present. Every close path finishes
 * with RESULT_OK.
 */
package ru.gs.sscclient.activities.task.webwindow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import ru.gs.rest.tools.UrlConcat
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.utils.logs.FileLog

class WebActivity : AppCompatActivity() {

    /**
     * Sample page for the bridge: it hides DONE on load and, on DONE, answers "wait" and closes
     * after two seconds.
     */
    val testHtml = """<!DOCTYPE html>
<html>
<head>
<script>
//reserved function name. Will be called by native side after pressing DONE button 
function nativeDonePressed() {
    doAsyncJob()
    return "wait"
}
function doAsyncJob() {
    document.getElementById("infoView").innerHTML = "Button pressed, wait...";
    setTimeout(jobDone, 2000)
}
function jobDone() {
    nativeInterface.close()
}
</script>
</head>
<body onload="nativeInterface.hideDoneButton();">
  <p id="infoView">Button not pressed yet</p>
  <button type="button" onclick="nativeInterface.showDoneButton()">show DONE button</button><br>
  <button type="button" onclick="nativeInterface.hideDoneButton()">hide DONE button</button><br><br>
  <button type="button" onclick="nativeInterface.close()">just close</button><br>
  <button type="button" onclick="nativeDonePressed()">do async job and close</button><br><br>
</body>
</html> """
    /**
     * While false, the sample page is skipped and the URL from the intent is loaded.
     */
    val useTestHtml = false

    fun closeActivity() {
        setResult(RESULT_OK)
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // evaluateJavascript returns a JSON-encoded result, so the string wait arrives as
        // "\"wait\""; any other result, including "null" when the page has no nativeDonePressed,
        // closes at once.
        findViewById<TextView>(R.id.tvTitle).setOnClickListener {
            findViewById<WebView>(R.id.webview).evaluateJavascript("javascript:nativeDonePressed();") { s ->
                if (s != "\"wait\"") {
                    closeActivity()
                }
            }
        }

        // JavaScript must be enabled for the bridge and nativeDonePressed to work; a plain
        // WebViewClient keeps link navigation inside this WebView.
        findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webview).webViewClient = WebViewClient()
        // Page scripts reach the bridge under this exact name.
        findViewById<WebView>(R.id.webview).addJavascriptInterface(JavaScriptBridge(), "nativeInterface")
        if (useTestHtml) {
            findViewById<WebView>(R.id.webview).loadData(testHtml, "text/html", "UTF-8");
        } else {
            val intent = getIntent()
            // -1 means the extra is missing, and then nothing is loaded.
            val taskId: Int = intent.getIntExtra(TASK_ID, -1)
            if (taskId != -1) {
                // Without a token nothing is loaded.
                val token = AppAccount.get().token
                if (token != null) {
                    var url: String? = null
                    // E.g. "tasks/{id}/form" with taskId 17 becomes "tasks/17/form" before it is
                    // joined to the server URL.
                    val path = intent.getStringExtra(URL)?.replace("{id}", taskId.toString())
	                    ?.replace("{token}", token)
                    if (path != null) {
                        val serverUrl = AppAccount.get().getServerUrl()
                        // With no server URL, url stays null: the log line is still written but no
                        // page is loaded.
                        if (serverUrl != null) {
                            url = UrlConcat.urlConcatPath(serverUrl, path)
                        }
                    }
                    // the token is masked so that it does not end up in the log
                    FileLog.i("Загружаю " + if (token.isEmpty()) url else url?.replace(token, "***"))
                    if (url != null ) findViewById<WebView>(R.id.webview).loadUrl(url)
                }
            }
        }
    }

    inner class JavaScriptBridge {
        @JavascriptInterface
        fun close() {
            closeActivity()
        }
        // bridge calls arrive on a background thread, views are touched on the UI thread
        @JavascriptInterface
        fun hideDoneButton() {
            runOnUiThread { findViewById<TextView>(R.id.tvTitle).visibility = View.INVISIBLE }
        }
        @JavascriptInterface
        fun showDoneButton() {
            runOnUiThread { findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE }
        }
    }
    override fun onBackPressed() {
        // The whole document is serialized and returned as a JSON string; unsent edits are assumed
        // when it contains "button-icon remove" and the word "disabled" appears nowhere in it.
        findViewById<WebView>(R.id.webview).evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();") { s ->
            if (s.contains("button-icon remove") && !s.contains("disabled")) {
                MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.unsent_changes)
                    .setNegativeButton(R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setPositiveButton(R.string.anyway_close) { dialog, _ ->
                        closeActivity()
                        dialog.dismiss()
                    }
                    .create()
                    .show()
            } else {
                closeActivity()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
      // Home is treated like back, and every item is reported as handled.
      when (item.itemId) {
          android.R.id.home -> {
              onBackPressed()
          }
      }
      return true
    }

    companion object {
        private const val URL = "URL"
        private const val TASK_ID = "TASK_ID"
        private const val TOKEN = "TOKEN"
        /**
         * url may hold {id} and {token} placeholders, which onCreate replaces.
         */
        fun getIntent(context: Context, url: String, taskId: Int): Intent {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(URL, url)
            intent.putExtra(TASK_ID, taskId)
            return intent
        }
    }
}
