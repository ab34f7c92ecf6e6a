/*
 * Property delegate that keeps a value as JSON in a file named after the property, or the given
 * fileName, in a folder named after the owner's simple class name. An assignment goes into the
 * shared pending map first and is written to disk on a background thread. Reads check pending
 * before the file, so they see the new value at once. Errors are logged, and a failed read returns
 * null.
 */
package com.quanora.common.util

import android.app.Application
import android.util.Log
import com.britevex.kandroid.runInBackground
import com.quanora.common.application.BaseApplication
import com.quanora.common.entity.EntityInterface
import java.io.File
import kotlin.reflect.KProperty

// 实体存储类 本地文件存储
class EntityStorage<T>(private val clazz: Class<T>, private val fileName: String? = null, private val cacheEnabled: Boolean = true) {

    private val context: Application by lazy {
        BaseApplication.getApp()
    }
    companion object {
        // 尚未写入文件的赋值，按文件路径，所有实例共用
        private val pending = HashMap<String, Any?>()
    }
    // 存储路径
    private val filePath by lazy {
        // Example: with cacheEnabled true this is cacheDir + "/entity_storage", and owner UserRepo
        // with property user maps to entity_storage/UserRepo/user; owners with the same simple
        // class name share a folder.
        StringBuilder().append("").append(if (cacheEnabled) context.cacheDir else context.filesDir)
                .append("/entity_storage").toString()
    }

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any, property: KProperty<*>): T? {
        // Held while reading so a write in progress is never read half done.
        return synchronized(pending) {
        try {
            val fileName2 = fileName ?: property.name
            val dirPath = filePath + "/" + thisRef.javaClass.simpleName
            val file2 = File(dirPath, fileName2)
            // This uses containsKey rather than a null check, so a pending null comes back as null
            // instead of falling back to the file.
            if (pending.containsKey(file2.path)) {
                return pending[file2.path] as T?
            }
            if (!file2.exists()) {
                return null
            }
            val json = file2.readText()
            return when {
                json.startsWith("{") -> {
                    if  (clazz is EntityInterface) {
                        JsonUtils.fromJsonEntity(json, clazz as Class<EntityInterface>) as T?
                    } else {
                        JsonUtils.fromJson2(json, clazz)
                    }

                }
                json.startsWith("[") -> {
                    JsonUtils.fromJson2(json, clazz)
                }
                else -> {
                    JsonUtils.fromJson2(json, clazz)


                }
            }

        } catch (e: Exception) {
            Log.e("class=>EntityStorage", Log.getStackTraceString(e))
        }

        return null
        }
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
        val key = File(filePath + "/" + thisRef.javaClass.simpleName, fileName ?: property.name).path
        // Reads see the assigned value until the background write finishes.
        synchronized(pending) { pending[key] = value }
        runInBackground {
            synchronized(pending) {
            // A later assignment supersedes this one and writes its own value.
            if (pending.containsKey(key) && pending[key] === value) {
            try {
                val fileName2 = fileName ?: property.name
                val dir = File(filePath + "/" + thisRef.javaClass.simpleName)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val file2 = File(dir, fileName2)
                if (!file2.exists()) {
                    file2.createNewFile()
                }
                file2.writeText(JsonUtils.toJson(value!!))
            } catch (e: Exception) {
                Log.e("class=>EntityStorage", Log.getStackTraceString(e))
            }
            // The key is removed only after the write, so later reads go to the file.
            pending.remove(key)
            }
            }
        }
    }

}
