/*
 * Fills each cell of R.layout.item_icon by putting one drawable resource id from the list into
 * R.id.iv_icon.
 */
package com.vp.video.production.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vp.video.production.R

class MainAdapter(icons: MutableList<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_icon, icons) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.iv_icon, item)
    }
}
