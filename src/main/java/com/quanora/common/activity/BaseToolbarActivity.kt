/*
 * Wires a custom toolbar layout into an activity. The common_toolbar view becomes the support
 * action bar, a title_text view shows the title, and right-hand text and image areas forward
 * clicks to overridable hooks. Every view is found through findViewCached, which here keeps its
 * own map because the parent's map is private. Subclasses call setupToolbar after the content view
 * is set, then use the setters to fill in the title, the right-hand items and any extra views.
 */
package com.quanora.common.activity

import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.support.annotation.MenuRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quanora.common.R

open class BaseToolbarActivity : BaseLoadActivity() {

    /**
     * Same lookup as the parent's, but against cachedViews2; entries found here are not shared
     * with the parent's map.
     */
    override fun findViewCached(viewId: Int): View? {
        if (cachedViews2 == null) {
            cachedViews2 = HashMap()
        }
        var view: View? = cachedViews2!![viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            cachedViews2!![viewId] = view
        }
        return view
    }

    private var cachedViews2: HashMap<Int, View?>? = null

    fun setupDefaultToolbar() {
        setupToolbar(true)
    }

    /**
     * Each view is optional here: the nullable casts skip any id the layout lacks.
     */
    fun setupToolbar(displayHomeAsUp: Boolean) {
        (findViewCached(R.id.common_toolbar) as Toolbar?)?.let {
            setSupportActionBar(it)
            if (displayHomeAsUp) {
                it.setNavigationOnClickListener { onBackPressed() }
                it.setNavigationIcon(R.mipmap.nav_back_btn)
            }
        }
        // Clearing the activity title keeps the action bar from drawing its own title beside
        // title_text.
        title = ""
        (findViewCached(R.id.right_text_layout) as FrameLayout?)?.let {
            it.setOnClickListener {
                onRightTextClick()
            }
        }
        (findViewCached(R.id.right_image_layout) as FrameLayout?)?.let {
            it.setOnClickListener {
                onRightImageClick()
            }
        }
    }

    /**
     * Inflates the menu only when a subclass returns a positive resource id and the toolbar
     * exists; the method always returns true.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (getMenuResId() > 0 && (findViewCached(R.id.common_toolbar) as Toolbar?) != null) {
            menuInflater.inflate(getMenuResId(), menu)
        }
        return true
    }

    /**
     * Override with a menu resource; the default 0 means no menu is inflated.
     */
    @MenuRes
    open fun getMenuResId(): Int {
        return 0
    }

    /**
     * Unlike setupToolbar, this uses a non-null cast, so a layout without title_text throws here;
     * the right-side and container setters behave the same way.
     */
    fun setTitleText(text: String) {
        val textView = findViewCached(R.id.title_text) as TextView
        textView.text = text

    }

    /**
     * color is a color resource id resolved with ContextCompat, and 0 keeps the current text
     * color. Both the layout and the text view are made visible first.
     */
    fun enableRightText(text: String, color: Int = 0) {
        (findViewCached(R.id.right_text_layout) as FrameLayout).visibility = View.VISIBLE
        (findViewCached(R.id.right_text) as TextView).visibility = View.VISIBLE
        (findViewCached(R.id.right_text) as TextView).text = text
        if (color != 0) {
            (findViewCached(R.id.right_text) as TextView).setTextColor(ContextCompat.getColor((findViewCached(R.id.right_text) as TextView).context, color))
        }
    }

    /**
     * iconResId is a drawable resource, set on right_image after both the image and its layout are
     * made visible.
     */
    fun enableRightImage(iconResId: Int) {
        (findViewCached(R.id.right_image_layout) as FrameLayout).visibility = View.VISIBLE
        (findViewCached(R.id.right_image) as ImageView).visibility = View.VISIBLE
        (findViewCached(R.id.right_image) as ImageView).setImageResource(iconResId)
    }

    protected open fun onRightImageClick() {}

    protected open fun onRightTextClick() {}

    fun addLeftLinearLayout(view: View) {
        val leftContain = findViewCached(R.id.left_contain) as LinearLayout
        leftContain.addView(view)
    }

    fun addRightLinearLayout(view: View) {
        val rightContain = findViewCached(R.id.right_contain) as LinearLayout
        rightContain.addView(view)
    }

    /**
     * GONE rather than INVISIBLE, so a hidden container takes no space.
     */
    fun setRightContainerVisible(visible: Boolean) {
        (findViewCached(R.id.right_contain) as LinearLayout).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setLeftContainerVisible(visible: Boolean) {
        (findViewCached(R.id.left_contain) as LinearLayout).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setNavigationIcon2(@DrawableRes resId: Int) {
        (findViewCached(R.id.common_toolbar) as Toolbar?)?.setNavigationIcon(resId)
    }

    /**
     * Overrides the Activity title color to tint title_text instead, without calling super; a
     * missing view is ignored.
     */
    override fun setTitleColor(@ColorInt color: Int) {
        (findViewCached(R.id.title_text) as TextView?)?.setTextColor(color)
    }

    fun setToolbarBackgroundColor(@ColorInt color: Int) {
        (findViewCached(R.id.common_toolbar) as Toolbar?)?.setBackgroundColor(color)
    }
}
