package com.quanora.richtext.spanutil

import android.text.style.CharacterStyle

// "changed" flags of spans, keyed by the span's hash code
private val  map by lazy { HashMap<String,Any>() }

/**
 * A span with no stored flag counts as changed. The key is the hash code, so spans with equal hash
 * codes share one flag.
 */
fun CharacterStyle.isChanged():Boolean{
    return (if (map.containsKey(hashCode().toString()+"change")) map[hashCode().toString()+"change"] else true) as Boolean
}
fun CharacterStyle.setChanged(changed:Boolean){
    map[hashCode().toString()+"change"]=changed
}
