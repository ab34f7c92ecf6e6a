/*
 * Extends CommentModel with observable user header, notice and follow-button state for a message
 * item. setMessage fills the header and stores the timestamp that publish formats. setNotifyInfo
 * and setLocalNotifyInfo fill the notice from an icon string or a local drawable. bindAttention
 * wires the follow toggle, and onItemAttachedWindow turns following off once a followed item
 * scrolls away.
 */
package com.quanora.home.model.include

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout

import com.quanora.common.adapter.UniversalAdapter
import com.quanora.home.utils.HomeItemHelper

open class MessageModel : CommentModel() {

    private var timestamp: Long = 0

    //close button
    val showCloseBt = ObservableBoolean(true)

    //用户基础信息
    val vip = ObservableBoolean()
    val face = ObservableField<String>()
    val nick = ObservableField<String>()
    val action = ObservableField<String>()
    /**
     * get ignores the stored value and formats timestamp on each read, so the text shows the time
     * elapsed when the binding reads it.
     */
    val publish = object : ObservableField<String>() {
        override fun get(): String {
            return HomeItemHelper.formatTimeAgo(context, timestamp)
        }
    }

    //通知提醒
    val notifyInfo = ObservableBoolean()
    val notifyIcon = ObservableField<String>()
    val notifyContent = ObservableField<String>()
    val notifyIconRes = ObservableField<Drawable>()

    //关注按钮
    val isAttention = ObservableBoolean()
    val canAttention = ObservableBoolean(true)

    var clickAttentionListener: ((Boolean) -> Unit)? = null

    fun setMessage(face: String, nick: String, timestamp: Long, action: String, isVip: Boolean) {
        this.vip.set(isVip)
        this.face.set(face)
        this.nick.set(nick)
        this.action.set(action)
        this.timestamp = timestamp
        // The value set here is never returned by get; it serves only to raise a change event so
        // bindings re-read publish.
        this.publish.set("")
    }

    fun setNotifyInfo(icon: String, content: String) {
        // Empty content leaves any earlier notice state as it was rather than clearing it.
        if (content.isNotEmpty()) {
            notifyInfo.set(true)
            notifyIcon.set(icon)
            notifyContent.set(content)
        }
    }

    fun setLocalNotifyInfo(content: String, drawable: Drawable?) {
        if (content.isNotEmpty()) {
            notifyInfo.set(true)
            // Blanks the icon string so the notice carries the drawable instead.
            notifyIcon.set("")
            notifyIconRes.set(drawable)
            notifyContent.set(content)
        }
    }

    /**
     * Each call replaces the layout's click listener. The returned empty string carries no data.
     */
    fun bindAttention(linear: LinearLayout): String {
        linear.setOnClickListener {
            // Toggles first and then reports the new state; for example, false becomes true and
            // the listener receives true.
            isAttention.set(!isAttention.get())
            clickAttentionListener?.invoke(isAttention.get())
        }
        return ""
    }

    override fun onItemAttachedWindow(attached: Boolean, holder: UniversalAdapter.ViewHolder, model: UniversalAdapter.MultiItemModel<*>) {
        // Only detaching a followed item clears canAttention. Unfollowed items keep it, and
        // nothing here sets it back to true.
        if (!attached && isAttention.get()) {
            //已关注且滑出屏幕后, 不再显示关注按钮
            canAttention.set(false)
        }
    }

    fun onClickInfo(v: View) {
        // The listener comes from CommentModel and receives nick, which stays null until
        // setMessage has run.
        clickUserInfoListener?.invoke(nick.get())
    }

}
