/*
 * Uploads local files to OSS for the rich-text screens. Each public entry point first fetches a
 * temporary token through getOssToken, then passes its access key id, secret and security token to
 * OssUploader, and reports results through the caller's callback. A single image goes through
 * uploadEntity, then putObject. Several images go through batchUpload, optionally after
 * uploadEntities runs on a background thread. A video first uploads an extracted cover frame, and
 * only after that succeeds starts a resumable upload of the video itself.
 */
package com.quanora.user.richtext.model

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.britevex.kandroid.runInBackground
import com.quanora.common.activity.BaseActivity
import com.quanora.common.util.FileUtils
import com.quanora.user.callback.BaseCallback
import com.quanora.user.oss.OssEntity
import com.quanora.user.oss.OssService
import com.quanora.user.oss.OssUploader
import com.quanora.user.oss.UpLoadEntity
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

/**
 * OSS上传model
 */
class UploadModel(val activity: BaseActivity? = null) {

    /**
     * Created on first use, and every getOssToken call reuses this one service instance.
     */
    val service by lazy { OssService.createService() }

    /**
     * 单图的UI上传请求
     *
     * @param uploadEntity  需要上传的文件（实体类）
     * @param callback      上传结果回调
     */
    fun startSingleOssTask(uploadEntity: UpLoadEntity, callback: OssUploader.UploadCallback) {
        // A fresh token is requested on every call, so credentials are not reused between uploads.
        getOssToken { tokenModel ->
            if (null != tokenModel) {
                val accessKeyId = tokenModel.accessKeyId
                val accessKeySecret = tokenModel.accessKeySecret
                val securityToken = tokenModel.securityToken
                // uploadEntity hands the entity to send back through its lambda, and putObject
                // runs only once that lambda is called.
                OssUploader.uploadEntity(uploadEntity) { entity ->
                    OssUploader.putObject(accessKeyId, accessKeySecret, securityToken, entity, callback)
                }
            } else {
                // A token failure reaches the same onFailure an upload error would, so callers
                // need only one error path.
                callback.onFailure("获取Token失败")
            }
        }

    }

    /**
     * 视频上传回调
     */
    interface UpLoadVideoCallBack {

        /**
         * Along with the task, this receives the local path of the extracted cover frame, not the
         * video path.
         */
        fun onStartCover(task: OSSAsyncTask<*>, coverPath: String)

        /**
         * Both progress methods have empty default bodies, so implementers may skip them; the
         * other six have no body and must be implemented.
         */
        fun onProgressCoverCallback(currentSize: Long, totalSize: Long) {

        }

        fun onSuccessCover(url: String)

        fun onFailureCover(resultMes: String)

        fun onStartVideo(task: OSSAsyncTask<*>)

        fun onProgressVideoCallback(currentSize: Long, totalSize: Long) {

        }

        fun onSuccessVideo(url: String)

        fun onFailureVideo(resultMes: String)

    }

