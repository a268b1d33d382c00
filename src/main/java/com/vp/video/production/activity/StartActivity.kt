/*
 * Shows the privacy dialog before LauncherActivity: declining finishes this screen, accepting
 * opens the launcher. When showPrivacy returns false, the launcher is started at once without
 * waiting for either callback.
 */
package com.vp.video.production.activity

import com.vp.video.production.R
import com.vp.video.production.base.BaseActivity
import com.vp.video.production.view.PrivacyDialog
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {
    override fun initView() {
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
                override fun onNegtiveClick() {
                    finish()
                }

                override fun onPositiveClick() {
                    // Finishing after the start keeps this screen out of the back stack.
                    startActivity<LauncherActivity>()
                    finish()
                }
            })) {
            startActivity<LauncherActivity>()
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }

}
