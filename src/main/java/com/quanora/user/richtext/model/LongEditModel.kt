/*
 * Backs the long-form editor screen by uploading a cover, inline images and videos through a
 * lazily created UploadModel. Images and videos get a placeholder span in the EmojiRichEditText,
 * which the upload callbacks then update with progress and final URLs, or remove on failure. The
 * cover upload stores its URL in the shared coverUrl field. Each video upload keeps its own span
 * and cover URL inside its callback object. Video cover and video stages share one progress
 * dialog, whose cancel listener is switched from the cover task to the video task.
 */
package com.quanora.user.richtext.model

import android.content.DialogInterface
import android.databinding.ObservableField
import android.graphics.drawable.BitmapDrawable
import android.widget.Toast

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean
import cn.finalteam.rxgalleryfinal.e.a.d

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.britevex.kandroid.runInBackground
import com.britevex.kandroid.runOnUiThread
import com.quanora.common.extend.loadDrawable
import com.quanora.richtext.span.UploadImageSpan
import com.quanora.richtext.span.UploadVideoSpan
import com.quanora.user.databinding.ActivityLongEditBinding
import com.quanora.user.oss.OssUploader
import com.quanora.user.richtext.activity.LongEditActivity
import com.quanora.user.richtext.model.include.RichBarModel
import com.quanora.user.utils.ImageCropUtils
import com.quanora.user.widget.EmojiRichEditText

class LongEditModel(val activity: LongEditActivity) : RichBarModel() {

    var tags: List<TagModel>? = null
    var aid: String? = null
    /**
     * Empty until a cover upload succeeds, and reset to empty when one fails.
     */
    var coverUrl = ""
    /**
     * Created on the first upload call, then reused by every later upload from this model.
     */
    private val upload: UploadModel by lazy { UploadModel() }
    val title = ObservableField<String>()
    val binding: ActivityLongEditBinding
        get() = activity.binding

    init {
        hasSenior.set(false)
        showComputerBar.set(true)
    }


    /**
     * 上传封面
     */
    fun uploadCover(path: String, result: (success: Boolean) -> Unit) {
        // coverUrl is assigned before result runs, so the result handler can read the new value.
        upload.startSingleOssTask(upload.getUpLoadEntity(path), object : OssUploader.UploadCallback {
            override fun onStart(task: OSSAsyncTask<*>) {

            }

            override fun onSuccess(url: String) {
                coverUrl = url
                result(true)
            }

            override fun onFailure(resultMes: String) {
                coverUrl = ""
                result(false)
            }

        })
    }

    /**
     * 上传图片
     */
    fun uploadImage(edit: EmojiRichEditText, event: d) {
        // Loading and compressing the drawable runs off the main thread. Inserting into the view
        // and starting the upload happen on the UI thread.
        runInBackground {
            val picUploadModel: ImageCropBean = event.a()
            val upLoadEntity = upload.getUpLoadEntity(picUploadModel.c())
            val drawable = edit.context.loadDrawable(ImageCropUtils.compressImage(upLoadEntity.uploadFilePath))
            // Set through the insertImage callback. Every upload callback uses a safe call, so a
            // null span makes those updates do nothing.
            var span: UploadImageSpan? = null
            runOnUiThread {
                edit.insertImage(drawable) {
                    span = it
                }
                upload.startSingleOssTask(upLoadEntity, object : OssUploader.UploadCallback {
                    override fun onStart(task: OSSAsyncTask<*>) {
                        // Removing the placeholder span cancels the running upload.
                        span?.removeCallback = { task.cancel() }
                    }

                    override fun onSuccess(url: String) {
                        span?.updateImageUrl(url)
                    }

                    override fun onFailure(resultMes: String) {
                        // The placeholder is dropped so no image without a URL stays in the text.
                        span?.removeImage()
                        Toast.makeText(edit.context, "图片上传失败", Toast.LENGTH_SHORT).show()
                    }

                    override fun onProgressCallback(currentSize: Long, totalSize: Long) {
                        span?.updateProgress(currentSize.toFloat(), totalSize.toFloat())
                    }
                })
            }
        }
    }

    /**
     * 上传视频
     */
    fun uploadVideo(edit: EmojiRichEditText, event: d) {
        val picUploadModel: ImageCropBean = event.a()
        upload.startVideoOssTask(picUploadModel.c(), object : UploadModel.UpLoadVideoCallBack {

            // Per-upload state; this coverUrl shadows the model's field, so a video cover never
            // changes the article cover.
            var span: UploadVideoSpan? = null
            var coverUrl: String? = null

            override fun onStartCover(task: OSSAsyncTask<*>, cover: String) {
                span?.removeCallback = { task.cancel() }
                // Cancelling the dialog during the cover stage cancels the cover task.
                activity.showProgressDialog(DialogInterface.OnCancelListener {
                    task.cancel()
                })
                // With an empty cover string no span is inserted, so every later span update for
                // this video is skipped.
                cover.takeIf { it.isNotEmpty() }?.also {
                    edit.insertVideo(BitmapDrawable(cover)) {
                        span = it
                    }
                }
            }

            override fun onSuccessCover(url: String) {
                coverUrl = url
            }

            override fun onFailureCover(resultMes: String) {
                activity.dismissProgressDialog()
                span?.removeVideo()
                Toast.makeText(edit.context, "封面上传失败", Toast.LENGTH_SHORT).show()
            }

            // the cover fills the first 10 percent of the progress
            override fun onProgressCoverCallback(currentSize: Long, totalSize: Long) {
                // For example, half of the cover sent gives 0.5 × 10 = 5 of 100.
                span?.updateProgress((currentSize.toFloat() / totalSize) * 10, 100f)
            }

            override fun onStartVideo(task: OSSAsyncTask<*>) {
                span?.removeCallback = { task.cancel() }
                // From here on, dialog cancel stops the video task instead of the cover task.
                activity.changeProgressDialogCancelListener(DialogInterface.OnCancelListener { task.cancel() })
            }

            override fun onSuccessVideo(url: String) {
                activity.dismissProgressDialog()
                // The span gets its URLs only when the cover stage produced a non-empty URL.
                coverUrl?.takeIf { it.isNotEmpty() }?.let { cover ->
                    span?.updateVideoUrls(cover, url)
                }
            }

            override fun onFailureVideo(resultMes: String) {
                activity.dismissProgressDialog()
                span?.removeVideo()
                Toast.makeText(edit.context, "视频上传失败", Toast.LENGTH_SHORT).show()
            }

            // the video continues from 10 percent and is capped at 98
            override fun onProgressVideoCallback(currentSize: Long, totalSize: Long) {
                // For example, half of the video sent gives 0.5 × 90 + 10 = 55, while a full send
                // gives 100, which is held at 98.
                span?.updateProgress(Math.min(98f, (currentSize.toFloat() / totalSize) * 90 + 10), 100f)
            }
        })
    }

}
