/*
 * Uploads local files to Alibaba Cloud OSS with temporary STS credentials, and prepares the files
 * and object keys those uploads use. Each upload method builds its own OSSClient from endpoint,
 * the shared conf and the given token triple, then sends the request asynchronously. Start,
 * progress and result callbacks are posted to the UI thread, and a success hands back the object
 * key joined to hostName by buildObjectUrl. batchUpload queues every request in an UploadBatch,
 * and startNextUpload sends them one at a time, each success starting the next. configure should
 * run before any upload so the clients receive its limits.
 */
package com.quanora.user.oss

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult
import com.britevex.kandroid.runInBackground
import com.britevex.kandroid.runOnUiThread
import com.quanora.common.application.AppInfo
import com.quanora.common.application.BaseApplication
import com.quanora.common.extend.formatDate
import com.quanora.common.storage.CacheDirManager
import com.quanora.common.util.RandomDigits
import com.quanora.user.utils.FileNameGenerator
import com.quanora.user.utils.ImageCropUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.concurrent.thread

/**
*description 阿里云 oss 上传工具类
**/

object OssUploader {

    private const val TAG = "OssUtil"
    /**
     * One lazily created configuration is shared by every client built in this object, so
     * configure changes what all later uploads use.
     */
    private val conf: ClientConfiguration by lazy { ClientConfiguration() }
    /**
     * Lazy, so AppInfo.level is read only once, at first use; level 0 selects the production
     * bucket and any other level selects the test bucket.
     */
    private val bucketName: String by lazy { if (AppInfo.level == 0) "prod-bucket" else "test-bucket" }
    /**
     * Settings: the host that serves the stored objects and the storage endpoint; the code's
     * values stay the defaults.
     */
    var hostName: String? = null
        get() = field ?: if (AppInfo.level == 0) "http://prod-bucket.example" else "http://test-bucket.example"
    var endpoint = "https://oss-cn-hangzhou.aliyuncs.com"

    /**
     * Despite the name, this only compresses the image on a new thread and replaces uploadFilePath
     * with the result; the entity is then handed back on the UI thread, ready for putObject or
     * resumableUpload.
     */
    fun uploadEntity(entity: UpLoadEntity, callback: (UpLoadEntity) -> Unit) {
        thread {
            entity.uploadFilePath = ImageCropUtils.compressImage(entity.uploadFilePath)
            runOnUiThread { callback(entity) }
        }
    }

    /**
     * Compresses every entity in order on one background thread, overwriting each path in place,
     * then returns the same list on the UI thread.
     */
    fun uploadEntities(uploadList: List<UpLoadEntity>, callback: (List<UpLoadEntity>) -> Unit) {
        thread {
            uploadList.forEach {
                it.uploadFilePath = ImageCropUtils.compressImage(it.uploadFilePath)
            }
            runOnUiThread {
                callback.invoke(uploadList)
            }
        }
    }

    /**
     * Call before the upload methods so the clients they construct pick up these 15-second
     * timeouts, single concurrent request and two retries.
     */
    fun configure() {
        conf.run {
            connectionTimeout = 15 * 1000 //连接超时
            socketTimeout = 15 * 1000 //Socket超时
            maxConcurrentRequest = 1 //最大并发请求数
            maxErrorRetry = 2 //失败后最大重试次数
        }
    }


