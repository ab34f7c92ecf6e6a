/*
 * Base item model for topic list rows shown through UniversalAdapter. On every bind it runs the
 * init lambda passed by its creator, then delegates to the adapter callback. On view-holder
 * creation it keeps that row's binding. Subclasses read the shared state field and report user
 * actions through dataCallBack, which must be assigned with setCallBack before any of them invoke
 * it. setState does nothing here; subclasses override it to store the state and refresh their
 * views.
 */
package com.quanora.find.topic.model.item

import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.adapter.UniversalAdapter.ItemCallback
import com.quanora.common.model.ObservableModel

open class BaseTopicModel(private val activity: BaseActivity, private val init: (BaseTopicModel) -> Unit) : ObservableModel(), UniversalAdapter.ItemCallback {
    companion object {
        val NORMAL_STATE = 0//普通状态
        val MASTER_STATE = 1//楼主状态
        val MASTER_EDIT_STATE = 2//楼主编辑状态

        val PATH = "path"
        val TARGET_ID = "target_id"
        val USER_OPER_TYPE = "user_oper_type"
        val TOPIC_REMOVE = "1"//删除话题
        val MASTER_WATCH = "2"//管理关注
        val MASTER_UNWATCH = "3"//管理取消关注
        val TOPIC_WATCH = "4"//关注
        val TOPIC_UNWATCH = "5"//取消关注

        val TYPE = "type"
        val TOPIC_ATTEND_COUNT = "TOPIC_ATTEND_COUNT"
        val TOPIC_IMAGE = "TOPIC_IMAGE"
        val TOPIC_ISWATCH = "TOPIC_ISWATCH"
        val TOPIC_READCOUNT = "TOPIC_READCOUNT"
        val TOPIC = "TOPIC"
        val TOPIC_ID = "TOPIC_ID"
        val TOPIC_URL = "TOPIC_URL"
    }
    /**
     * Compared against the state constants above; a new item stays in NORMAL_STATE until a
     * subclass's setState changes it.
     */
    internal var state: Int = NORMAL_STATE
    var binding: ViewDataBinding? = null

    override fun onBindModelContext(recyclerView: RecyclerView, adapter: UniversalAdapter, itemModel: UniversalAdapter.MultiItemModel<*>) {
        super<ItemCallback>.onBindModelContext(recyclerView, adapter, itemModel)
    }

    override fun onItemAttachedWindow(attached: Boolean, holder: UniversalAdapter.ViewHolder, model: UniversalAdapter.MultiItemModel<*>) {
        super<ItemCallback>.onItemAttachedWindow(attached, holder, model)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, immediately: Boolean) {
        super.onScrollStateChanged(recyclerView, newState, immediately)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    /**
     * init runs on every bind, not once at creation, and always before the default binding
     * produces the returned result.
     */
    override fun onBindViewHolder(position: Int, binding: ViewDataBinding, itemModel: UniversalAdapter.MultiItemModel<*>): Boolean {
        init(this)
        return super.onBindViewHolder(position, binding, itemModel)
    }

    override fun onCreateViewHolder(position: Int, binding: ViewDataBinding, recyclerView: RecyclerView, itemModel: UniversalAdapter.MultiItemModel<*>) {
        super.onCreateViewHolder(position, binding, recyclerView, itemModel)
        this.binding = binding
    }

    /**
     * Reading this before setCallBack has run throws UninitializedPropertyAccessException, so
     * subclass click handlers need a callback set first.
     */
    lateinit var dataCallBack: (data: Map<String, String>?) -> Unit
    fun setCallBack(callback: (data: Map<String, String>?) -> Unit) {
        dataCallBack = callback
    }

    open fun setState(state: Int) {

    }
}
