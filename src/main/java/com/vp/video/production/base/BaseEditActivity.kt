/*
 * initView titles the top bar, adds one EditText per hint, and on save passes the trimmed texts to
 * the arguments lambda. The returned options go between the -i inputs and a new timestamp-named
 * file in MyVideoModel.folder. FFmpeg then runs on a background thread, and the result is toasted
 * back on the UI thread.
 */
package com.vp.video.production.base

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import com.arthenica.mobileffmpeg.FFmpeg
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.vp.video.production.R
import com.vp.video.production.entity.MyVideoModel
import java.io.File
import kotlin.concurrent.thread

/** Edits the videos of the extra "paths", a field for each hint; save runs FFmpeg into My Videos. */
abstract class BaseEditActivity(
    private val screenTitle: String,
    private vararg val hints: String,
    private val extension: String = "mp4",
    /** FFmpeg's arguments between inputs and output; null when the values are unusable. */
    private val arguments: BaseEditActivity.(values: List<String>) -> Array<String>?
) : BaseActivity() {

    /**
     * Read from the intent on every access; it throws if the screen was started without the extra,
     * which Starter always adds.
     */
    val paths get() = intent.getStringArrayListExtra("paths")!!

    override fun initView() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.top_bar)
        topBar.setTitle(screenTitle)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val layout = findViewById<LinearLayout>(R.id.layout_fields)
        val fields = hints.map { EditText(this).apply { hint = it; layout.addView(this) } }
        findViewById<View>(R.id.tv_save).setOnClickListener {
            val options = arguments(fields.map { it.text.toString().trim() })
                ?: return@setOnClickListener toast("请输入有效的值")
            // Millisecond names keep saves apart, and -y lets ffmpeg overwrite if a name ever
            // repeats.
            val output = File(MyVideoModel.folder.apply { mkdirs() }, "${System.currentTimeMillis()}.$extension")
            // Two paths give -i a -i b, so input indexes in filters follow the order of paths.
            val inputs = paths.flatMap { listOf("-i", it) }.toTypedArray()
            thread {
                // Only exit code 0 is reported as saved.
                val code = FFmpeg.execute(arrayOf("-y", *inputs, *options, output.path))
                runOnUiThread { toast(if (code == 0) "已保存到我的视频" else "处理失败") }
            }
        }
    }

    private fun toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

    override fun getLayoutId() = R.layout.activity_edit

    /** A screen's companion: start opens the screen that encloses it. */
    open class Starter {
        fun start(context: Context, path: String) = start(context, arrayListOf(path))

        /**
         * The companion's class is nested in its screen, so enclosingClass turns
         * MirrorActivity.Companion into MirrorActivity.
         */
        fun start(context: Context, paths: ArrayList<String>) =
            context.startActivity(Intent(context, javaClass.enclosingClass).putExtra("paths", paths))
    }
}
