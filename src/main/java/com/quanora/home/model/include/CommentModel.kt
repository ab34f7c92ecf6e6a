/*
 * Serves as a per-item view model for a RecyclerView adapter: it keeps praise, comment and forward
 * counts as observable numbers mirrored into formatted strings, tracks the praise toggle, and
 * draws tag views and an overlapping row of avatar faces. The adapter is expected to call
 * onBindModelContext first, which sets context and activity, then onCreateViewHolder and
 * onBindViewHolder, which capture the binding, item and holder; most other members read context or
 * binding and so depend on that order. Tag and face rendering is deferred: addItemTags stores a
 * closure and the face methods store a list, and neither reaches the screen until the layout hands
 * its views to bindTagLinear or bindPileLayout. Clicks are dispatched by view id to optional
 * listener lambdas.
 */
package com.quanora.home.model.include

import android.content.Context
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableLong
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.common.extend.loadImage
import com.quanora.common.extend.setMargins2
import com.quanora.common.extend.tintDrawable
import com.quanora.common.extend.viewDpToPx
import com.quanora.common.model.ObservableModel
import com.quanora.common.util.CircleBorderTransform
import com.quanora.home.R
import com.quanora.home.model.function.TopicFunModel
import com.quanora.home.utils.HomeItemHelper
import com.britevex.kandroid.postDelayed

/**
 * comment功能model
 */
open class CommentModel : ObservableModel(), UniversalAdapter.ItemCallback {

    lateinit var context: Context
    private var praiseIv: ImageView? = null
    lateinit var activity: BaseActivity
    lateinit var adapter: UniversalAdapter
    lateinit var binding: ViewDataBinding
    var holder: UniversalAdapter.ViewHolder? = null
    /**
     * Reads ignore the stored field and come from the holder's adapterPosition, or 0 while holder
     * is null (before onCreateViewHolder runs).
     */
    var position: Int = 0
        get() = holder?.adapterPosition ?: 0
    lateinit var itemModel: UniversalAdapter.MultiItemModel<*>
    private var faces: ArrayList<String>? = null
    private var pileLayout: FlexboxLayout? = null
    var clickCloseListener: (() -> Unit)? = null
    var clickItemInfoListener: (() -> Unit)? = null
    private var tagsListener: ((LinearLayout) -> Unit)? = null
    var clickPraiseListener: (() -> Unit)? = null
    var clickUserInfoListener: ((String) -> Unit)? = null
    /**
     * Scroll callbacks collected through addOnScrollListener; the list is created on first access.
     */
    val onScrollListeners: ArrayList<(recyclerView: RecyclerView, isVertical: Boolean, scrollState: Int) -> Unit> by lazy {
        ArrayList<(RecyclerView, Boolean, Int) -> Unit>()
    }

    val replyText = ObservableField<String>()
    val praiseText = ObservableField<String>("0")
    val commentText = ObservableField<String>("0")
    val forwardText = ObservableField<String>("0")
    var clickForwardListener: (() -> Unit)? = null
    var clickCommentListener: (() -> Unit)? = null

    var clickCommentDetailListener: (() -> Unit)? = null
    /**
     * Overriding set keeps praiseText in step with the number; formatting reads context, so
     * setting any of these counters before onBindModelContext throws on the uninitialized
     * lateinit.
     */
    val praiseSize: ObservableLong = object : ObservableLong() {
        override fun set(value: Long) {
            super.set(value)
            praiseText.set(HomeItemHelper.formatCount(context, value))
        }
    }
    val commentSize: ObservableLong = object : ObservableLong() {
        override fun set(value: Long) {
            super.set(value)
            commentText.set(HomeItemHelper.formatCount(context, value))
        }
    }
    val forwardSize: ObservableLong = object : ObservableLong() {
        override fun set(value: Long) {
            super.set(value)
            forwardText.set(HomeItemHelper.formatCount(context, value))
        }
    }

