/*
 * Robolectric tests that drive the app screen by screen. Top-level helpers start activities from
 * intents, pop the next started intent, click views, pump the main looper and run host commands.
 * Edit tests make a two-second clip with host ffmpeg and feed it through PictureSelector's static
 * listener. They then save and inspect the output with ffprobe or decoded pixels.
 */
package com.vp.video.production

import android.app.Activity
import android.content.DialogInterface.*
import android.content.Intent
import android.os.Looper
import android.view.*
import android.webkit.WebView
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.*
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.luck.picture.lib.config.PictureSelectionConfig.listener
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.DoubleUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.vp.video.production.activity.*
import com.vp.video.production.adapter.VideoAdapter
import com.vp.video.production.entity.MyVideoModel
import com.vp.video.production.util.PermissionHelper
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.io.File

/**
 * Instantiates the intent's target class by name and runs setup, so an intent captured from one
 * screen can be followed into the next.
 */
fun start(intent: Intent?): Activity =
    Robolectric.buildActivity(Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

inline fun <reified T : Activity> start() = start(Intent(getApplication(), T::class.java)) as T

/**
 * Each call removes the intent from the shadow's queue, so a second call sees the following one or
 * null.
 */
fun Activity.started(): Intent? = shadowOf(this).nextStartedActivity

/** The next activity started: its class's simple name and its extra "type". */
fun Activity.next() = started()?.run { component!!.className.substringAfterLast('.') + getIntExtra("type", -1) }

/** Clicks past PictureSelector's guard against a click within 800 ms of the last. */
fun click(view: View) = DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.set(null, 0L).let { view.performClick() }

fun Activity.click(id: Int) = click(findViewById<View>(id))

/**
 * The row must already be laid out; otherwise findViewHolderForAdapterPosition gives null and the
 * !! throws.
 */
fun Activity.clickRow(list: Int, row: Int) = click(findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(row)!!.itemView)

/** Runs the main looper until done, a minute at most. */
fun waitFor(done: () -> Boolean) = repeat(1200) { if (!done()) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(50) } }

/**
 * Returns only standard output; stderr is not read and the exit code is not checked.
 */
fun run(vararg command: String) = ProcessBuilder(*command).start().inputStream.readBytes()

@RunWith(RobolectricTestRunner::class)
class AppTest {

    private fun launch() = start(getApplication().packageManager.getLaunchIntentForPackage(getApplication().packageName))

    // Presses the given button of the latest dialog and pumps the looper until the launched
    // activity is finishing. It returns that activity so the test can see what it started.
    private fun consent(button: Int) = launch().apply {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        waitFor { isFinishing }
    }

    @Test
    fun agreeingStartsMainAndOnlyFirstRunAsks() {
        // next appends the type extra, or -1, to the simple class name; the second launch is
        // expected to start LauncherActivity with no consent step.
        assertEquals("MainActivity-1", start(consent(BUTTON_POSITIVE).started()).next())
        assertEquals("LauncherActivity-1", launch().next())
    }

    @Test
    fun decliningStartsNothing() = assertNull(consent(BUTTON_NEGATIVE).next())

    @Test
    fun mainScreen() = start<MainActivity>().run {
        val grid = findViewById<RecyclerView>(R.id.recycler_main)
        // Expects the title, 9 grid items, 4 columns, then what the left top-bar icon and the My
        // Videos button start.
        assertEquals(listOf(getString(R.string.app_name), 9, 4, "SettingActivity-1", "MyVideoActivity-1"),
            listOf(findViewById<QMUITopBarLayout>(R.id.top_bar).topBar.title, grid.adapter!!.itemCount, (grid.layoutManager as GridLayoutManager).spanCount)
                + listOf(R.id.top_bar_left_image, R.id.btn_my_video).map { click(it); next() })
    }

    @Test
    fun settingRows() = start<SettingActivity>().run {
        assertEquals(listOf("PrivacyActivity0", "PrivacyActivity1", "FeedbackActivity-1", "AboutUsActivity-1"),
            (0..3).map { clickRow(R.id.recycler_setting, it); next() })
    }

