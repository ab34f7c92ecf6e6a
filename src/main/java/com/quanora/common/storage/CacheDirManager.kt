/*
 * Hands out cache directories keyed by a numeric uid and a type, creating them when missing.
 * getCacheStore picks the external store when external storage is mounted and the internal one
 * otherwise. Both answer CacheStore.getDir(CacheType) with uid 0. Each store is built once, on
 * first use, from BaseApplication's context. The external store also gives shared public media
 * folders, and the internal store also serves InterneCacheType folders under cacheDir.
 */
package com.quanora.common.storage

import android.content.Context
import android.os.Build
import android.os.Environment
import com.quanora.common.application.BaseApplication
import java.io.File

object CacheDirManager {
    enum class CacheType constructor(val dirName: String) {
        // 图片临时目录
        ImageTmp("imagetmp"),

        // 图片缓存目录
        ImageCache("imagecache"),

        // Http缓存目录
        HttpCache("httpcache"),
    }

    //默认多媒体类型
    enum class MediaType2 constructor(val dirName: String) {
        //图片
        Photo("photo"),

        //视频
        Video("video"),

        //音频
        Sound("sound")
    }

    enum class InterneCacheType constructor(val dirName: String) {

        // 下载
        Download("download"),

        // 图片
        Picture("image")
    }


    fun getExternalCache(): ExternalFileCache {
        return getExternalCacheInstance()
    }

    fun getInternalCache(): InterneFileCache {
        return getInternalCacheInstance()
    }

    fun getCacheStore(): CacheStore {
        // The choice is made on every call, so a change in mount state between calls can give
        // callers different stores.
        return if (getExternalCacheInstance().isExternalMounted()) {
            getExternalCache();
        } else {
            getInternalCache()
        }
    }


    interface CacheStore {
        fun getDir(type: CacheType): File?
    }

    private fun ensureDirectory(dir: File): File {
        // The result of mkdirs is not checked, so the returned directory may not exist if creation
        // failed.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Built on first access and kept for the life of the object.
     */
    private val externalCacheLazy: ExternalFileCache by lazy {
        ExternalFileCache(BaseApplication.getContext())
    }

    private val internalCacheLazy: InterneFileCache by lazy {
        InterneFileCache(BaseApplication.getContext())
    }

    class ExternalFileCache(private val context: Context) : CacheStore {
        override fun getDir(type: CacheType): File? {
            // The CacheStore call always uses uid 0.
            return getDir(type, 0)
        }

        fun getDir(type: CacheType, uid: Long): File? {
            // Returns null while external storage is unmounted, so CacheStore callers must handle
            // null.
            if (!isExternalMounted()) {
                return null;
            }

            val cacheDir: File
            // On API 19 (KitKat) and up, uid 0 with ImageCache gives
            // <externalCacheDir>/0/imagecache. Older versions use a fixed folder under the
            // external storage root, then the uid, then the type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                cacheDir = File(File(context.externalCacheDir, "" + uid), type.dirName)
            } else {
                cacheDir = File(File(File(Environment.getExternalStorageDirectory(), "IWanBei"), "" + uid), type.dirName);
            }
            return ensureDirectory(cacheDir);
        }

        fun clearAll() {
            // Empties only the uid 0 folders and keeps the folders themselves. When storage is
            // unmounted, getDir returns null and nothing is deleted.
            getDir(CacheType.HttpCache)?.listFiles()?.forEach { it.deleteRecursively() }
            getDir(CacheType.ImageCache)?.listFiles()?.forEach { it.deleteRecursively() }
            getDir(CacheType.ImageTmp)?.listFiles()?.forEach { it.deleteRecursively() }
        }

        fun getMediaDir(type: MediaType2): File? {
            when (type) {
                // These are shared public folders, not per uid. They are created if missing.
                MediaType2.Photo -> return ensureDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
                MediaType2.Video -> return ensureDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES));
                MediaType2.Sound -> return ensureDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
            }
        }

        fun isExternalMounted(): Boolean {
            return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED;
        }

    }

    class InterneFileCache(private val context:Context):CacheStore{
        override fun getDir(type: CacheType): File? {
            return getDir(type, 0)
        }

        fun getDir(type: CacheType, uid: Long): File? {
            // CacheType folders live under filesDir, for example HttpCache with uid 5 gives
            // <filesDir>/5/httpcache. InterneCacheType folders go under cacheDir instead.
            val cacheDir: File = File(File(context.filesDir, "" + uid), type.dirName);
            return ensureDirectory(cacheDir);
        }

        fun getDir(type: InterneCacheType): File? {
            return getDir(type, 0)
        }

        fun getDir(type: InterneCacheType, uid: Long): File? {
            val cacheDir: File = File(File(context.cacheDir, "" + uid), type.dirName);
            return ensureDirectory(cacheDir);
        }

        fun clearAll() {
            // The !! holds because this store's getDir never returns null.
            getDir(CacheType.HttpCache)!!.listFiles()?.forEach { it.deleteRecursively() }
            getDir(CacheType.ImageCache)!!.listFiles()?.forEach { it.deleteRecursively() }
            getDir(CacheType.ImageTmp)!!.listFiles()?.forEach { it.deleteRecursively() }
        }

    }
    private fun getExternalCacheInstance():ExternalFileCache{
        return externalCacheLazy;
    }
    private fun getInternalCacheInstance():InterneFileCache{
        return internalCacheLazy;
    }

}
