/*
 * onCreate wraps the subclass layout in a SwipeRefreshLayout, makes that the content view, and
 * only then calls initView, so findViewById already works inside initView.
 */
package com.vp.video.production.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Puts getLayoutId() in a pull-down refresh, on when isSwipeEnabled(), then calls initView(). */
abstract class BaseActivity : AppCompatActivity() {

    private lateinit var refreshLayout: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refreshLayout = SwipeRefreshLayout(this).apply {
            addView(layoutInflater.inflate(getLayoutId(), this, false))
            isEnabled = isSwipeEnabled()
            setOnRefreshListener { onRefresh() }
        }
        setContentView(refreshLayout)
        initView()
    }

    abstract fun initView()

    abstract fun getLayoutId(): Int

    open fun isSwipeEnabled(): Boolean = true

    open fun onRefresh() {
        // refreshLayout is private, so an override that reloads should call super.onRefresh() to
        // stop the spinner.
        refreshLayout.isRefreshing = false
    }
}
