/*
 * Wraps PictureSelector so screens can pick videos through two listener interfaces. Both routes go
 * through pick, which opens the video gallery in single or multiple mode, capped at count. pick
 * hands back each LocalMedia's realPath in the order of the result list. A cancel reaches neither
 * listener. GlideEngine loads every thumbnail kind through one plain Glide call.
 */
package com.vp.video.production.util

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

object MediaPickerHelper {

    interface OnVideoPickedListener {
        fun onVideoPicked(path: String)
    }

    interface OnVideosPickedListener {
        fun onVideosPicked(result: ArrayList<String>)
    }

    /**
     * Single mode; only the first path of the result is handed over.
     */
    fun pickVideo(activity: Activity, listener: OnVideoPickedListener) =
        pick(activity, 1) { listener.onVideoPicked(it[0]) }

    fun pickVideos(activity: Activity, count: Int, listener: OnVideosPickedListener) =
        pick(activity, count) { listener.onVideosPicked(it) }

    /** Opens the gallery for up to count videos. */
    private fun pick(activity: Activity, count: Int, onPicked: (ArrayList<String>) -> Unit) =
        PictureSelector.create(activity).openGallery(PictureMimeType.ofVideo()).imageEngine(GlideEngine)
            .selectionMode(if (count == 1) PictureConfig.SINGLE else PictureConfig.MULTIPLE).maxSelectNum(count)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>) {
                    onPicked(result.mapTo(ArrayList()) { it.realPath })
                }

                // Cancelling is dropped, so the caller sees nothing happen.
                override fun onCancel() {}
            })

    private object GlideEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        // The long-image view and the completion callback are ignored, so every image loads as an
        // ordinary ImageView picture and no completion is signalled.
        override fun loadImage(
            context: Context, url: String, imageView: ImageView, view: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
        ) = loadImage(context, url, imageView)

        // Folder covers and grid cells reuse the same plain load, with no placeholder or sizing.
        override fun loadFolderImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)
    }
}
