/*
 * A process-wide map of temporary values by key, created on first use and not synchronised.
 */
package com.quanora.common.util

// 用于存储临时 temp data 数据的静态类
object TempDataStore {

    private val eventMap: HashMap<String, Any?> by lazy {
        HashMap<String, Any?>()
    }

    /**
     * With isOverride false, an existing key is kept even if its value is null.
     */
    fun put(key: String, value: Any?, isOverride: Boolean = true) {
        if (isOverride) {
            eventMap.put(key, value)
        } else if(!eventMap.containsKey(key)){
            eventMap.put(key, value)
        }

    }

    @Suppress("UNCHECKED_CAST")
    operator fun <E> get(key: String): E? {

        // E is erased, so a wrong type is not caught here but where the caller uses the value.
        return eventMap[key] as? E

    }

    fun remove(key: String) {
        eventMap.remove(key)
    }

    fun removeAll(keyList: ArrayList<String>?) {
        keyList?.forEach {
            remove(it)
        }
    }

}