    /**
     * Each set adjusts the count as well as the icon, even when the value is unchanged: from 5,
     * set(true) twice gives 7, while set(false) only decrements if the count is above 0, so it
     * never goes negative.
     */
    val isPraise: ObservableBoolean = object : ObservableBoolean() {
        override fun set(value: Boolean) {
            super.set(value)
            if (value) {
                praiseSize.set(praiseSize.get() + 1)
                praiseIv?.setImageDrawable(context.resources.getDrawable(R.drawable.icon_home_praise_click))
            } else {
               if (praiseSize.get() > 0) {
                   praiseSize.set(praiseSize.get() - 1)
               }
                praiseIv?.setImageDrawable(context.resources.getDrawable(R.drawable.icon_home_praise))
            }
        }
    }

    val topicFunModel: TopicFunModel by lazy {
        TopicFunModel(context)
    }

    override fun onBindModelContext(recyclerView: RecyclerView, adapter: UniversalAdapter, itemModel: UniversalAdapter.MultiItemModel<*>) {
        this.adapter = adapter
        context = recyclerView.context
        activity = context as BaseActivity
    }

    override fun onBindViewHolder(position: Int, binding: ViewDataBinding, itemModel: UniversalAdapter.MultiItemModel<*>): Boolean {
        this.binding = binding
        this.position = position
        this.itemModel = itemModel
        // The bound layout must contain praise_iv; the cast fails otherwise, and the isPraise icon
        // swap only works once this is found.
        praiseIv = binding.root.findViewById<View>(R.id.praise_iv) as ImageView
        return super<UniversalAdapter.ItemCallback>.onBindViewHolder(position, binding, itemModel)
    }

    override fun onCreateViewHolder(position: Int, binding: ViewDataBinding, recyclerView: RecyclerView, itemModel: UniversalAdapter.MultiItemModel<*>) {
        this.binding = binding
        this.position = position
        this.itemModel = itemModel
        holder = itemModel.holder
        // The click lambda captures the position passed at creation, not the holder's later
        // position.
        binding.root.setOnClickListener { onItemClick(position, binding, itemModel) }
    }

    fun addOnScrollListener(listener: (recyclerView: RecyclerView, isVertical: Boolean, scrollState: Int) -> Unit) {
        onScrollListeners.add(listener)
    }

    /**
     * 点击item
     */
    open fun onItemClick(position: Int, binding: ViewDataBinding, itemModel: UniversalAdapter.MultiItemModel<*>) {
        clickItemInfoListener?.invoke()
    }

    /**
     * 评论赞转发等
     */
    fun setComment(praiseSize: Long, commentSize: Long, forwardSize: Long) {
        this.praiseSize.set(praiseSize)
        this.forwardSize.set(forwardSize)
        this.commentSize.set(commentSize)
    }

    /**
     * 帖子
     */
    fun addTopicFun(topic: String, discuss: Long, read: Long, image: String, listener: (() -> Unit)? = null) {
        // Needs binding from an earlier view-holder callback; the card view is only given the
        // click handler, while its content comes through topicFunModel's observables.
        val list = binding.root.findViewById<View>(R.id.topic_fun_card) as View
        topicFunModel.show.set(true)
        topicFunModel.title.set(topic)
        topicFunModel.read.set(read)
        topicFunModel.image.set(image)
        topicFunModel.discuss.set(discuss)
        list.setOnClickListener {
            listener?.invoke()
        }
    }

