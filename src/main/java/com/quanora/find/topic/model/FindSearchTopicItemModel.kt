/*
 * Holds one topic search result for data binding. It combines fixed values, namely the attention
 * permission, the topic id and the source TopicItem, with observable text fields and an attention
 * flag that start empty so bound views update when they are filled in later.
 */
package com.quanora.find.topic.model

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import com.quanora.user.richtext.entity.TopicItem

/**
 * Default arguments are evaluated on each construction, so every instance gets its own observable
 * holders unless shared ones are passed in.
 */
data class FindSearchTopicItemModel(val canAttention: Boolean,
                                    val topicId: String,
                                    val entity: TopicItem,
                                    val topic: ObservableField<String> = ObservableField(),
                                    val image: ObservableField<String> = ObservableField(),
                                    val readCount: ObservableField<String> = ObservableField(),
                                    val attendCount: ObservableField<String> = ObservableField(),
                                    val content: ObservableField<String> = ObservableField(),
                                    val isAttention: ObservableBoolean = ObservableBoolean())
