/*
 * Shows a single WebView built in code. The address comes from the "url" argument set by
 * newInstance, or else from the active account's server address. On recreation the saved WebView
 * state is used instead of loading the address again. The fragment holds the WebView only between
 * onCreateView and onDestroyView.
 */
package ru.gs.sscclient.ui.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import dagger.android.support.DaggerFragment

import ru.gs.sscclient.mymodels.AppAccount

/**
 * Shows a web page of the organisation's server inside the main screen: the page given in the
 * arguments, else the server's own start page.
 */
class WebViewFragment : DaggerFragment() {

    companion object {
        const val URL_KEY = "url"

        fun newInstance(url: String): WebViewFragment = WebViewFragment().apply {
            arguments = Bundle().apply { putString(URL_KEY, url) }
        }
    }

    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WebView(requireContext())
        // Links stay inside the fragment instead of opening a browser.
        view.webViewClient = WebViewClient()
        // JavaScript is off by default in a WebView and is turned on here.
        view.settings.javaScriptEnabled = true
        webView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With neither an argument nor an active account, the view stays blank.
        val url = arguments?.getString(URL_KEY) ?: AppAccount.get()?.serverUrl ?: return
        if (savedInstanceState == null) {
            webView?.loadUrl(url)
        } else {
            // restoreState brings back the page history saved in onSaveInstanceState instead of
            // loading the address again.
            webView?.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    override fun onDestroyView() {
        // Cleared so the fragment keeps no reference to a destroyed view; onSaveInstanceState then
        // has no state to save.
        webView = null
        super.onDestroyView()
    }
}
