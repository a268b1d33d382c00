/*
 * Declares each editing screen as a BaseEditActivity with a title, field hints, an optional output
 * extension and a lambda. The lambda turns the trimmed field texts into FFmpeg options, or returns
 * null to reject them. Every companion extends Starter, so a caller opens a screen with, for
 * example, MirrorActivity.start(context, path).
 */
package com.vp.video.production.activity.function

import com.vp.video.production.base.BaseEditActivity
import java.io.File

/**
 * With -1, scale picks the height that keeps the aspect ratio, so a 640x480 input becomes 320x240.
 */
class ToGifActivity : BaseEditActivity("转GIF", extension = "gif", arguments = { arrayOf("-vf", "fps=10,scale=320:-1") }) {
    companion object : Starter()
}

class MirrorActivity : BaseEditActivity("镜像", arguments = { arrayOf("-vf", "hflip") }) {
    companion object : Starter()
}

class InvertedActivity : BaseEditActivity("倒放", arguments = { arrayOf("-vf", "reverse", "-af", "areverse") }) {
    companion object : Starter()
}

/** A centred crop of the ratio w:h, even-sized for the encoder. */
class CroperActivity : BaseEditActivity("裁剪", "画面比例，如 1:1", arguments = { values ->
    values[0].split(":").mapNotNull { it.toDoubleOrNull()?.takeIf { it > 0 } }.takeIf { it.size == 2 }
        ?.let { (w, h) -> arrayOf("-vf", "crop=2*trunc(min(iw\\,ih*$w/$h)/2):2*trunc(min(ih\\,iw*$h/$w)/2)") }
}) {
    // For 1:1 on 320x240, the width is 2*trunc(min(320,240)/2)=240 and the height is
    // 2*trunc(min(240,320)/2)=240. The backslash stops the comma inside min from splitting the
    // filter.
    companion object : Starter()
}

/**
 * For two paths this builds [0:v][0:a][1:v][1:a]concat=n=2:v=1:a=1, so every input must supply
 * both a video and an audio stream.
 */
class JoinerActivity : BaseEditActivity("拼接", arguments = {
    arrayOf("-filter_complex", paths.indices.joinToString("") { "[$it:v][$it:a]" } + "concat=n=${paths.size}:v=1:a=1")
}) {
    companion object : Starter()
}

class SlowFastActivity : BaseEditActivity("变速", "倍速，0.5 到 2", arguments = { values ->
    values[0].toDoubleOrNull()?.takeIf { it in 0.5..2.0 }?.let { arrayOf("-vf", "setpts=PTS/$it", "-af", "atempo=$it") }
}) {
    companion object : Starter()
}

/**
 * Any other text misses the map and gives null; 180 is done as both flips.
 */
class RotateActivity : BaseEditActivity("旋转", "顺时针角度：90、180 或 270", arguments = { values ->
    mapOf("90" to "transpose=1", "180" to "hflip,vflip", "270" to "transpose=2")[values[0]]?.let { arrayOf("-vf", it) }
}) {
    companion object : Starter()
}

/**
 * A non-number becomes -1 and is rejected. Because -ss and -to sit after the inputs, 0.5 and 1.5
 * keep one second of output.
 */
class CutterActivity : BaseEditActivity("剪切", "开始秒", "结束秒", arguments = { values ->
    val (start, end) = values.map { it.toDoubleOrNull() ?: -1.0 }
    if (start < 0 || end <= start) null else arrayOf("-ss", "$start", "-to", "$end")
}) {
    companion object : Starter()
}

class MuteActivity : BaseEditActivity("静音", arguments = { arrayOf("-an", "-c:v", "copy") }) {
    companion object : Starter()
}

/** drawtext reads the caption from a file, so nothing needs escaping. */
class CcActivity : BaseEditActivity("字幕", "字幕文字", arguments = { values ->
    values[0].takeIf { it.isNotEmpty() }?.let {
        val caption = File(cacheDir, "caption.txt").apply { writeText(it) }
        arrayOf("-vf", "drawtext=textfile=${caption.path}:expansion=none:fontsize=h/12:fontcolor=white:x=(w-tw)/2:y=h-2*th")
    }
}) {
    companion object : Starter()
}
