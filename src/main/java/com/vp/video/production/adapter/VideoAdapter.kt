/*
 * Shows saved videos as plain text rows holding only each path's file name. Once an
 * OnVideoListener is set, it hears row clicks with the tapped model. It also hears every setList
 * replacement, so a screen can toggle its empty state there.
 */
package com.vp.video.production.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vp.video.production.entity.MyVideoModel
import java.io.File

class VideoAdapter(list: MutableList<MyVideoModel>) : BaseQuickAdapter<MyVideoModel, BaseViewHolder>(android.R.layout.simple_list_item_1, list) {

    interface OnVideoListener {
        fun onItemClick(model: MyVideoModel)
        fun onDataChanged()
    }

    private var listener: OnVideoListener? = null

    fun setOnVideoListener(listener: OnVideoListener) {
        this.listener = listener
        // The click hook is attached only here, so rows do nothing until a listener is set.
        setOnItemClickListener { _, _, position -> listener.onItemClick(getItem(position)) }
    }

    override fun setList(list: Collection<MyVideoModel>?) {
        super.setList(list)
        listener?.onDataChanged()
    }

    override fun convert(holder: BaseViewHolder, item: MyVideoModel) {
        holder.setText(android.R.id.text1, File(item.path).name)
    }
}
