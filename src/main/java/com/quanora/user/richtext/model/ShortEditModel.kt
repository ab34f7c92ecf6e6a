/*
 * Backs the short-post editor screen by holding one attached video or a set of picked images,
 * drawing their previews, and uploading them through a lazily created UploadModel. For a video,
 * showVideo records the local path, and uploadVideo later sends the cover and then the video,
 * setting coverUrl and videoUrl. For images, setImages fills imageLists and rebuilds a
 * FlexboxLayout of deletable thumbnails, and uploadImages sends every original path in one batch
 * to fill imageUrls. The isImage and isVideo flags report each change through
 * isVideoOrImageListener. The activity's progress dialog and the close buttons can cancel the
 * running OSS task.
 */
package com.quanora.user.richtext.model

import android.content.DialogInterface
import android.databinding.ObservableBoolean
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.finalteam.rxgalleryfinal.bean.MediaBean
import cn.finalteam.rxgalleryfinal.e.a.c

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.google.android.flexbox.FlexboxLayout
import com.quanora.common.extend.loadImage
import com.quanora.user.R
import com.quanora.user.databinding.ActivityShortEditBinding
import com.quanora.user.oss.OssUploader
import com.quanora.user.richtext.activity.ShortEditActivity
import com.quanora.user.richtext.model.include.RichBarModel
import com.quanora.user.widget.EmojiRichEditText

/**
 * Editor state for one screen. It reads its binding and text field from the given activity each
 * time they are used.
 */
class ShortEditModel(val activity: ShortEditActivity) : RichBarModel() {

    /**
     * Passed as the last argument to startMultiOssTask in uploadImages. removeImage resets it to
     * false.
     */
    var isRawImage: Boolean = false

    /**
     * Every set also calls isVideoOrImageListener with true as the first argument, so the listener
     * hears about image changes even when the value stays the same.
     */
    val isImage = object : ObservableBoolean() {
        override fun set(value: Boolean) {
            super.set(value)
            isVideoOrImageListener?.invoke(true, value);
        }
    }

    /**
     * Like isImage, but it reports to the listener with false as the first argument.
     */
    val isVideo = object : ObservableBoolean() {
        override fun set(value: Boolean) {
            super.set(value)
            isVideoOrImageListener?.invoke(false, value);
        }
    }

    val binding: ActivityShortEditBinding
        get() = activity.binding

    val shortEdit: EmojiRichEditText
        get() = binding.etContent;

    /**
     * Turns off the font and link flags inherited from RichBarModel for this editor.
     */
    init {
        hasFont.set(false)
        hasLink.set(false)
    }

    /**
     * 回调：第一个参数表示是图片(true)还是视频(false)，第二个参数是其新的状态
     * */
    var isVideoOrImageListener: ((Boolean, Boolean) -> Unit)? = null;
    /**
     * Drops both uploaded URLs and the local path. The listener then receives (false, false)
     * through isVideo.
     */
    fun removeVideo() {
        coverUrl = null;
        videoUrl = null;
        coverPath = null;
        isVideo.set(false)
    }

