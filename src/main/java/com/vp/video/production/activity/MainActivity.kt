/*
 * Builds the home screen: a four-column grid of nine function icons plus two standalone buttons,
 * and routes each tap through a video picker to the matching editing activity. A tap goes from the
 * adapter's item listener or a button to handleItemClick. That method picks one video or several
 * and hands the result to startFunction or to JoinerActivity. The grid position is the routing
 * key, so the order in getIconList and the branches in startFunction must change together.
 */
package com.vp.video.production.activity

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.vp.video.production.R
import com.vp.video.production.activity.function.CcActivity
import com.vp.video.production.activity.function.CroperActivity
import com.vp.video.production.activity.function.CutterActivity
import com.vp.video.production.activity.function.InvertedActivity
import com.vp.video.production.activity.function.JoinerActivity
import com.vp.video.production.activity.function.MirrorActivity
import com.vp.video.production.activity.function.MuteActivity
import com.vp.video.production.activity.function.RotateActivity
import com.vp.video.production.activity.function.SlowFastActivity
import com.vp.video.production.activity.function.ToGifActivity
import com.vp.video.production.adapter.MainAdapter
import com.vp.video.production.base.BaseActivity
import com.vp.video.production.util.MediaPickerHelper
import org.jetbrains.anko.startActivity

class MainActivity : BaseActivity() {

    /**
     * Order matters: index n here is the position later passed to handleItemClick and
     * startFunction, e.g. the fifth icon (index 4) opens the joiner.
     */
    private fun getIconList(): ArrayList<Int> {
        return arrayListOf(
            R.mipmap.ic_main_item01,
            R.mipmap.ic_main_item02,
            R.mipmap.ic_main_item03,
            R.mipmap.ic_main_item04,
            R.mipmap.ic_main_item05,
            R.mipmap.ic_main_item06,
            R.mipmap.ic_main_item07,
            R.mipmap.ic_main_item08,
            R.mipmap.ic_main_item09,
        )
    }

    /**
     * Position 4 has no branch because handleItemClick sends it down the multi-video path. -1 is
     * not a grid index but the value the cc button sends. Any other unmatched value does nothing.
     */
    private fun startFunction(position: Int, path: String) {
        when (position) {
            -1 -> CcActivity.start(this, path)
            0 -> ToGifActivity.start(this, path)
            1 -> MirrorActivity.start(this, path)
            2 -> InvertedActivity.start(this, path)
            3 -> CroperActivity.start(this, path)
            5 -> SlowFastActivity.start(this, path)
            6 -> RotateActivity.start(this, path)
            7 -> CutterActivity.start(this, path)
            8 -> MuteActivity.start(this, path)
        }
    }

    private fun setupViews() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.top_bar)
        topBar.setTitle(getString(R.string.app_name))
            .setTextColor(Color.BLACK)
        // The left button reuses the top_bar_left_image id and opens the settings screen.
        topBar.addLeftImageButton(R.mipmap.ic_main_setting, R.id.top_bar_left_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity<SettingActivity>()
            }
        })

        val mAdapter = MainAdapter(getIconList())
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
                handleItemClick(pos)
            }
        })
        // With 4 columns the 9 icons lay out as rows of 4, 4 and 1.
        findViewById<RecyclerView>(R.id.recycler_main).setLayoutManager(GridLayoutManager(this, 4))
        findViewById<RecyclerView>(R.id.recycler_main).setAdapter(mAdapter)

        // The cc button shares the grid's picker flow by sending -1, which startFunction maps to
        // CcActivity.
        findViewById<QMUIAlphaImageButton>(R.id.btn_cc).setOnClickListener {
            handleItemClick(-1)
        }
        findViewById<QMUIAlphaImageButton>(R.id.btn_my_video).setOnClickListener {
            startActivity<MyVideoActivity>()
        }
    }

    private fun handleItemClick(position: Int) {
        // Item 4 joins several videos, every other function works on a single one
        if (position == 4) {
            // The picked path list is forwarded as is to JoinerActivity.
            MediaPickerHelper.pickVideos(this, 2, object : MediaPickerHelper.OnVideosPickedListener {
                override fun onVideosPicked(result: java.util.ArrayList<String>) {
                    JoinerActivity.start(this@MainActivity, result)
                }
            })
        } else {
            // The callback captures position, so the picked path reaches the right function after
            // the picker returns.
            MediaPickerHelper.pickVideo(this, object : MediaPickerHelper.OnVideoPickedListener {
                override fun onVideoPicked(path: String) {
                    startFunction(position, path)
                }
            })
        }
    }

    override fun initView() {
        // Replaces the default window transition with the fade_in and fade_out animations.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setupViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Returning true turns on the base class's swipe behaviour for this screen.
     */
    override fun isSwipeEnabled(): Boolean {
        return true
    }

}
