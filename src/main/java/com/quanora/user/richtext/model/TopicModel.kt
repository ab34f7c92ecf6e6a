/*
 * Wraps a topic entity with observable fields that data-bound views watch, so setting a value
 * refreshes the bound layout.
 */
package com.quanora.user.richtext.model

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import com.quanora.user.richtext.entity.TopicItem

/**
 * Each instance gets its own holders by default: the text fields start null and isAttention starts
 * false until a caller sets them.
 */
data class TopicModel(val canAttention: Boolean, val topicId: String, val entity: TopicItem,
                      val topic: ObservableField<String> = ObservableField(),
                      val image: ObservableField<String> = ObservableField(),
                      val readCount: ObservableField<String> = ObservableField(),
                      val attendCount: ObservableField<String> = ObservableField(),
                      val content: ObservableField<String> = ObservableField(),
                      val isAttention: ObservableBoolean = ObservableBoolean())
