/*
 * Shows the message list through a data-bound layout backed by one lazily created MessageModel.
 * onCreateView binds that model, and the click handler opens a detail screen for any type except
 * LETTER, then marks that type read after a delay. onResume reloads the unread count on every
 * resume.
 */
package com.quanora.message.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.britevex.kandroid.postDelayedOnUiThread
import com.quanora.common.fragment.BaseFragment
import com.quanora.message.R
import com.quanora.message.activity.MessageDetailActivity
import com.quanora.message.databinding.FragmentMessageBinding
import com.quanora.message.model.MessageModel
import com.quanora.user.info.MessageType

/**
 *
 * 消息列表
 */
@Route(path = "/message/fragment_message")
class MessageFragment : BaseFragment() {
    //<editor-fold>    private 容器
    private lateinit var binding: FragmentMessageBinding
    //</editor-fold>

    //<editor-fold>    懒加载
    private val modelLazy by lazy {
        // Created on first access and then reused, so the binding, the listener and onResume all
        // share one model.
        MessageModel(this)
    }
    //</editor-fold>
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A null parent with attach set to false leaves attaching the returned root to the
        // fragment framework.
        binding = DataBindingUtil.inflate<FragmentMessageBinding>(inflater, R.layout.fragment_message, null, false)
        binding.messageModel = lazyLoad()
        return binding.root
    }

    override fun initListeners() {
        lazyLoad().setContentClickListener({
            it: MessageType ->
            if (it != MessageType.LETTER){
                MessageDetailActivity.navigate(it.type)
            }
            //延迟500毫秒后标记为已读
            postDelayedOnUiThread(500L, { lazyLoad().readMessage(it) })
        })
    }

    override fun onResume() {
        super.onResume()
        //获取未读消息数
        lazyLoad().getUnReadCount()
    }

    //<editor-fold>    lazyLoad
    private fun lazyLoad(): MessageModel {
        return modelLazy
    }
    //</editor-fold>

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
