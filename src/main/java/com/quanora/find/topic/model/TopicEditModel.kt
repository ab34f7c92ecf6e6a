/*
 * Drives a single-field topic edit screen. addData seeds the text, the hint and the length limit.
 * As the edit field changes, onTextChanged writes a "current / max" counter. maxCount and
 * maxLength both hold the limit, one for binding and one for the counter text, so addData sets
 * them together.
 */
package com.quanora.find.topic.model

import android.databinding.ObservableField
import android.text.Editable
import android.text.TextWatcher
import com.quanora.common.model.ObservableModel
import com.quanora.find.topic.activity.TopicEditActivity

/**
 * The model registers itself as a watcher during construction, so binding.contentEdit must already
 * exist.
 */
class TopicEditModel(val activity: TopicEditActivity) : ObservableModel(), TextWatcher {

    var content: ObservableField<String> = ObservableField("")
    var contentHit: ObservableField<String> = ObservableField("")
    var contentCount: ObservableField<String> = ObservableField("")
    var maxCount: ObservableField<Int> = ObservableField(30)
    var maxLength = 30

    init {
        activity.binding.contentEdit.addTextChangedListener(this@TopicEditModel)
    }

    fun addData(content: String, contentHit: String, maxLength: Int) {
        this.contentHit.set(contentHit)
        this.content.set(content)
        maxCount.set(maxLength)
        this.maxLength = maxLength
    }


    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Example: 12 characters with a limit of 30 gives "12 / 30"; the limit is whatever addData
        // last set, or 30 before any call.
        contentCount.set("${s?.length!!} / $maxLength")
    }

}
