/*
 * Displays one of three bundled HTML documents in a WebView, chosen by the type extra that launch
 * puts on the intent. After each page finishes loading, the activity calls two JavaScript
 * functions on the page. It passes them the company name and app name from string resources, so
 * that text is filled in at run time. The top bar title matches the document chosen.
 */
package com.vp.video.production.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.vp.video.production.R
import com.vp.video.production.base.BaseActivity
import org.jetbrains.anko.startActivity

class PrivacyActivity : BaseActivity() {

    // 默认0，1位用户协议，2vip购买帮助
    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        // A missing extra gives 0, so starting this activity without launch shows the privacy
        // policy.
        val intExtra = intent.getIntExtra("type", 0)
        // JavaScript must be enabled for the page functions called in onPageFinished to run.
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onPageFinished(
                view: WebView,
                url: String
            ) {
                super.onPageFinished(view, url)
                // The resource text is placed inside single quotes, e.g. a company name X becomes
                // setCompany('X'); the script's result is ignored.
                findViewById<WebView>(R.id.webView).evaluateJavascript(
                    "setCompany('".plus(getString(R.string.companyname)).plus(
                        "')"
                    )
                ) {}
                findViewById<WebView>(R.id.webView)
                    .evaluateJavascript(
                        "textModify('".plus(getString(R.string.app_name)).plus(
                            "')"
                        )
                    ) {}
            }
        }
        // Only 0 and 2 are matched exactly; 1 and every other value fall through to the user
        // agreement.
        when (intExtra) {
            0 -> {
                findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("隐私政策")
                findViewById<WebView>(R.id.webView).loadUrl("file:///android_asset/privacy_policy.html")
            }
            2 -> {
                findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("购买须知")
                findViewById<WebView>(R.id.webView).loadUrl("file:///android_asset/vip.html")
            }
            else -> {
                findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("用户协议")
                findViewById<WebView>(R.id.webView).loadUrl("file:///android_asset/user_agreement.html")
            }
        }
        findViewById<QMUITopBarLayout>(R.id.top_bar).addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    companion object {
        @JvmStatic
        fun launch(context: Context?, type: Int) {
            // A null context returns without starting anything.
            if (context == null) return
            context.startActivity<PrivacyActivity>("type" to type)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy
    }

}
