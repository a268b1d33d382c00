// Stand-in for mobile-ffmpeg, which no registry here serves: runs Debian's ffmpeg, returns its exit code.
package com.arthenica.mobileffmpeg

/**
 * Unlike mobile-ffmpeg, which runs its bundled library in-process, this stub starts an external
 * ffmpeg process.
 */
object FFmpeg {
    @JvmStatic
    fun execute(arguments: Array<String>): Int =
        ProcessBuilder("ffmpeg", *arguments).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT)
            .start().waitFor()
}
