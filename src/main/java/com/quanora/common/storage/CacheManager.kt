package com.quanora.common.storage

import com.quanora.common.extend.md5
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * A disk cache of JSON entries, one file per key in [dir]. When the entries pass [maxSize] bytes
 * or [maxCount] files, the least recently used ones are deleted first.
 */
class CacheManager private constructor(private val dir: File, private val maxSize: Long, private val maxCount: Int) {

    companion object {
        fun create(dir: File?, maxSize: Long, maxCount: Int): CacheManager {
            requireNotNull(dir) { "no cache directory" }
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return CacheManager(dir, maxSize, maxCount)
        }
    }

    @Synchronized
    fun put(key: String, value: JSONObject) {
        fileFor(key).writeText(value.toString())
        trim()
    }

    /** Null when the key is not cached; an entry that no longer parses is dropped. */
    @Synchronized
    fun get(key: String): JSONObject? {
        val file = fileFor(key)
        if (!file.exists()) {
            return null
        }
        return try {
            val json = JSONObject(file.readText())
            file.setLastModified(System.currentTimeMillis())
            json
        } catch (e: JSONException) {
            file.delete()
            null
        }
    }

    private fun fileFor(key: String) = File(dir, key.md5())

    private fun trim() {
        val files = (dir.listFiles() ?: return).sortedBy { it.lastModified() }.toMutableList()
        var size = files.sumOf { it.length() }
        while (files.isNotEmpty() && (files.size > maxCount || size > maxSize)) {
            val oldest = files.removeAt(0)
            size -= oldest.length()
            oldest.delete()
        }
    }
}
