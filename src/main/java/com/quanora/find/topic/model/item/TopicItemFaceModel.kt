/*
 * Shows a topic's cover image and, in the master edit state, lets the user replace it through an
 * image picker with a crop step. The constructor registers a listener whose cropAfter sends the
 * cropped path to dataCallBack under PATH and shows it in face. addData shows either localPathFace
 * or the given URL. state is set through setState and is checked only in onFaceClick.
 */
package com.quanora.find.topic.model.item

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import cn.finalteam.rxgalleryfinal.e.a.d
import cn.finalteam.rxgalleryfinal.ui.a
import cn.finalteam.rxgalleryfinal.ui.a.c
import com.quanora.common.activity.BaseActivity
import com.quanora.common.extend.loadImage
import com.quanora.find.R
import com.yalantis.ucrop.model.AspectRatio

class TopicItemFaceModel(private val activity: BaseActivity, private var init: (TopicItemFaceModel) -> Unit) : BaseTopicModel(activity, init as (BaseTopicModel) -> Unit) {

    /**
     * Looked up once, on first access; if binding is null at that moment the lazy value stays null
     * and the image calls below do nothing.
     */
    val face: ImageView? by lazy { binding?.root?.let { it.findViewById<View>(R.id.face) as ImageView } }
    var localPathFace: String = ""

    init {

        a.a().a(object : c {
            override fun cropAfter(o: Any) {
                dataCallBack.invoke(mapOf(PATH to o.toString()))
                face?.let {
                    it.loadImage(o.toString())
                }
            }

            override fun isActivityFinish(): Boolean {
                return true
            }
        })


    }

    fun addData(face: String) {
        // A non-empty localPathFace wins over the passed URL, so with localPathFace "" and face
        // "x.jpg" the view loads "x.jpg".
        val newUrl = if (!TextUtils.isEmpty(localPathFace)) {
            localPathFace
        } else {
            face
        }
        this.face?.let { it.loadImage(newUrl) }
    }


    fun onFaceClick(v: View) {
        //只有修改状态下才能编辑图片
        if (state == MASTER_EDIT_STATE) {
            // The picker opens with a square crop ratio of 30 by 30.
            cn.finalteam.rxgalleryfinal.a.a(activity).a().c().a(0, AspectRatio("3:3", 30F, 30F)).e().a(cn.finalteam.rxgalleryfinal.b.c.GLIDE).a(object : cn.finalteam.rxgalleryfinal.e.c<d>() {
                protected override fun onEvent(imageRadioResultEvent: d) {

                }
            }).f()

        }

    }

    override fun setState(state: Int) {
        this.state = state
    }
}
