/*
 * Wraps one topic's icon, title, discussion count and read count as observable strings for data
 * binding, turning both counts into text once in the constructor.
 */
package com.quanora.centre.model

import android.databinding.ObservableField
import com.quanora.common.model.ObservableModel

class ItemTopicModel(ic:String,tit:String,discussCount:Int,readCount:Int) :ObservableModel() {
    var icon :ObservableField<String> = ObservableField()

    var title :ObservableField<String> = ObservableField()

    var discuss :ObservableField<String> = ObservableField()

    var read :ObservableField<String> = ObservableField()

    init {
        icon.set(ic)
        title.set(tit)
        discuss.set(discussCount.toString())
        read.set(readCount.toString())
    }
}
