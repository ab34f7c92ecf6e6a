/*
 * Holds one knowledge list entry: fixed article and category ids plus observable title, subtitle
 * and image for data binding.
 */
package com.quanora.find.knowledge.model

import android.databinding.ObservableField

data class KnowledgeItemModel(val articleId: String,val categoryId:Int,
                              val title: ObservableField<String> = ObservableField(), val subTitle:ObservableField<String> = ObservableField(),
                              val image: ObservableField<String> = ObservableField())
