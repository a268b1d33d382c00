/*
 * A second name for MainAdapter; both names denote the same class.
 */
package com.vp.video.production.adapter

typealias SettingAdapter = MainAdapter
