package com.vp.video.production.util

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import g.b.a.j_2

object PermissionHelper {

    interface OnGrantedListener {
        fun onGranted()
    }

    /** Calls onGranted() at once, or after asking, when all are granted. To be called in onCreate. */
    fun request(activity: ComponentActivity, listener: OnGrantedListener, vararg permissions: String) {
        if (j_2.d(activity, permissions)) return listener.onGranted()
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (!it.containsValue(false)) listener.onGranted()
        }.launch(arrayOf(*permissions))
    }
}
