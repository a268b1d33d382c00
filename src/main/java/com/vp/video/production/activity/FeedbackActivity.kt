/*
 * Shows a feedback screen whose submit button thanks the user with a long toast and then closes
 * the activity, the same way the back button does.
 */
package com.vp.video.production.activity

import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.vp.video.production.R
import com.vp.video.production.base.BaseActivity

class FeedbackActivity : BaseActivity() {

    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("给点意见")
        findViewById<QMUITopBarLayout>(R.id.top_bar).addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // The handler reads no view from the layout, so nothing entered on this screen is passed
        // on.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Toast.makeText(this@FeedbackActivity, "谢谢您的宝贵意见~", Toast.LENGTH_LONG).show()
                finish()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

}