    /**
     * 根据objectKey上传
     *
     * @param accessKeyId     获取到的临时accesskeyId
     * @param secretKeyId     获取到的临时secretKeyId
     * @param securityToken   获取到的临时securityToken_
     * @param entity          @see [oss.UpLoadEntity]
     * @param callback        回调
     */
    fun putObject(accessKeyId: String,
                  secretKeyId: String,
                  securityToken: String,
                  entity: UpLoadEntity,
                  callback: UploadCallback?): OSSAsyncTask<PutObjectResult> {

        // A new credential provider and client are made per call, so each upload uses exactly the
        // STS token passed in.
        val credentialProvider = OSSStsTokenCredentialProvider(accessKeyId, secretKeyId, securityToken)
        val oss: OSSClient = OSSClient(BaseApplication.getApp(), endpoint, credentialProvider, conf)
        val put = PutObjectRequest(bucketName, entity.objectKey, entity.uploadFilePath).also {
            // The SDK reports progress on its own thread, so each update is posted to the UI
            // thread before reaching the callback.
            it.progressCallback = object : OSSProgressCallback<PutObjectRequest> {
                override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                    runOnUiThread {
                        callback?.onProgressCallback(currentSize, totalSize)
                        Log.d("PutObject", "currentSize: $currentSize totalSize: $totalSize")
                    }
                }
            }
        }
        Log.d("PutObject", "UploadStart")
        val t: OSSAsyncTask<PutObjectResult> = oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                runOnUiThread {
                    // The caller receives the public URL built from the key, not the raw
                    // PutObjectResult.
                    callback?.onSuccess(buildObjectUrl(request.objectKey))
                    Log.d("PutObject", "UploadSuccess")
                }
            }


            override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                runOnUiThread {
                    // Only the service exception's raw message is forwarded; a client-side failure
                    // with no service exception falls back to an empty message.
                    callback?.onFailure(serviceException?.rawMessage ?: "")
                    Log.d("PutObject", "UploadFail")
                }
            }
        })
        // onStart gets the task so the caller can cancel it; it is posted to the UI thread like
        // every other callback.
        runOnUiThread {
            callback?.onStart(t)
        }
        return t
    }

    fun resumableUpload(accessKeyId: String,
                        secretKeyId: String,
                        securityToken: String,
                        entity: UpLoadEntity,
                        callback: UploadCallback?): OSSAsyncTask<ResumableUploadResult> {
        val credentialProvider = OSSStsTokenCredentialProvider(accessKeyId, secretKeyId, securityToken)
        val oss: OSSClient = OSSClient(BaseApplication.getApp(), endpoint, credentialProvider, conf)
        // The HttpCache directory stores the SDK's resume records; the !! throws if
        // CacheDirManager has no such directory.
        val put = ResumableUploadRequest(bucketName, entity.objectKey, entity.uploadFilePath, CacheDirManager.getCacheStore().getDir(CacheDirManager.CacheType.HttpCache)!!.absolutePath).also {
            it.progressCallback = object : OSSProgressCallback<ResumableUploadRequest> {
                override fun onProgress(request: ResumableUploadRequest?, currentSize: Long, totalSize: Long) {
                    runOnUiThread {
                        callback?.onProgressCallback(currentSize, totalSize)
                        Log.d("PutObject", "currentSize: $currentSize totalSize: $totalSize")
                    }
                }
            }
        }
        //是否删除由于调用cancel取消上传时上传了一半的文件
        put.setDeleteUploadOnCancelling(false)
        Log.d("PutObject", "UploadStart")
        // Completion is handled the same way as in putObject, reporting the URL built from the
        // object key.
        val t: OSSAsyncTask<ResumableUploadResult> = oss.asyncResumableUpload(put, object : OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {
            override fun onSuccess(request: ResumableUploadRequest, result: ResumableUploadResult) {
                runOnUiThread {
                    callback?.onSuccess(buildObjectUrl(request.objectKey))
                    Log.d("PutObject", "UploadSuccess")
                }
            }

            override fun onFailure(request: ResumableUploadRequest, clientException: ClientException?, serviceException: ServiceException?) {
                runOnUiThread {
                    callback?.onFailure(serviceException?.rawMessage ?: "")
                    Log.d("PutObject", "UploadFail")
                }
            }

        })
        runOnUiThread {
            callback?.onStart(t)
        }
        return t
    }

    /**
     * 批量上传
     */
    fun batchUpload(accessKeyId: String,
                    secretKeyId: String,
                    securityToken: String,
                    uploadList: List<UpLoadEntity>,
                    callback: BatchUploadCallback?) {

        val credentialProvider = OSSStsTokenCredentialProvider(accessKeyId, secretKeyId, securityToken)
        val oss: OSSClient = OSSClient(BaseApplication.getApp(), endpoint, credentialProvider, conf)
        // Sizes, requests and the start of the first upload are all prepared off the UI thread.
        runInBackground {
            val size = uploadList.size
            var totalSize = 0L
            uploadList.forEachIndexed { _, uploadEntity ->
                val file = File(uploadEntity.uploadFilePath)
                totalSize += file.length()
            }
            // Each file gets an equal share of the 100% regardless of its byte size; with 4 files
            // each share is 25.
            val progressBuffer = 100 / size.toFloat()
            var index = 0
            val batch = UploadBatch(oss, ConcurrentLinkedQueue(), LinkedList())
            while (index < size) {
                val uploadEntity = uploadList[index]
                val position = index
                val put = PutObjectRequest(bucketName, uploadEntity.objectKey, uploadEntity.uploadFilePath).also {
                    it.progressCallback = object : OSSProgressCallback<PutObjectRequest> {
                        override fun onProgress(request: PutObjectRequest?, currentSize: Long, fileSize: Long) {
                            runOnUiThread {
                                // Progress is posted to the UI thread; it uses the position
                                // captured when the request was queued.
                                val total = ((progressBuffer * position + currentSize.toFloat() / fileSize * progressBuffer) / 100 * totalSize).toLong()
                                callback?.onProgressCallback(total, totalSize)
                                Log.d("PutObject", "currentSize: $total totalSize: $totalSize")
                            }
                        }
                    }
                }
                // Requests are only queued here; nothing is sent until startNextUpload polls them.
                batch.queue.offer(PendingUpload(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                        // Uploads run strictly one after another, so URLs are appended in list
                        // order; when the queue is empty the full list is delivered.
                        batch.list.add(buildObjectUrl(request.objectKey))
                        if (!startNextUpload(false, batch, callback)) {
                            runOnUiThread {
                                callback?.onSuccess(batch.list)
                                Log.d("PutObject", "UploadSuccess")
                            }
                        }
                    }

                    override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                        // Clearing the queue stops the chain, since no later success will call
                        // startNextUpload, and drops URLs already collected.
                        batch.queue.clear()
                        batch.list.clear()
                        runOnUiThread {
                            callback?.onFailure(serviceException?.rawMessage ?: "")
                            Log.d("PutObject", "UploadFail")
                        }
                    }
                }))
                index++
            }
            // Sends only the first request; the rest are started from each success callback.
            startNextUpload(true, batch, callback)
        }

    }

    /**
     * 开启下一个上传任务
     */
    private fun startNextUpload(isStart: Boolean, batch: UploadBatch, callback: BatchUploadCallback?): Boolean {
        // Returns false when nothing is left, which batchUpload's success handler reads as the
        // whole batch being done.
        val pendingUpload = batch.queue.poll() ?: return false
        val task: OSSAsyncTask<PutObjectResult> = batch.oss.asyncPutObject(pendingUpload.put, pendingUpload.callback)
        // The first task is reported through onStart and each later one through onNext, so the
        // caller can always hold the task in flight.
        if (isStart) {
            runOnUiThread {
                callback?.onStart(task)
            }
        } else {
            runOnUiThread {
                callback?.onNext(task)
            }
        }
        return true
    }

    /**
     * 构建 objectKey
     */
    fun buildObjectKey(prefix: String): String {
        // The prefix serves as both the top folder and the extension, e.g. prefix jpg gives
        // jpg/<yyyyMM>/<dd>/<millis><RandomDigits.randomDigits(8)>.jpg.
        return "$prefix/${Date().formatDate("yyyyMM")}/${Date().formatDate("dd")}/${System.currentTimeMillis()}${RandomDigits.randomDigits(8)}.$prefix"
    }

    fun buildObjectUrl(name: String): String {
        // hostName's getter supplies the level-based default when no host was set.
        return hostName + "/" + name
    }

    /**
     * 获取视频帧图片
     */
    fun extractVideoFrame(path: String): String {
        // Stays empty unless a frame was written, so callers get an empty path when no frame
        // exists or an IOException occurs.
        var framePath = ""
        try {
            val file = File(ImageCropUtils.getCropSaveDir() + "/" + FileNameGenerator.generateName() + ".png")
            val media = MediaMetadataRetriever()
            try {
                media.setDataSource(path)
                // MediaMetadataRetriever returns null when no frame can be decoded; the early
                // return still runs the finally block.
                val frameAtTime = media.frameAtTime ?: return framePath
                BufferedOutputStream(FileOutputStream(file)).use { out ->
                    frameAtTime.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                }
                // The file is written as JPEG at quality 100 even though its name ends in .png.
                framePath = file.toString()
            } finally {
                // Releasing in finally frees the retriever on the early return and on exceptions
                // alike.
                media.release()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return framePath
    }


    /**
     * Carries the shared client, the pending requests and the collected URLs through the callbacks
     * of one batch.
     */
    private class UploadBatch(val oss: OSSClient, val queue: ConcurrentLinkedQueue<PendingUpload>, val list: LinkedList<String>)

    /**
     * Pairs a request with its completion handler so startNextUpload can send it later.
     */
    private class PendingUpload(val put: PutObjectRequest, val callback: OSSCompletedCallback<PutObjectRequest, PutObjectResult>)


    interface UploadCallback {
        fun onStart(task: OSSAsyncTask<*>)
        /**
         * Empty default, so implementers may ignore progress.
         */
        fun onProgressCallback(currentSize: Long, totalSize: Long) {

        }

        fun onSuccess(objectUrl: String)
        fun onFailure(info: String)
    }

    interface BatchUploadCallback {
        fun onStart(task: OSSAsyncTask<*>)
        /**
         * Called for every task after the first in a batch.
         */
        fun onNext(task: OSSAsyncTask<*>)
        fun onProgressCallback(currentSize: Long, totalSize: Long) {

        }

        fun onSuccess(list: List<String>)
        fun onFailure(info: String)
    }

}
