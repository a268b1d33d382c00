/*
 * Lists the user's saved videos and opens one in PictureSelector's external video player when
 * tapped. Loading depends on storage permission: initView requests read and write access and loads
 * once it is granted, and onRefresh reloads through the same check. The empty placeholder is kept
 * in step with the adapter after every load and whenever the adapter reports a data change.
 */
package com.vp.video.production.activity

import android.Manifest
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.PictureSelector
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.vp.video.production.R
import com.vp.video.production.adapter.VideoAdapter
import com.vp.video.production.base.BaseActivity
import com.vp.video.production.entity.MyVideoModel
import com.vp.video.production.util.PermissionHelper

class MyVideoActivity : BaseActivity() {

    /**
     * Created in initView before the permission request, so loadVideos and updateEmptyView can use
     * it.
     */
    private lateinit var adapter: VideoAdapter

    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("我的视频")
        findViewById<QMUITopBarLayout>(R.id.top_bar).addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        adapter = VideoAdapter(ArrayList())
        adapter.setOnVideoListener(object : VideoAdapter.OnVideoListener {
            // Plays the video from its stored path and leaves the list unchanged.
            override fun onItemClick(model: MyVideoModel) {
                PictureSelector.create(this@MyVideoActivity).externalPictureVideo(model.path)
            }

            // The adapter calls this when its data changes, so the placeholder reappears once the
            // item count drops to zero.
            override fun onDataChanged() {
                updateEmptyView()
            }
        })
        findViewById<RecyclerView>(R.id.recycler_my_videos).setLayoutManager(
            LinearLayoutManager(this)
        )
        findViewById<RecyclerView>(R.id.recycler_my_videos).setAdapter(adapter)

        PermissionHelper.request(
            this@MyVideoActivity,
            object : PermissionHelper.OnGrantedListener {
                override fun onGranted() {
                    loadVideos()
                }
            },
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    override fun onRefresh() {
        super.onRefresh()
        loadVideos()
    }

    /**
     * Shows layout_empty only when the adapter holds zero items; with 3 items it is hidden.
     */
    private fun updateEmptyView() {
        findViewById<LinearLayout>(R.id.layout_empty).setVisibility(
            if (adapter.getItemCount() > 0) View.GONE else View.VISIBLE
        )
    }

    private fun loadVideos() {
        // Without storage permission the current list is kept and only the placeholder is
        // refreshed, so a denied request leaves the empty view showing on first load.
        if (PermissionHelper.isGranted(this, PermissionHelper.STORAGE)) {
            adapter.setList(MyVideoModel.getModels())
        }
        updateEmptyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_video
    }

}
