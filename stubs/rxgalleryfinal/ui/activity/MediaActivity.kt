// Stand-in for RxGalleryFinal's gallery screen (cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity, not served):
// lists the device's images or videos from MediaStore and hands the choice (cropped if asked) back to the session.
package cn.finalteam.rxgalleryfinal.ui.activity

import android.app.Activity
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi
import cn.finalteam.rxgalleryfinal.bean.ImageCropBean
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener
import cn.finalteam.rxgalleryfinal.utils.BitmapUtils
import com.bumptech.glide.Glide
import java.io.File

class MediaActivity : Activity() {
    private var session: RxGalleryFinal? = null
    private val items = ArrayList<MediaBean>()
    private val checked = LinkedHashSet<MediaBean>()
    private lateinit var adapter: BaseAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val session = RxGalleryFinal.session
        if (session == null) {
            finish()
            return
        }
        this.session = session
        checked.addAll(session.selected)
        val listener = RxGalleryListener.getInstance()

        val bar = LinearLayout(this)
        bar.addView(TextView(this).apply { text = if (session.image) "图片" else "视频" },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        if (!session.radio) {
            if (session.image) {
                bar.addView(CheckBox(this).apply {
                    text = "原图"
                    setOnCheckedChangeListener { _, isChecked -> listener.rawListener?.a(isChecked) }
                })
            }
            bar.addView(Button(this).apply {
                text = "确定"
                setOnClickListener { deliverMultiple() }
            })
        }

        adapter = object : BaseAdapter() {
            override fun getCount() = items.size
            override fun getItem(position: Int) = items[position]
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val row = convertView as? LinearLayout ?: LinearLayout(this@MediaActivity).apply {
                    val side = (64 * resources.displayMetrics.density).toInt()
                    addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }, LinearLayout.LayoutParams(side, side))
                    addView(CheckedTextView(context).apply { checkMarkDrawable = null },
                            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                }
                val bean = items[position]
                // Thumbnails load only when the session's loader is Glide. With any other
                // ImageLoaderType, the row's image stays empty in this stub, unlike
                // RxGalleryFinal, which draws thumbnails with whichever loader was configured.
                if (session.imageLoader == ImageLoaderType.GLIDE) {
                    Glide.with(this@MediaActivity).load(File(bean.originalPath)).into(row.getChildAt(0) as ImageView)
                }
                (row.getChildAt(1) as CheckedTextView).apply {
                    text = File(bean.originalPath).name
                    isChecked = bean in checked
                }
                return row
            }
        }
        val list = ListView(this)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ -> onPick(items[position]) }

        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar)
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        loadMedia(session.image)
    }

    private fun loadMedia(image: Boolean) {
        val uri = if (image) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        try {
            contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT),
                    null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use { cursor ->
                while (cursor.moveToNext()) {
                    cursor.getString(0)?.let { items.add(MediaBean(it, cursor.getInt(1), cursor.getInt(2))) }
                }
            }
        } catch (e: SecurityException) {
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show()
        }
        adapter.notifyDataSetChanged()
    }

    private fun onPick(bean: MediaBean) {
        val session = session ?: return
        if (session.radio) deliverRadio(session, bean) else toggle(session, bean)
    }

    private fun deliverRadio(session: RxGalleryFinal, bean: MediaBean) {
        if (!(session.image && session.crop)) {
            session.subscriber?.post(ImageRadioResultEvent(ImageCropBean(bean.originalPath, null, bean.width, bean.height)))
            finish()
            return
        }
        val ratio = session.aspectRatio
        val dir = RxGalleryFinalApi.imgSaveRxCropDir ?: File(cacheDir, "crop")
        // This crop cuts the centre of the image to the aspect ratio without showing a crop
        // screen, unlike RxGalleryFinal, which opens the UCrop screen so the user chooses the
        // area.
        val cropped = BitmapUtils.crop(bean.originalPath, ratio?.aspectRatioX ?: 1f, ratio?.aspectRatioY ?: 1f, dir)
        if (cropped == null) {
            Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show()
            return
        }
        session.subscriber?.post(ImageRadioResultEvent(ImageCropBean(bean.originalPath, cropped.absolutePath)))
        val listener = RxGalleryListener.getInstance().radioListener
        listener?.cropAfter(cropped)
        if (listener == null || listener.isActivityFinish()) finish()
    }

    private fun toggle(session: RxGalleryFinal, bean: MediaBean) {
        val listener = RxGalleryListener.getInstance()
        when {
            checked.remove(bean) -> {
                listener.multiListener?.a(bean, false)
                listener.selectListener?.a(false)
            }
            checked.size >= session.maxSize -> listener.multiListener?.a(bean, false, session.maxSize)
            else -> {
                checked.add(bean)
                listener.multiListener?.a(bean, true)
                listener.selectListener?.a(true)
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun deliverMultiple() {
        session?.subscriber?.post(ImageMultipleResultEvent(checked.toMutableList()))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (RxGalleryFinal.session === session) RxGalleryFinal.session = null
    }
}
