package g.b.a

import android.Manifest

object e_2 {
    object a {
        /** The storage group. */
        val a = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
