/*
 * Full-screen photo gallery opened through its router path with a list of PhotoEntity items and a
 * starting index. A ViewPager shows one page per photo; each page fetches its photo as a file with
 * Glide, then shows GIFs in a PhotoView and other images in a zoomable SubsamplingScaleImageView.
 * The page-change listener keeps currentIndex, the dot row and the "n/total" title in step. The
 * toolbar's right button acts on currentIndex, either switching that photo's URL and rebuilding
 * its page or saving the file to storage. Tapping an image closes the activity.
 */
package com.quanora.user.photoview

import android.databinding.DataBindingUtil
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import cn.finalteam.rxgalleryfinal.g.a_2
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.example.constants.BundleKeys
import com.quanora.common.activity.BaseActivity
import com.quanora.common.glide.GlideApp
import com.quanora.common.storage.CacheDirManager
import com.quanora.common.util.BitmapSizeReader
import com.quanora.common.util.FileUtils
import com.quanora.user.R
import com.quanora.user.databinding.ActivityPhotoViewBinding
import com.quanora.user.dialog.PictureDialog
import kotlinx.android.synthetic.main.activity_photo_view.*
import uk.co.senab.photoview.PhotoView
import java.io.File

@Route(path = "/PhotoView/MyPhoto")
class MyPhotoView: BaseActivity() {

    companion object {
        /**
         * Builds the route with the photo list and the enter and exit animations. Only a positive
         * curIndex is put in the extras; for 0 or less the extra is left out.
         */
        fun navigate(photoList : ArrayList<out Parcelable>, curIndex : Int) {
            val postcard = ARouter.getInstance().build("/PhotoView/MyPhoto")
                    .withParcelableArrayList("photo_list", photoList)
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
            if (curIndex > 0) {
                postcard.withInt("cur_item", curIndex)
            }
            postcard.navigation()
        }
    }

    /**
     * Lets the anonymous Glide targets below refer to the activity, since this inside them means
     * the target.
     */
    val activity : MyPhotoView = this
    private lateinit var binding : ActivityPhotoViewBinding

    /**
     * Filled once in onCreate from the intent; SamplePagerAdapter reads it for both page count and
     * page content.
     */
    val mUrls : MutableList<PhotoEntity> by lazy {
        arrayListOf<PhotoEntity>()
    }

