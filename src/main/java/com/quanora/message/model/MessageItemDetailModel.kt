package com.quanora.message.model

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import com.quanora.message.entity.Message
import com.quanora.message.entity.Notify

/**
 * 消息列表项实体
 */
data class MessageItemDetailModel(
        val messageBean: Message?,
        val notifyEntity: Notify?,
        val praise: ObservableBoolean = ObservableBoolean(),
        val vip: ObservableBoolean = ObservableBoolean(),
        val face: ObservableField<String> = ObservableField<String>(),
        val nick: ObservableField<String> = ObservableField<String>(),
        val time: ObservableField<String> = ObservableField<String>(),
        val summary: ObservableField<String> = ObservableField<String>(),
        val cardImage: ObservableField<String> = ObservableField<String>(),
        val cardTitle: ObservableField<String> = ObservableField<String>(),
        val cardDetail: ObservableField<String> = ObservableField<String>(),
        val cardContent: ObservableField<String> = ObservableField<String>()
)
