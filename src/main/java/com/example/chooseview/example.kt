/*
 * Activity that registers three listener objects with the gallery library in onCreate and, in
 * click(), starts one builder chain per view id, each ending in f() with a subscriber whose
 * onEvent handles the incoming object. Results are shown in the synthetic result view or as
 * toasts. The text2 chain stores its returned list in mediaList and passes it into the next text2
 * chain. The text1 result is also handed to prefixKey, which makes two library calls with prefixed
 * output files.
 */
package com.example.chooseview

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import cn.finalteam.rxgalleryfinal.e.a.d
import cn.finalteam.rxgalleryfinal.g.f
import cn.finalteam.rxgalleryfinal.ui.a.b_2
import cn.finalteam.rxgalleryfinal.ui.a.c
import com.example.chooseview.databinding.ActivityGalleryBinding
import com.quanora.common.activity.BaseActivity
import com.yalantis.ucrop.model.AspectRatio
import kotlinx.android.synthetic.main.activity_gallery.*
import java.io.File

class example : BaseActivity() {

    /**
     * Null until the first text2 result arrives; after that it holds the latest list, which the
     * next text2 click passes back into the builder when it is non-empty.
     */
    private var mediaList: List<MediaBean>? = null
    private var binding: ActivityGalleryBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DataBindingUtil sets the layout and returns its generated binding; the synthetic result
        // view used in click() resolves against this same layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gallery)
        // The two-argument a shows one of two toasts depending on selected; the three-argument
        // overload puts maxCount into its message, so maxCount 8 gives a message naming 8 images.
        cn.finalteam.rxgalleryfinal.ui.a_2.a().a(object : b_2  {
            override fun a(item: Any, selected: Boolean) {
                Toast.makeText(baseContext, if (selected) "选中" else "取消选中", Toast.LENGTH_SHORT).show()
            }

            override fun a(item: Any, selected: Boolean, maxCount: Int) {
                Toast.makeText(baseContext, "你最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show()
            }
        })
        cn.finalteam.rxgalleryfinal.ui.a_2.a().a(object : c {
            // This object's isActivityFinish returns true on every call, and its cropAfter shows
            // the item's string form in a toast.
            override fun isActivityFinish(): Boolean {
                return true
            }

            override fun cropAfter(item: Any) {
                Toast.makeText(baseContext, item.toString(), Toast.LENGTH_SHORT).show()
            }
        })

        // SelectLogListener is a stateless object, so every onCreate registers the same instance.
        cn.finalteam.rxgalleryfinal.ui.a_2.a().a(SelectLogListener)
    }


    /**
     * prefix naming for file
     */

    fun prefixKey(originalPath: String) {
        // The string returned here becomes the parent directory for both output files.
        val file = File(cn.finalteam.rxgalleryfinal.b_2.a())
        // Both calls get the same originalPath; they differ only in the yasuo1_ or yasuo2_ prefix
        // on the name from f.c and in the trailing 1 or 2.
        cn.finalteam.rxgalleryfinal.g.a_2.a(File(file, "yasuo1_" + f.c(originalPath)), originalPath, 1)
        cn.finalteam.rxgalleryfinal.g.a_2.a(File(file, "yasuo2_" + f.c(originalPath)), originalPath, 2)

    }

    fun click(v: View) {
        // Only text1, text2 and text3 are handled; any other view id does nothing.
        when(v.id) {
            R.id.text1 -> {
                cn.finalteam.rxgalleryfinal.a_2.a(this)
                        .a()
                        .c()
                        .a(0, AspectRatio("3:3", 30f, 30f))
                        .e()
                        .a(cn.finalteam.rxgalleryfinal.b.c.GLIDE)
                        .a(object : cn.finalteam.rxgalleryfinal.e.c<Any>() {
                            public override fun onEvent(o: Any) {
                                // The cast assumes each event is a d; an object of any other type
                                // throws ClassCastException.
                                handleRadioResult(o as d)
                            }

                            private fun handleRadioResult(imageRadioResultEvent: d) {
                                // The same string from a().c() is shown in result and then passed
                                // to prefixKey, so both prefixed files derive from it.
                                result.text = imageRadioResultEvent.a().c()
                                prefixKey(imageRadioResultEvent.a().c())
                            }
                        })
                        .f()
            }
            R.id.text2 -> {
                val rxGalleryFinal = cn.finalteam.rxgalleryfinal.a_2.a(this)
                        .a()
                        .d()
                //Support reselection
                if (mediaList != null && !mediaList!!.isEmpty()) {
                    // Only a previous non-empty result is passed back; on the first click
                    // mediaList is null and this step is skipped.
                    rxGalleryFinal.a(mediaList!!)
                }
                rxGalleryFinal
                        .a(8)
                        .a(cn.finalteam.rxgalleryfinal.b.c.GLIDE)
                        .a(object : cn.finalteam.rxgalleryfinal.e.c<Any>() {

                            override fun onEvent(o: Any) {
                                handleMultipleResult(o as cn.finalteam.rxgalleryfinal.e.a.c)
                            }

                            private fun handleMultipleResult(imageMultipleResultEvent: cn.finalteam.rxgalleryfinal.e.a.c) {
                                // Replacing mediaList here is what lets the next text2 click pass
                                // these items back in.
                                mediaList = imageMultipleResultEvent.a()
                                var showresult = ""
                                // Each item adds its c() string plus CRLF and is logged, so two
                                // items give two lines with a trailing break.
                                for (mediaBean in mediaList!!) {
                                    Log.i("zhangsan", mediaBean.c())
                                    showresult += mediaBean.c() + "\r\n"
                                }
                                result.text = showresult
                                // The count is the size of the event's list, so three items give a
                                // toast reporting 3.
                                Toast.makeText(baseContext, "已选择" + imageMultipleResultEvent.a().size + "张图片", Toast.LENGTH_SHORT).show()
                            }


                            override fun onComplete() {
                                // Calling super first keeps the base subscriber's completion
                                // handling before the toast is shown.
                                super.onComplete()
                                Toast.makeText(baseContext, "OVER", Toast.LENGTH_SHORT).show()
                            }
                        })
                        .f()
            }
            R.id.text3 -> {
                cn.finalteam.rxgalleryfinal.a_2.a(this)
                        .c()
                        .b()
                        .a(cn.finalteam.rxgalleryfinal.b.c.GLIDE)
                        .a(object : cn.finalteam.rxgalleryfinal.e.c<Any>() {
                            public override fun onEvent(o: Any) {
                                handleRadioResult(o as d)
                            }

                            private fun handleRadioResult(imageRadioResultEvent: d) {
                                // This chain only shows a toast through applicationContext; it
                                // neither updates result nor calls prefixKey.
                                Toast.makeText(applicationContext, imageRadioResultEvent.a().c(), Toast.LENGTH_SHORT).show()
                            }
                        })
                        .f()
            }
        }
    }

    /**
     * Logs each boolean passed to a and holds no state, so one shared instance serves every
     * registration.
     */
    private object SelectLogListener : cn.finalteam.rxgalleryfinal.ui.a.a_2  {
        override fun a(selected: Boolean) {
            Log.i("zhangsan", "asdfadsf   " + selected)
        }
    }
}