    /**
     * Index of the visible page. Both right-button actions and getItemPosition depend on it
     * matching the page on screen.
     */
    var currentIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_view)
        currentIndex = intent.getIntExtra(BundleKeys.curItemKey, 0)
        // Throws if the intent carries no photo list.
        mUrls.addAll(intent.getParcelableArrayListExtra<PhotoEntity>(BundleKeys.photoListKey)!!)
        setupDefaultToolbar()
        enableRightImage(R.drawable.icon_more)
        setTitleColor(ContextCompat.getColor(this@MyPhotoView, R.color.white))
        setToolbarBackgroundColor(ContextCompat.getColor(this@MyPhotoView, R.color.black))

        // A single photo gets no counter title; otherwise the 0-based index is shown 1-based, so
        // index 2 of 5 photos reads 3/5.
        if (mUrls.size > 1) {
            setTitleText("${currentIndex+1}/${mUrls.size}")
        }
        // Keeps one page on each side of the current one, so neighbours start loading before a
        // swipe reaches them.
        viewpager.offscreenPageLimit = 1
        if (viewpager != null) {
            viewpager.adapter = SamplePagerAdapter()
            viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(position: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Moves the selected dot, refreshes the title and records the position, so later
                // actions target the page now shown.
                override fun onPageSelected(position: Int) {
                    if (dotview != null) {
                        dotview.selectDot(position)
                        if (mUrls.size > 1) {
                            setTitleText("${position+1}/${mUrls.size}")
                        }
                    }
                    this@MyPhotoView.currentIndex = position
                }

            })

            // Set after the listener is attached, so the jump to the starting photo goes through
            // the same listener.
            viewpager.currentItem = currentIndex
        }

        // Dots are built after the pager is set up, and selectDot does nothing on an empty list,
        // so the starting dot is marked here.
        if (dotview != null) {
            dotview.setDotNum(mUrls.size)
            dotview.selectDot(currentIndex)
        }
    }

    override fun onRightImageClick() {
        super.onRightImageClick()
        // The dialog hands this callback a Boolean: true switches the current photo to its derived
        // url, false downloads and saves it.
        PictureDialog(this) {
            if (it) {
                // Later loads of this photo now use the derived address; notifyDataSetChanged goes
                // through getItemPosition, which rebuilds only the current page so it reloads.
                mUrls[currentIndex].oriUrl = mUrls[currentIndex].url
                val pagerAdapte = viewpager.adapter
                pagerAdapte?.notifyDataSetChanged()
            } else {
                // Loads as a file, so the saved copy is the fetched file's bytes rather than a
                // re-encoded bitmap.
                GlideApp.with(activity).asFile().load(mUrls[currentIndex].oriUrl).into(object : SimpleTarget<File>() {
                    override fun onStart() {
                        super.onStart()
                        Toast.makeText(activity, "正在下载图片", Toast.LENGTH_SHORT).show()
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show()
                    }

                    // Copies the file into the external media directory when external storage is
                    // mounted, else into the internal picture directory, named by the current time
                    // in milliseconds. It then passes the copy to FileUtils.scanImage and shows
                    // the path.
                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        if (CacheDirManager.getExternalCache().isExternalMounted()) {
                            val root = CacheDirManager.getExternalCache().getMediaDir(CacheDirManager.MediaType2.Photo)
                            val file = File(root, "${System.currentTimeMillis()}.jpg")
                            FileUtils.copyFile(resource.absolutePath, file.absolutePath)
                            FileUtils.scanImage(activity, file)
                            Toast.makeText(activity, "图片保存至：${file.absolutePath}", Toast.LENGTH_SHORT).show()
                        } else {
                            val root = CacheDirManager.getInternalCache().getDir(CacheDirManager.InterneCacheType.Picture)
                            val file = File(root, "${System.currentTimeMillis()}.jpg")
                            FileUtils.copyFile(resource.absolutePath, file.absolutePath)
                            FileUtils.scanImage(activity, file)
                            Toast.makeText(activity, "图片保存至：${file.absolutePath}", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }
        }.show()
    }

    inner class SamplePagerAdapter : PagerAdapter() {

        /**
         * Each page's key object is its root view, which is why isViewFromObject compares by
         * identity and destroyItem casts the object back to a View.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return createPageView(container, position)
        }

        override fun getCount(): Int {
            return mUrls.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Adds the page to the container at once and starts an asynchronous file load; the load
         * callbacks later decide which of the two viewers appears.
         */
        fun createPageView(container: ViewGroup, position: Int): View {
            val photoLayout = layoutInflater.inflate(R.layout.layout_photo_view, null)
            val subsamplingScaleImageView = photoLayout.findViewById<SubsamplingScaleImageView>(R.id.sub_image_view)
            val photoImageView = photoLayout.findViewById<PhotoView>(R.id.photo_image_view)
            val loading = photoLayout.findViewById<ProgressBar>(R.id.loading)

            // getItemPosition reads this tag to find the page showing currentIndex.
            photoLayout.setTag(R.id.tag_photo, position)

            GlideApp.with(activity).asFile().load(mUrls[position].oriUrl).into(object : SimpleTarget<File>() {
                // While loading, only the progress bar is visible; both viewers stay hidden until
                // onResourceReady picks one.
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    loading.visibility = View.VISIBLE
                    photoImageView.visibility = View.INVISIBLE
                    subsamplingScaleImageView.visibility = View.INVISIBLE
                }

                // Hides only the spinner, so a failed page stays blank.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    loading.visibility = View.GONE
                    Toast.makeText(activity, "图片加载失败", Toast.LENGTH_SHORT).show()
                }

                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    // GIFs go to the PhotoView through a second Glide request; the spinner stays
                    // up until that request succeeds or fails.
                    if (FileUtils.isGif(resource.absolutePath)) {
                        photoImageView.visibility = View.VISIBLE
                        GlideApp.with(activity).load(resource).listener(object : RequestListener<Drawable> {

                            override fun onResourceReady(resource: Drawable?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>?, dataSource: com.bumptech.glide.load.DataSource?, isFirstResource: Boolean): Boolean {
                                loading.visibility = View.GONE
                                // Returning false leaves the request to set the drawable on
                                // photoImageView as usual.
                                return false
                            }

                            override fun onLoadFailed(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                loading.visibility = View.GONE
                                return false
                            }

                        }).into(photoImageView)
                        photoImageView.setOnClickListener {
                            finish()
                        }
                    } else {
                        loading.visibility = View.GONE
                        subsamplingScaleImageView.visibility = View.VISIBLE
                        // Allows zooming to 15 display pixels per source pixel.
                        subsamplingScaleImageView.maxScale = 15f
                        subsamplingScaleImageView.isZoomEnabled = true

                        val size = IntArray(2)
                        BitmapSizeReader.readImageSize(resource, size)
                        // Width and height are swapped for images rotated by 90 or 270 degrees
                        val orientation = a_2.a(Uri.fromFile(resource).toString())
                        // With a 4000×3000 reading and a 90-degree rotation, size0 is 3000 and
                        // size1 is 4000, the dimensions as displayed.
                        val size0 = if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            size[1]
                        } else {
                            size[0]
                        }
                        val size1 = if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            size[0]
                        } else {
                            size[1]
                        }

                        // Thresholds are two thirds of the screen, divided before multiplying: on
                        // 1080×1920 they are 720 and 1280. A 600×800 image is below both and gets
                        // the custom type; 3000×2000 gets center-inside, while 1000×3000 is taller
                        // than wide and gets center-crop.
                        if ((size0 < resources.displayMetrics.widthPixels / 3 * 2) && (size1 < resources.displayMetrics.heightPixels / 3 * 2)) {
                            subsamplingScaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
                        } else if (size0 >= size1) {
                            subsamplingScaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE)
                        } else {
                            subsamplingScaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                        }

                        val spec = ImageSource.uri(Uri.fromFile(resource))
                        subsamplingScaleImageView.setImage(spec)
                        subsamplingScaleImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER)

                        subsamplingScaleImageView.setOnClickListener {
                            finish()
                        }
                    }
                }
            })
            // MATCH_PARENT makes each page fill the pager.
            container.addView(photoLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return photoLayout
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Called when a page leaves the offscreen limit or is rebuilt; the removed view's
            // Glide target stays with it.
            container.removeView(`object` as View)
        }

        // The page of the current item is recreated on notifyDataSetChanged
        override fun getItemPosition(`object`: Any): Int {
            // Tags are boxed Ints, so == compares values; every other page keeps its view and
            // loaded image.
            return if ((`object` as View).getTag(R.id.tag_photo) == currentIndex) {
                PagerAdapter.POSITION_NONE
            } else {
                PagerAdapter.POSITION_UNCHANGED
            }
        }
    }
}
