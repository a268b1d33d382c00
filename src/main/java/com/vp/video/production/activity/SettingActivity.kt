/*
 * Shows a settings list of four icon rows, each opening a document, the feedback screen or the
 * about screen. The icons are added in a fixed order and the click handler maps each position to a
 * destination, so the two must change together.
 */
package com.vp.video.production.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.vp.video.production.R
import com.vp.video.production.adapter.SettingAdapter
import com.vp.video.production.base.BaseActivity
import org.jetbrains.anko.startActivity

class SettingActivity : BaseActivity() {

    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("我的")
        findViewById<QMUITopBarLayout>(R.id.top_bar).addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Row order here defines the pos values handled below: 0 privacy policy, 1 user agreement,
        // 2 feedback, 3 about.
        val dataList = ArrayList<Int>()
        dataList.add(R.mipmap.icon_set_privacy_policy)
        dataList.add(R.mipmap.icon_set_user_agreement)
        dataList.add(R.mipmap.icon_set_feedback)
        dataList.add(R.mipmap.icon_set_about_us)

        val settingAdapter = SettingAdapter(dataList)
        settingAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
                when (pos) {
                    0 -> PrivacyActivity.launch(this@SettingActivity, 0)
                    // Type 1 has no branch of its own in PrivacyActivity; it reaches the user
                    // agreement through that activity's default branch.
                    1 -> PrivacyActivity.launch(this@SettingActivity, 1)
                    2 -> startActivity<FeedbackActivity>()
                    3 -> startActivity<AboutUsActivity>()
                }
            }
        })

        findViewById<RecyclerView>(R.id.recycler_setting).setLayoutManager(
            LinearLayoutManager(this)
        )
        findViewById<RecyclerView>(R.id.recycler_setting).setAdapter(settingAdapter)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

}
