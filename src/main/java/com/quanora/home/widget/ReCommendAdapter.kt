/*
 * Supplies the rows of a RecyclerView for a list of ItemEntity objects, one row per item, each
 * inflated from item_home_detail_recommend. onCreateViewHolder builds a ViewHolder that looks up
 * the row's views once, and onBindViewHolder attaches a click listener to the all_layout1 view.
 */
package com.quanora.home.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.quanora.home.R
import com.quanora.user.login.commond.entity.ItemEntity

class ReCommendAdapter(list: List<ItemEntity>, context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items = list
    private var context = context
    private var inflater = LayoutInflater.from(context)


    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder)?.let {
            var allLayout = it.allLayout
            allLayout?.setOnClickListener {
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_home_detail_recommend, parent, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes creating the holder throw if the inflated layout lacks this ID.
         */
        var titleView: TextView = itemView?.findViewById<TextView>(R.id.title)!!
            private set
        private var likeView: TextView = itemView?.findViewById<TextView>(R.id.like)!!
        private var commentView: TextView = itemView?.findViewById<TextView>(R.id.comment)!!
        var allLayout: RelativeLayout? = itemView?.findViewById(R.id.all_layout1)
            private set
    }
}
