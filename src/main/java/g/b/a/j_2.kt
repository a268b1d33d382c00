package g.b.a

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object j_2 {
    fun d(context: Context, permissions: Array<out String>) =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