    @Test
    fun policyPagesLoadAndGetTheNames() = start<FeedbackActivity>().run {
        for ((type, page) in mapOf(0 to "privacy_policy", 2 to "vip", 1 to "user_agreement")) {
            PrivacyActivity.launch(this, type)
            val view = shadowOf(start(started()).findViewById<WebView>(R.id.webView))
            assertEquals("file:///android_asset/$page.html", view.lastLoadedUrl)
            assets.open("$page.html")
            // The shadow WebView loads nothing, so onPageFinished is called by hand to check the
            // script that passes the app name.
            view.webViewClient.onPageFinished(WebView(this), "")
            assertEquals("textModify('${getString(R.string.app_name)}')", view.lastEvaluatedJavascript)
        }
        PrivacyActivity.launch(null, 0)
        assertNull(next())
    }

    @Test
    fun feedbackSubmitThanksAndBackDoesNot() {
        assertTrue(start<FeedbackActivity>().apply { click(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back) }.isFinishing)
        assertNull(ShadowToast.getLatestToast())
        assertTrue(start<FeedbackActivity>().apply { click(R.id.tv_submit) }.isFinishing)
        assertEquals("谢谢您的宝贵意见~", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aboutUs() = start<AboutUsActivity>().run {
        val icon = findViewById<ImageView>(R.id.iv_app_icon)
        // The drawable is awaited, so the check also passes when the icon is set after setup.
        waitFor { icon.drawable != null }
        assertEquals("V1.0 true", "${findViewById<TextView>(R.id.tv_app_version).text} ${icon.drawable != null}")
    }

    /** My Videos over the files saved, each newer than the one before. */
    private fun myVideos(granted: Boolean, vararg saved: String): MyVideoActivity {
        if (granted) shadowOf(getApplication()).grantPermissions(*PermissionHelper.STORAGE)
        saved.forEach(::save)
        return start()
    }

    // Last-modified time grows with the name length: a.mp4 gets 5 minutes, ab.mp4 6. Calling it
    // again on an existing name just returns that file with its time reset.
    private fun save(name: String) = File(MyVideoModel.folder.apply { mkdirs() }, name).apply { createNewFile(); setLastModified(name.length * 60_000L) }

    // Gives the adapter's file names followed by whether the empty layout shows, for example
    // [ab.mp4, a.mp4, false].
    private fun MyVideoActivity.shown() =
        (findViewById<RecyclerView>(R.id.recycler_my_videos).adapter as VideoAdapter).data.map { File(it.path).name } + findViewById<View>(R.id.layout_empty).isShown

    @Test
    fun myVideosListNewestFirstPlayAndRefresh() = myVideos(true, "a.mp4", "ab.mp4").run {
        assertEquals(listOf("ab.mp4", "a.mp4", false), shown())
        clickRow(R.id.recycler_my_videos, 0)
        assertEquals(save("ab.mp4").path, started()!!.getStringExtra("videoPath"))
        save("abc.mp4")
        // The content view's first child is the SwipeRefreshLayout that BaseActivity installs; its
        // private listener is called directly, as a swipe would call it.
        val refresh = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(listOf("abc.mp4", "ab.mp4", "a.mp4", false), shown())
    }

    @Test
    fun myVideosEmpty() = assertEquals(listOf(true), myVideos(true).shown())

    @Test
    fun myVideosWithoutPermissionLoadNothing() = assertEquals(listOf(true), myVideos(false, "a.mp4").shown())

    /** Two seconds of 320x240 with sound; in the first second the left half is blue, the rest is red. */
    private val clip by lazy {
        // Built at most once per test instance, and JUnit makes a new instance for each test.
        File.createTempFile("clip", ".mp4").apply {
            run("ffmpeg", "-y", "-f", "lavfi", "-i", "color=red:s=320x240:d=2,drawbox=w=160:h=240:c=blue:t=fill:enable='lt(t,1)'",
                "-f", "lavfi", "-i", "sine=d=2", path)
        }
    }

    /** Opens the picker from tile (-1: the CC button). */
    private fun pick(tile: Int) = start<MainActivity>().apply {
        // The tests below use grid positions 0 GIF, 1 mirror, 2 reverse, 3 crop, 4 join, 5 speed,
        // 6 rotate, 7 cut and 8 mute.
        if (tile < 0) click(R.id.btn_cc) else clickRow(R.id.recycler_main, tile)
        assertEquals("PictureSelectorActivity-1", next())
    }

    /** The toast and the new file after picking the clip (so many times), typing the values and saving. */
    private fun edit(tile: Int, vararg values: String, clips: Int = 1) = start(pick(tile).apply {
        // Calls the callback stored by forResult with clips copies of the clip, as if the user had
        // chosen them.
        listener.onResult(List(clips) { LocalMedia().apply { realPath = clip.path } })
    }.started()).run {
        values.forEachIndexed { i, value -> (findViewById<ViewGroup>(R.id.layout_fields).getChildAt(i) as EditText).setText(value) }
        // Cleared so the wait below sees only this save's toast.
        ShadowToast.reset()
        click(R.id.tv_save)
        waitFor { ShadowToast.getLatestToast() != null }
        // singleOrNull gives null for no file and for several, so each edit expects an empty
        // folder beforehand.
        ShadowToast.getTextOfLatestToast() to MyVideoModel.folder.listFiles()?.singleOrNull()
    }

    private fun saved(tile: Int, vararg values: String, clips: Int = 1) =
        edit(tile, *values, clips = clips).let { assertEquals("已保存到我的视频", it.first); it.second!! }

    // csv=p=0 prints bare values, one line per stream; for the crop output the video line reads
    // 240,240.
    private fun probe(file: File, entries: String) = String(run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", file.path)).trim()

    // Rounded seconds: two clips joined give 4, and speed 2 gives 1.
    private fun seconds(file: File) = Math.round(probe(file, "format=duration").toDouble())

    /** The first frame's pixels after the filter (by default its four quarters) as red, green, blue: 0 or 1. */
    private fun pixels(file: File, filter: String = "scale=2:2:flags=area") =
        run("ffmpeg", "-v", "error", "-i", file.path, "-frames:v", "1", "-vf", "format=rgb24,$filter", "-f", "rawvideo", "-")
            .map { if (it.toInt() and 255 > 128) 1 else 0 }.chunked(3)

    // By default the 2x2 area scale yields top-left, top-right, bottom-left, bottom-right, so the
    // clip's first frame reads blue, red, blue, red.
    private val red = listOf(1, 0, 0)
    private val blue = listOf(0, 0, 1)

    @Test
    fun toGif() = assertEquals("GIF", String(saved(0).readBytes(), 0, 3))

    @Test
    fun mirror() = assertEquals(listOf(red, blue, red, blue), pixels(saved(1)))

    // The reversed first frame comes from the last second, where the box is gone.
    @Test
    fun reverse() = assertEquals(listOf(red, red, red, red), pixels(saved(2)))

    @Test
    fun crop() = assertEquals("240,240", probe(saved(3, "1:1"), "stream=width,height").lines()[0])

    @Test
    fun join() = assertEquals(4, seconds(saved(4, clips = 2)))

    @Test
    fun speed() = saved(5, "2").let { assertEquals("1 video\naudio", "${seconds(it)} ${probe(it, "stream=codec_type")}") }

    // Turning clockwise moves the blue left half to the top, so the two rows read blue, blue and
    // red, red.
    @Test
    fun rotate() = assertEquals(listOf(blue, blue, red, red), pixels(saved(6, "90")))

    @Test
    fun cut() = assertEquals(1, seconds(saved(7, "0.5", "1.5")))

    @Test
    fun mute() = assertEquals("video", probe(saved(8), "stream=codec_type"))

    // With fontsize h/12, the caption spans from about h-2th to h-th, inside the bottom sixth kept
    // by the crop. Any white pixel there passes.
    @Test
    fun caption() = assertTrue(listOf(1, 1, 1) in pixels(saved(-1, "CC"), "crop=iw:ih/6:0:ih*5/6"))

    @Test
    fun unusableValuesRunNothing() {
        // The inputs are a zero ratio part, a speed of 5, an angle of 45, an end before the start
        // and an empty caption. Each should toast and write no file.
        for ((tile, values) in listOf(3 to arrayOf("1:0"), 5 to arrayOf("5"), 6 to arrayOf("45"), 7 to arrayOf("3", "1"), -1 to arrayOf("")))
            assertEquals("请输入有效的值" to null, edit(tile, *values))
    }

    // Cancel reaches neither listener, so nothing starts after the picker.
    @Test
    fun cancelledPickerStartsNothing() = assertNull(pick(0).apply { listener.onCancel() }.next())
}