    /**
     * Marks a video as present and keeps its local path for uploadVideo, but uploads nothing. The
     * cover preview comes from a frame taken out of the local file.
     */
    fun showVideo(root: RelativeLayout, path: String) {
        val coverView = root.findViewById(R.id.video_cover) as ImageView
        val closeView = root.findViewById(R.id.video_close) as ImageView
        isVideo.set(true)
        coverPath = path
        coverView.loadImage(OssUploader.extractVideoFrame(path))
        closeView.setOnClickListener {
            removeVideo()
            coverView.setImageDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    var coverUrl: String? = null;
    var videoUrl: String? = null;
    var coverPath: String? = null;

    /**
     * 上传视频
     */
    fun uploadVideo(root: RelativeLayout, result: (Boolean) -> Unit) {
        // A local copy lets the null check smart-cast the value. When no path is stored, it clears
        // the video state and returns without starting an upload.
        val coverPath = this.coverPath
        if (coverPath == null) {
            removeVideo()
            return;
        }

        val progressView = root.findViewById(R.id.video_progress) as TextView
        val coverView = root.findViewById(R.id.video_cover) as ImageView
        val closeView = root.findViewById(R.id.video_close) as ImageView

        // Progress is split into two parts: the cover fills 0–10% and the video fills 10–98%.
        progressView.text = "0%"

        upload.startVideoOssTask(coverPath, object : UploadModel.UpLoadVideoCallBack {
            // From now until the video task starts, the close button and cancelling the dialog
            // both cancel the cover task, clear the video and report false.
            override fun onStartCover(task: OSSAsyncTask<*>, cover: String) {
                closeView.setOnClickListener {
                    task.cancel()
                    removeVideo()
                    result(false)
                    coverView.setImageDrawable(ColorDrawable(Color.TRANSPARENT))
                }

                activity.showProgressDialog(DialogInterface.OnCancelListener {
                    task.cancel()
                    removeVideo()
                    result(false)
                    coverView.setImageDrawable(ColorDrawable(Color.TRANSPARENT))
                })
            }

            // A successful cover only records its URL. The dialog stays open because the video
            // upload still has to run.
            override fun onSuccessCover(url: String) {
                coverUrl = url
            }

            override fun onFailureCover(msg: String) {
                activity.dismissProgressDialog()
                removeVideo()
                result(false)
                coverView.setImageDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            override fun onProgressCoverCallback(currentSize: Long, totalSize: Long) {
                // The cover share is scaled to 10, so 512 of 1024 bytes gives (0.5 × 10) = 5%.
                val progress = (currentSize.toFloat() / totalSize.toFloat() * 10).toInt()
                progressView.text = "${progress}%"
            }

            override fun onStartVideo(task: OSSAsyncTask<*>) {
                closeView.setOnClickListener {
                    task.cancel()
                    removeVideo()
                    result(false)
                    coverView.setImageDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                // Keeps the dialog that is already showing and points its cancel action at the
                // video task.
                activity.changeProgressDialogCancelListener(DialogInterface.OnCancelListener {
                    task.cancel()
                    removeVideo()
                    result(false)
                    coverView.setImageDrawable(ColorDrawable(Color.TRANSPARENT))
                })
            }

            // Only path that reports true. Both URLs are set by now.
            override fun onSuccessVideo(url: String) {
                activity.dismissProgressDialog()
                videoUrl = url
                isVideo.set(true)
                result(true)
            }

            override fun onFailureVideo(msg: String) {
                activity.dismissProgressDialog()
                removeVideo()
                result(false)
                coverView.setImageDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            override fun onProgressVideoCallback(currentSize: Long, totalSize: Long) {
                // The video share is mapped onto 10–100 and then capped at 98. For example,
                // 512/1024 gives 0.5 × 90 + 10 = 55%, and a finished upload gives 100, which is
                // shown as 98%.
                val progress = (currentSize.toFloat() / totalSize.toFloat() * 90 + 10).toInt()
                progressView.text = "${Math.min(98, progress)}%"
            }
        })
    }

    var aid: String? = null;
    var imageUrls: MutableList<String>? = null;
    /**
     * Each of these fields is only stored here; this model never reads them.
     */
    var tags: List<TagModel>? = null;

    var imageLists: MutableList<MediaBean>? = null;
    var imageEvent: c? = null;

    /**
     * Replaces the current image list with the list from the event and redraws the thumbnails.
     * image_iv is the picker button that the "+" tile forwards its clicks to.
     */
    fun setImages(images: FlexboxLayout, image_iv: ImageView, event: c) {
        imageEvent = event;
        imageLists = event.a();
        addImageView(images, image_iv);
    }

    /**
     * Clears every image field. isImage.set(false) tells the listener that the images are gone.
     */
    fun removeImage() {
        imageUrls = null;
        imageLists = null;
        imageEvent = null;
        isRawImage = false;
        isImage.set(false)
    }

    /**
     * 上传图片
     */
    fun uploadImages(result: (Boolean) -> Unit) {
        // With no images it returns without showing a dialog and without calling result.
        if (imageLists == null || imageLists!!.isEmpty())
            return;
        // A fresh list is made before starting, so onSuccess can add the returned URLs. onFailure
        // sets it back to null.
        imageUrls = mutableListOf();

        val uris = mutableListOf<String>();
        imageLists!!.forEach {
            uris.add(it.originalPath)
        }

        upload.startMultiOssTask(uris, object : OssUploader.BatchUploadCallback {
            override fun onProgressCallback(currentSize: Long, totalSize: Long) {
                super.onProgressCallback(currentSize, totalSize)
            }

            override fun onStart(task: OSSAsyncTask<*>) {
                activity.showProgressDialog(DialogInterface.OnCancelListener {
                    task.cancel()
                })
            }

            // Moves the dialog's cancel action onto the next task in the batch.
            override fun onNext(task: OSSAsyncTask<*>) {
                activity.changeProgressDialogCancelListener(DialogInterface.OnCancelListener {
                    task.cancel()
                })
            }

            override fun onSuccess(urls: List<String>) {
                activity.dismissProgressDialog();
                imageUrls?.addAll(urls);
                result(true)
            }

            override fun onFailure(msg: String) {
                activity.dismissProgressDialog()
                imageUrls = null
                result(false)
            }
        }, isRawImage)
    }

    /**
     * Created on first use and shared by the video and image uploads.
     */
    private val upload by lazy { UploadModel() }

    /**
     * Stores the picker button first, because addBtView inflates from its context on first access.
     */
    private fun addImageView(layout1: FlexboxLayout, imageButton: View) {
        this.imageButton = imageButton;

        //在选择完图片的事件中，限制图片上传个数为9个，如果图片已经有9张了，就不显示'+'号按钮
        val isShowImage = (imageLists?.isNotEmpty()) ?: false;
        isImage.set(isShowImage);

        // Rebuilds the layout from scratch: one thumbnail per image, then the "+" tile only while
        // there are fewer than 9 images. For example, 9 images gives 9 children and 3 images gives
        // 4.
        layout1.removeAllViews()
        imageLists?.let {
            for (i in it) {
                layout1.addView(getImageView(layout1, i))
            }
            if (it.size < 9)
                layout1.addView(addBtView)
        }
    }

    private var imageButton: View? = null;
    /**
     * Inflated once and reused, so the layout can look it up with indexOfChild. Clicking it
     * forwards the click to the stored picker button.
     */
    private val addBtView by lazy {
        LayoutInflater.from(imageButton!!.context).inflate(R.layout.layout_user_rich_add_image, null)
                .apply {
                    this.setOnClickListener {
                        imageButton!!.callOnClick()
                    }
                }
    }

    /**
     * 生成一个可删除的图片view
     */
    private fun getImageView(flexboxLayout: FlexboxLayout, image: MediaBean): View {

        // Each thumbnail's close button removes its own MediaBean from imageLists and its own view
        // from the layout.
        return LayoutInflater.from(flexboxLayout.context).inflate(R.layout.layout_user_rich_image, null)
                .apply {
                    (findViewById(R.id.image) as ImageView).loadImage(image.originalPath)
                    (findViewById(R.id.close) as ImageView).setOnClickListener {
                        imageLists!!.remove(image)
                        flexboxLayout.removeView(this)
                        // The tile is missing only when the list was full at 9, so one removal
                        // makes room to show it again. When the tile is the only child left, every
                        // image is gone, so the list is set to null and isImage is set to false.
                        if (flexboxLayout.indexOfChild(addBtView) == -1) {//如果没有添加按钮的话，就添加添加按钮
                            flexboxLayout.addView(addBtView)
                        } else if (flexboxLayout.childCount == 1) {//如果有添加按钮，就可能已经删除了所有的图片，只剩下了添加按钮了
                            isImage.set(false);
                            imageLists = null;
                            flexboxLayout.removeAllViews()
                        }
                    }
                }
    }
}
