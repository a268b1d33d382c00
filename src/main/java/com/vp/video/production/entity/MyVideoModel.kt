/*
 * Wraps one saved video's path. The companion locates the shared output folder and lists it;
 * listFiles gives null when the folder is missing or unreadable, which becomes an empty list.
 */
package com.vp.video.production.entity

import android.os.Environment
import java.io.File

class MyVideoModel(val path: String) {
    companion object {
        /** Where the editing screens save. */
        val folder get() = File(Environment.getExternalStorageDirectory(), "VideoProduction")

        /** The saved videos, newest first. */
        fun getModels() = (folder.listFiles() ?: arrayOf()).sortedByDescending { it.lastModified() }.map { MyVideoModel(it.path) }
    }
}
