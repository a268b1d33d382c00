/*
 * A splash screen that opens MainActivity at once and finishes, so going back does not return to
 * it.
 */
package com.vp.video.production.activity

import com.vp.video.production.R
import com.vp.video.production.base.BaseActivity
import org.jetbrains.anko.startActivity

class LauncherActivity : BaseActivity() {
    override fun initView() {
        startActivity<MainActivity>()
        finish()
    }

    override fun getLayoutId() = R.layout.activity_start
}
