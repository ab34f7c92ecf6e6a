/*
 * Shows a list of ItemEntity rows, each a radio button with a title and drawable, and keeps
 * exactly one row checked. onCreateViewHolder inflates the row layout, ViewHolder finds its two
 * views, and onBindViewHolder copies title, isCheck and rId into them. A click reports the
 * position, rewrites isCheck on every entity of the shared list in place, then redraws everything.
 */
package com.quanora.user.login

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import com.quanora.user.R
import com.quanora.user.login.commond.entity.ItemEntity

class ItemAdapter(list: MutableList<ItemEntity>, private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<ItemEntity>? = list
    private val inflater: LayoutInflater? = LayoutInflater.from(context);
    var onItemClickListener: ItemAdapter.OnItemClickListener? = null
        private set

    override fun getItemCount(): Int {
        // Falls back to 0 when items is null.
        return items?.size ?: 0;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = items?.get(position)
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        val radioButton = (holder as ViewHolder).radioButton
        val textView = holder.textView
        entity?.let {
            textView.text = it.title;
            radioButton.isChecked = it.isCheck;

            context?.let { ctx ->
                radioButton.setButtonDrawable(ContextCompat.getDrawable(ctx, it.rId))
            }

            // Position is captured at bind time; the next rebind replaces this listener with a
            // fresh one.
            radioButton.setOnClickListener {
                // Runs before the check states change, so the listener still sees the previous
                // selection.
                onItemClickListener?.onClick(position);
                // Only the clicked item stays checked
                for (p in 0 until items?.size!!) {
                    val item = items?.get(p);
                    // Clicking position 2 in a four-item list leaves index 2 true and indexes 0, 1
                    // and 3 false.
                    item?.isCheck = position == p;
                    items?.set(p, item!!);
                }
                // A full refresh rebinds every row so each radio button matches its entity's
                // isCheck again.
                notifyDataSetChanged()
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(inflater?.inflate(R.layout.item_login_create_user, parent, false));
    }

    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        /**
         * Throws at construction if the inflated layout lacks either id.
         */
        val radioButton: RadioButton = itemView?.findViewById<RadioButton>(R.id.radio)!!
        val textView: TextView = itemView?.findViewById<TextView>(R.id.text)!!
    }


    interface OnItemClickListener {
        fun onClick(position: Int);
    }
}
