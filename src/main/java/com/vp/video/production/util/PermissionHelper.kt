/*
 * Checks and requests runtime permissions. isGranted requires every listed permission. request
 * calls back immediately when all are held. Otherwise it registers an activity-result launcher and
 * calls back only if every requested permission is granted.
 */
package com.vp.video.production.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

object PermissionHelper {

    /** The storage group. */
    val STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    interface OnGrantedListener {
        fun onGranted()
    }

    fun isGranted(context: Context, permissions: Array<out String>) =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** Calls onGranted() at once, or after asking, when all are granted. To be called in onCreate. */
    fun request(activity: ComponentActivity, listener: OnGrantedListener, vararg permissions: String) {
        if (isGranted(activity, permissions)) return listener.onGranted()
        // Registering after the activity has started throws, hence the onCreate rule; a denial of
        // any permission calls nothing.
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (!it.containsValue(false)) listener.onGranted()
        }.launch(arrayOf(*permissions))
    }
}