    /**
     * 帖子标签
     */
    fun addItemTags(list: List<String>?, listener: ((Int) -> Unit)? = null, layout: LinearLayout? = null) {
        // Nothing is drawn here; the closure runs on each bindTagLinear call. An explicit layout
        // wins over the one passed in later. At most the first three tags are shown: a list of
        // five yields three views, and the listener receives index 0, 1 or 2. A null or empty list
        // hides the layout.
        tagsListener = { linear ->
            val currentLayout = layout ?: linear
            if (list != null && !list.isEmpty()) {
                currentLayout.removeAllViews()
                currentLayout.visibility = View.VISIBLE
                for (i in 0 until list.size) {
                    if (i < 3) {
                        val inflate = LayoutInflater.from(currentLayout.context).inflate(R.layout.layout_home_item_tag, null)
                        val textView = inflate.findViewById<View>(R.id.item_tag_tx) as TextView
                        textView.text = list[i]
                        textView.setOnClickListener {
                            listener?.invoke(i)
                        }
                        val parent = textView.parent as ViewGroup
                        // The TextView is detached from its inflated parent because a view can
                        // have only one parent when added to currentLayout.
                        parent.removeAllViews()
                        (currentLayout).addView(textView)
                    }
                }
            } else {
                currentLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Applies the pending tags listener to the given layout.
     */
    fun bindTagLinear(linear: LinearLayout): String {
        tagsListener?.invoke(linear)
        return ""
    }

    /**
     * Adds the face to the pile and raises the comment count by one, which also refreshes
     * commentText.
     */
    fun addCommentInfo(face: String) {
        setSelfFace(face)
        commentSize.set(commentSize.get() + 1)
    }

    /**
     * Keeps at most ten faces: a face already present moves to the end; a new face is appended
     * while there are fewer than ten, otherwise it overwrites the tenth slot, index 9.
     */
    fun setSelfFace(face: String) {
        if (faces == null) {
            faces = ArrayList()
        }

        faces?.let {
            if (it.contains(face)) {
                it.remove(face)
                it.add(face)
            } else {
                if (it.size < 10) {
                    it.add(face)
                } else {
                    it[9] = face
                }
            }
            setPraiseFaces()
        }
    }

    /**
     * Replaces the face list with the first ten entries of the given list, then redraws if a pile
     * layout is bound.
     */
    fun addPraiseFaces(faces: List<String>?) {
        this.faces = java.util.ArrayList()
        if (!faces!!.isEmpty()) {
            for (i in faces.indices) {
                if (i < 10) {
                    this.faces!!.add(faces[i])
                }
            }
        }
        setPraiseFaces()
    }


    /**
     * Returns an empty string; storing the layout lets later face changes redraw into it.
     */
    fun bindPileLayout(pile: FlexboxLayout): String {
        pileLayout = pile
        setPraiseFaces()
        return ""
    }

    /**
     * Returns early until both a layout and a face list exist, so whichever of bindPileLayout or
     * the face setters comes second performs the first draw.
     */
    private fun setPraiseFaces() {
        if (pileLayout == null || faces == null) {
            return
        }
        val flexboxLayout = pileLayout!!
        // Rebuilds from scratch on every call, so repeated calls do not accumulate duplicate
        // avatars.
        flexboxLayout.removeAllViews()
        for (face in faces!!) {
            val imageView = createPraiseFace(flexboxLayout, face)
            // Every face after the first gets a negative 18 dp margin so the 50 dp avatars overlap
            // into a pile.
            if (flexboxLayout.childCount > 0) {
                imageView.setMargins2(null, null, imageView.viewDpToPx(-18), null)
            }
            flexboxLayout.addView(imageView)
        }
        flexboxLayout.requestLayout()
    }

    private fun createPraiseFace(layout: FlexboxLayout, url: String): ImageView {
        // Builds a fixed 50 dp by 50 dp image with a circular bordered load and a default face
        // drawable shown until the URL loads.
        val imageView = ImageView(layout.context)
        val imageWidth = imageView.viewDpToPx(50)
        val imageHeight = imageView.viewDpToPx(50)
        val layoutParams = ViewGroup.MarginLayoutParams(imageWidth, imageHeight)
        imageView.layoutParams = layoutParams
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.loadImage(url,  CircleBorderTransform(imageView.context, 2, -1), R.drawable.icon_default_face)
        return imageView
    }


    open fun onClick(v: View) {
        when (v.id) {
            R.id.praise_ll -> {
                // Toggling first means clickPraiseListener sees the updated isPraise and praise
                // count.
                isPraise.set(!isPraise.get())
                clickPraiseListener?.invoke()
            }
            R.id.forward_ll -> {
                clickForwardListener?.invoke()
            }
            R.id.comment_tv -> {
                clickCommentListener?.invoke()
            }
            R.id.comment_rl -> {
                clickCommentDetailListener?.invoke()
            }
        }
    }

    fun onClickClose(v: View) {
        if (v is ImageView) {
            // The same drawable instance is tinted for display and later set back; the tint call
            // also takes a string argument.
            val delete = context.resources.getDrawable(R.drawable.icon_closess)
            val del = delete.tintDrawable(context.resources.getColor(R.color.blue_user_027aff), "item_close")

            v.setImageDrawable(del)
            // restore the original icon shortly after showing the tinted one
            postDelayed(100L) {
                v.setImageDrawable(delete)
            }

        }
        clickCloseListener?.invoke()
    }
}
