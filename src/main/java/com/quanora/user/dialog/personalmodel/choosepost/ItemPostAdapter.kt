/*
 * Binds a list of PostItem objects to grid cells, each a radio button drawn with the item's icon
 * plus a text label. The adapter keeps the caller's list itself and getItems hands it back, so the
 * checked flags a click listener changes are the ones the dialog later reads. Clicks are only
 * forwarded to the listener set with setOnItemClick; the adapter changes no item state itself.
 */
package com.quanora.user.dialog.personalmodel.choosepost

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.quanora.user.R

class ItemPostAdapter(private val list: List<PostItem>, private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var onItemClickListener : OnItemClickListener? = null
    public fun setOnItemClick(item: OnItemClickListener) {
        onItemClickListener = item
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        holder as ItemPostAdapter.ViewHolder
        // The lambda captures the item for this position, and each rebind replaces it, so a
        // recycled holder never reports its previous item.
        holder.radioButton.setOnClickListener { onItemClickListener!!.onItemClick(item) }
        holder.titleView.text = item.label.get()
        // Checked state is applied on every bind because a recycled holder still shows the state
        // of whatever item it displayed before.
        holder.radioButton.isChecked = item.isChecked()
        holder.radioButton.setButtonDrawable(ContextCompat.getDrawable(context, item.icon.get()))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_user_post, parent, false))
    }


    fun getItems(): List<PostItem> {
        return list
    }

    interface OnItemClickListener {
        fun onItemClick(item: PostItem)
    }

    /**
     * The views are looked up once when the holder is created, not on each bind.
     */
    inner class ViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        val radioButton = view?.findViewById<RadioButton>(R.id.image_post)!!
        val titleView = view?.findViewById<TextView>(R.id.text)!!
        private val rootLayout = view?.findViewById<LinearLayout>(R.id.rootView)!!
    }

}