    /**
     * 视频上传
     */
    fun startVideoOssTask(file: String, callback: UpLoadVideoCallBack) {
        getOssToken { ossTokenModel: OssEntity? ->
            if (null != ossTokenModel) {
                val accessKeyId = ossTokenModel.accessKeyId
                val accessKeySecret = ossTokenModel.accessKeySecret
                val securityToken = ossTokenModel.securityToken
                // Frame extraction and everything after it run inside runInBackground rather than
                // directly in the token callback.
                runInBackground {
                    val cover = OssUploader.extractVideoFrame(file)
                    // The cover gets its own object key from its own extension, separate from the
                    // key built for the video.
                    val coverUploadEntity = getUpLoadEntity(cover)
                    OssUploader.uploadEntity(coverUploadEntity) { entity ->
                        OssUploader.putObject(
                            accessKeyId,
                            accessKeySecret,
                            securityToken,
                            entity,
                            object : OssUploader.UploadCallback {
                                override fun onStart(task: OSSAsyncTask<*>) {
                                    callback.onStartCover(task, cover)
                                }

                                // The video upload is chained here, so it starts only after the
                                // cover succeeds. If the cover fails, onFailureCover is the last
                                // callback and the video is never sent.
                                override fun onSuccess(url: String) {
                                    callback.onSuccessCover(url)
                                    val videoUploadEntity = getUpLoadEntity(file)
                                    // The video uses resumableUpload instead of putObject and does
                                    // not pass through uploadEntity, so it is sent exactly as
                                    // getUpLoadEntity built it.
                                    OssUploader.resumableUpload(
                                        accessKeyId,
                                        accessKeySecret,
                                        securityToken,
                                        videoUploadEntity,
                                        object : OssUploader.UploadCallback {
                                            override fun onStart(task: OSSAsyncTask<*>) {
                                                callback.onStartVideo(task)
                                            }

                                            override fun onSuccess(url: String) {
                                                callback.onSuccessVideo(url)
                                            }

                                            override fun onFailure(resultMes: String) {
                                                callback.onFailureVideo(resultMes)
                                            }

                                            override fun onProgressCallback(
                                                currentSize: Long,
                                                totalSize: Long
                                            ) {
                                                callback.onProgressVideoCallback(currentSize, totalSize)
                                            }
                                        }
                                    )
                                }

                                override fun onFailure(resultMes: String) {
                                    callback.onFailureCover(resultMes)
                                }

                                override fun onProgressCallback(currentSize: Long, totalSize: Long) {
                                    callback.onProgressCoverCallback(currentSize, totalSize)
                                }
                            }
                        )
                    }
                }
            } else {
                // Without a token, only onFailureCover fires, and no video callback is ever
                // called.
                callback.onFailureCover("获取Token失败")
            }
        }

    }

    /**
     * UI多图上传
     *
     * @param paths 待上传的文件列表
     * @param callback 上传结果回调
     */
    fun startMultiOssTask(
        paths: List<String>, callback: OssUploader.BatchUploadCallback,
        isRawImage: Boolean = true
    ) {
        getOssToken { tokenModel ->
            if (tokenModel != null) {
                // Entities are built in the order of paths. An empty paths list still reaches
                // batchUpload, with an empty list.
                val uploadList = ArrayList<UpLoadEntity>()
                for (path in paths) {
                    uploadList.add(getUpLoadEntity(path))
                }
                val accessKeyId = tokenModel.accessKeyId
                val accessKeySecret = tokenModel.accessKeySecret
                val securityToken = tokenModel.securityToken
                // For raw images, the list goes through uploadEntities on a background thread
                // before batchUpload. Otherwise the entities are sent as built, on the current
                // thread.
                if (isRawImage) {
                    runInBackground {
                        OssUploader.uploadEntities(uploadList) { list ->
                            OssUploader.batchUpload(accessKeyId, accessKeySecret, securityToken, list, callback)
                        }
                    }
                } else {
                    OssUploader.batchUpload(accessKeyId, accessKeySecret, securityToken, uploadList, callback)
                }
            } else {
                callback.onFailure("获取Token失败")
            }
        }
    }

    /**
     * 获取OSS token
     */
    private fun getOssToken(block: (OssEntity?) -> Unit) {
        service.getUploadToken()
            .enqueue(object : BaseCallback<OssEntity>(OssEntity::class.java) {
                // The entity is passed on as is, and a null entity takes the same else branch as a
                // request failure.
                override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, entity: OssEntity?) {
                    block(entity)
                }

                override fun onFailure(
                    isNetworkError: Boolean,
                    errorCode: Int,
                    call: Call<ResponseBody>,
                    t: Throwable
                ) {
                    // The base class failure handling runs first, then block gets null so the
                    // caller reports "获取Token失败".
                    super.onFailure(isNetworkError, errorCode, call, t)
                    block(null)
                }
            })
    }

    fun getUpLoadEntity(path: String): UpLoadEntity {
        // The key is built from the path's extension alone. The path is kept both as the upload
        // source and, through withRawFilePath, as the raw file path.
        val key = OssUploader.buildObjectKey(FileUtils.getFileExtension(path))
        return UpLoadEntity(key, path).withRawFilePath(path)
    }

}
