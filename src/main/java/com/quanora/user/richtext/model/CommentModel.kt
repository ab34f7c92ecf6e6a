/*
 * Drives uploads in the comment editor: it picks which of the binding's two edit fields is active,
 * inserts image or video spans into it, and keeps each span in step with an OSS upload through
 * start, progress, success and failure callbacks. A span is captured from the insert callback,
 * then either gets its uploaded URLs or is removed on failure. Removing a span cancels its running
 * task. The video callbacks rely on the cover stage running first, since they reuse the dialog and
 * cover URL it sets up.
 */
package com.quanora.user.richtext.model

import android.content.DialogInterface
import android.databinding.ObservableBoolean
import android.graphics.drawable.BitmapDrawable
import android.widget.Toast
import cn.finalteam.rxgalleryfinal.e.a.d
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.britevex.kandroid.runInBackground
import com.britevex.kandroid.runOnUiThread
import com.quanora.common.extend.loadDrawable
import com.quanora.richtext.span.UploadImageSpan
import com.quanora.richtext.span.UploadVideoSpan
import com.quanora.user.databinding.CommentEditBinding
import com.quanora.user.oss.OssUploader
import com.quanora.user.richtext.activity.CommentEditActivity
import com.quanora.user.richtext.model.include.RichBarModel
import com.quanora.user.utils.ImageCropUtils
import com.quanora.user.widget.EmojiRichEditText
import kotlin.math.min

class CommentModel(val activity: CommentEditActivity) : RichBarModel() {

    /**
     * Calls amplificationListener after storing the value on every set, even an unchanged one. The
     * listener is read at call time, so it may be assigned later.
     */
    val amplification: ObservableBoolean = object : ObservableBoolean(){
        override fun set(value: Boolean) {
            super.set(value)
            amplificationListener?.invoke(value)
        }
    }

    var amplificationListener:((isSystem: Boolean) -> Unit)? = null


    val binding : CommentEditBinding
        get() = activity.binding

    init {
        hasTopic.set(false)
        hasSenior.set(false)
        showComputerBar.set(false)
    }

    /**
     * The result depends on amplification's current value, so callers should ask again after it
     * changes.
     */
    fun getCommentEdit(): EmojiRichEditText {
        return if (amplification.get()) binding.editBig else binding.editSmall
    }

    /**
     * Created on the first upload and shared by image and video uploads.
     */
    private val upload by lazy { UploadModel() }

    fun uploadImage(edit: EmojiRichEditText, event: d) {
        // Building the upload entity and compressing the image run off the main thread. Inserting
        // the span and starting the task run back on the UI thread, because they touch the edit.
        runInBackground {
            val path = event.a().c()
            val upLoadEntity = upload.getUpLoadEntity(path)
            // Stays null until insertImage hands back the span. Every callback uses ?., so while
            // it is null they do nothing.
            var imageSpan: UploadImageSpan? = null
            val drawable = edit.context.loadDrawable(ImageCropUtils.compressImage(upLoadEntity.uploadFilePath))
            runOnUiThread {
                edit.insertImage(drawable) {
                    imageSpan = it
                }

                upload.startSingleOssTask(upLoadEntity, object : OssUploader.UploadCallback{
                    override fun onStart(task: OSSAsyncTask<*>) {
                        imageSpan?.removeCallback = { task.cancel() }
                    }

                    override fun onSuccess(url: String) {
                        imageSpan?.updateImageUrl(url)
                    }

                    override fun onFailure(resultMes: String) {
                        imageSpan?.removeImage()
                        Toast.makeText(edit.context, "图片上传失败", Toast.LENGTH_SHORT).show()
                    }

                    override fun onProgressCallback(currentSize: Long, totalSize: Long) {
                        imageSpan?.updateProgress(currentSize.toFloat(), totalSize.toFloat())
                    }
                })
            }
        }

    }

    fun uploadVideo(edit: EmojiRichEditText, event: d) {
        val path = event.a().c()
        upload.startVideoOssTask(path, object : UploadModel.UpLoadVideoCallBack{
            // Kept on the callback object so the video stage can see the span and cover URL from
            // the cover stage.
            var span : UploadVideoSpan? = null

            var coverUrl : String? = null
            override fun onStartCover(task: OSSAsyncTask<*>, cover: String) {
                span?.removeCallback = { task.cancel() }
                activity.showProgressDialog(DialogInterface.OnCancelListener{
                    task.cancel()
                })

                // With an empty cover no span is inserted, so later span updates do nothing while
                // the dialog still shows.
                if (cover.length > 0) {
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

            // The cover takes the first 10% of the shown progress.
            override fun onProgressCoverCallback(currentSize: Long, totalSize: Long) {
                // For 50 of 100 bytes, progress is 0.5 and the span shows 5 of 100.
                val progress = currentSize.toFloat() / totalSize
                span?.updateProgress(progress * 10, 100f)
            }

            override fun onStartVideo(task: OSSAsyncTask<*>) {
                span?.removeCallback = { task.cancel() }
                // Reuses the dialog opened in onStartCover and points its cancel at the video
                // task.
                activity.changeProgressDialogCancelListener(DialogInterface.OnCancelListener{
                    task.cancel()
                })
            }

            override fun onSuccessVideo(url: String) {
                activity.dismissProgressDialog()
                // URLs are applied only when a non-empty cover URL arrived; otherwise the span is
                // left without them.
                if(coverUrl?.isNullOrEmpty() == false) {
                    span?.updateVideoUrls(coverUrl!!, url)
                }
            }

            override fun onFailureVideo(resultMes: String) {
                activity.dismissProgressDialog()
                span?.removeVideo()
                Toast.makeText(edit.context, "视频上传失败", Toast.LENGTH_SHORT).show()
            }

            // The video fills the rest after the cover's 10%, capped at 98%.
            override fun onProgressVideoCallback(currentSize: Long, totalSize: Long) {
                val progress = currentSize.toFloat() / totalSize
                // At 0.5 this gives 0.5 × 90 + 10 = 55. At 1.0 it gives 100, which is capped to
                // 98.
                span?.updateProgress(min(98f, progress * (100 - 10) + 10), 100f)
            }

        })


    }
}
