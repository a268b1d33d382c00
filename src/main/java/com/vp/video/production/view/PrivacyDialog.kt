/*
 * Gates first use on consent stored in the "privacy" preferences under "agreed". The dialog cannot
 * be cancelled. Only the positive button records agreement before calling back, so declining shows
 * the dialog again next time.
 */
package com.vp.video.production.view

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog

object PrivacyDialog {

    interface OnClickBottomListener {
        fun onPositiveClick()
        fun onNegtiveClick()
    }

    /** Shows the consent dialog and returns true, or returns false once the user has agreed. */
    fun showPrivacy(activity: Activity, listener: OnClickBottomListener): Boolean {
        val preferences = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE)
        if (preferences.getBoolean("agreed", false)) return false
        AlertDialog.Builder(activity).setMessage("请阅读并同意《隐私政策》和《用户协议》。").setCancelable(false)
            .setPositiveButton("同意") { _, _ -> preferences.edit().putBoolean("agreed", true).apply(); listener.onPositiveClick() }
            .setNegativeButton("不同意") { _, _ -> listener.onNegtiveClick() }
            .show()
        // True means a button will call the listener later.
        return true
    }
}
