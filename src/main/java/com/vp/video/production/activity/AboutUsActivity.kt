/*
 * Shows a static about screen: a top bar whose back button triggers the usual back handling, the
 * launcher icon loaded through Glide with rounded corners, and a fixed version label. getLayoutId
 * supplies the layout that the views in initView are looked up in.
 */
package com.vp.video.production.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.vp.video.production.R
import com.vp.video.production.base.BaseActivity

class AboutUsActivity : BaseActivity() {

    @SuppressLint("SetTextI18n")
    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("关于我们")
        // The back button calls onBackPressed rather than finish, so the activity's own back
        // handling runs.
        findViewById<QMUITopBarLayout>(R.id.top_bar).addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        // RoundedCorners takes its radius in pixels, so the icon corners are rounded by 15 px
        // whatever the screen density.
        Glide.with(this@AboutUsActivity)
            .load(R.mipmap.ic_launcher)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(15)))
            .into(findViewById<ImageView>(R.id.iv_app_icon))
        val textView = findViewById<TextView>(R.id.tv_app_version)
        // The version is a fixed literal, not read from the package info, so it changes only when
        // this literal does.
        textView.text = "V1.0"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

}
