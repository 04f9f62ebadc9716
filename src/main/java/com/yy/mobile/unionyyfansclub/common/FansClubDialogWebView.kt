package com.yy.mobile.unionyyfansclub.common

import android.content.Context
import android.support.v4.app.FragmentManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.yy.mobile.unionyyfansclub.R

/**
 * A title bar (back, title, title-retouch and description icons; the icons hidden until asked
 * for) over a WebView. The page asks to go back through the JavaScript interface "fansclub".
 */
class FansClubDialogWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    var mImageBack: ImageView? = null
    /** The page asked to go back: true when the WebView had no history to go back in. */
    var callback: ((Boolean) -> Unit)? = null
    private val mWebView: WebView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.fansclub_dialog_web_view, this)
        mImageBack = findViewById(R.id.fansclubBackBtn)
        mWebView = findViewById(R.id.fansclubWebView)
        mWebView.settings.javaScriptEnabled = true
        mWebView.webViewClient = WebViewClient()
        mWebView.addJavascriptInterface(JsBridge(), "fansclub")
    }

    fun needImageBackIcon() {
        mImageBack?.visibility = View.VISIBLE
    }

    fun needTitleRetouchIcon() {
        findViewById<View>(R.id.fansclubRetouchBtn).visibility = View.VISIBLE
    }

    fun needFansclubDescIcon() {
        findViewById<View>(R.id.fansclubDescWebBtn).visibility = View.VISIBLE
    }

    /** Shows [title] and loads [url]; this view has no use for [fragmentManager] and [flag]. */
    fun loadWebUrl(url: String, title: String, fragmentManager: FragmentManager?, flag: Boolean) {
        findViewById<TextView>(R.id.fansclubTitle).text = title
        mWebView.loadUrl(url)
    }

    private inner class JsBridge {
        @JavascriptInterface
        fun goBack() {
            post {
                val hasHistory = mWebView.canGoBack()
                if (hasHistory) {
                    mWebView.goBack()
                }
                callback?.invoke(!hasHistory)
            }
        }
    }
}
