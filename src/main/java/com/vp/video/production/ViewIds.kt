package com.vp.video.production

object ViewIds {
    val top_bar = R.id.top_bar
    val iv_app_icon = R.id.iv_app_icon
    val tv_app_version = R.id.tv_app_version
    val tv_submit = R.id.tv_submit
    val recycler_main = R.id.recycler_main
    val btn_cc = R.id.btn_cc
    val btn_my_video = R.id.btn_my_video
    val recycler_my_videos = R.id.recycler_my_videos
    val layout_empty = R.id.layout_empty
    val webView = R.id.webView
    val recycler_setting = R.id.recycler_setting
}
