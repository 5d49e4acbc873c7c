/*
 * Shows one of two hosted HTML pages in a WebView, with a back button that finishes the activity.
 * The intent extra "name" picks the page, and both branches remove the same three named JavaScript
 * interfaces from the WebView after starting the load.
 */
package garlavan.com.diandu.activity

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import garlavan.com.diandu.R
import garlavan.com.diandu.common.core.BaseActivity

class AugActivity : BaseActivity() {
    override fun initView() {
        val title = intent.getStringExtra("name")
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        // A missing extra gives a null title, and Kotlin's nullable equals then returns false, so
        // that case loads the else page.
        if (title.equals("test")) {
            findViewById<WebView>(R.id.webview).loadUrl("http://app.example/h5/032609493414.html")
            findViewById<WebView>(R.id.webview).removeJavascriptInterface("searchBoxJavaBridge_")
            findViewById<WebView>(R.id.webview).removeJavascriptInterface("accessibility")
            findViewById<WebView>(R.id.webview).removeJavascriptInterface("accessibilityTraversal")
        } else {
            findViewById<WebView>(R.id.webview).loadUrl("http://app.example/h5/APP%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html")
            findViewById<WebView>(R.id.webview).removeJavascriptInterface("searchBoxJavaBridge_")
            findViewById<WebView>(R.id.webview).removeJavascriptInterface("accessibility")
            findViewById<WebView>(R.id.webview).removeJavascriptInterface("accessibilityTraversal")
        }
    }

    override fun destoryData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_aug
    }
}
