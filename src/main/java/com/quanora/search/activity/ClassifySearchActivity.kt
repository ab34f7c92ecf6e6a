/*
 * Search screen with two tabs, topics and users, each a fragment given the launch keyword. The
 * pager and the model's tab selection follow each other both ways, and Enter in the search field
 * sends the current text to every fragment as a "keyword" event. launch puts the keyword in the
 * intent extra that the lazy keyword reads. onCreate binds listeners before building the pager,
 * and the fragment list is filled and matched with restored fragments before the adapter reads it.
 */
package com.quanora.search.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.activity.BaseActivity
import com.quanora.common.extend.setPageSelectedListener
import com.quanora.common.extend.setTextChangedListener
import com.quanora.common.fragment.BaseFragment
import com.quanora.search.R
import com.quanora.search.databinding.ClassifySearchBinding
import com.quanora.search.fragment.TopicSearchFragment
import com.quanora.search.fragment.UserSearchFragment
import com.quanora.search.model.ClassifySearchModel

/**
 * 分类别搜索界面
 */
@Route(path = "/search/classify_search_activity")
class ClassifySearchActivity : BaseActivity() {
    companion object {
        fun launch(keyword: String) {
            ARouter.getInstance().build("/search/classify_search_activity")
                    .withString("keyword", keyword).withTransition(com.quanora.centre.R.anim.activity_in, com.quanora.centre.R.anim.activity_out).navigation()
        }
    }
    private lateinit var binding: ClassifySearchBinding
    private val model by lazy { ClassifySearchModel() }
    /**
     * Read lazily from the launch intent; addSearchFragments asserts it is non-null, so opening
     * the screen without the extra throws.
     */
    private val keyword by lazy { intent.getStringExtra("keyword") }
    /**
     * Position in this list is the pager position, and the restore lookup below relies on that
     * order.
     */
    private val fragments by lazy { mutableListOf<BaseFragment>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_classify_search)
        binding.setModel(model)
        bindListeners()
        initPager()
    }

    private fun initPager() {
        addSearchFragments()
        // Pages the system restored stand in for the new ones, so events reach the pages shown.
        fragments.indices.forEach { i -> (supportFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:$i") as? BaseFragment)?.let { fragments[i] = it } }
        // The text listener is already bound at this point, so this setText also moves the caret
        // to the end.
        findViewById<EditText>(R.id.search)!!.setText(keyword)
        findViewById<ViewPager>(R.id.pager)!!.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): BaseFragment = fragments[position]
            override fun getCount(): Int = fragments.size
        }
        // A limit equal to the page count keeps every page retained instead of destroyed while off
        // screen.
        findViewById<ViewPager>(R.id.pager)!!.offscreenPageLimit = fragments.size
    }

    private fun bindListeners() {
        findViewById<TextView>(R.id.cancel)!!.setOnClickListener {
            finish()
        }

        // A tab click moves the pager, whose page listener then writes the position back into
        // model.select.
        model.tabClickListener = { position ->
            findViewById<ViewPager>(R.id.pager)!!.currentItem = position
        }

        findViewById<ViewPager>(R.id.pager)!!.setPageSelectedListener { position ->
            model.select.set(position)
        }

        // Any text change, including the initial keyword, moves the caret to the end of the field.
        findViewById<EditText>(R.id.search)!!.setTextChangedListener { _, _, _, _ ->
            findViewById<EditText>(R.id.search)!!.setSelection(findViewById<EditText>(R.id.search)!!.text.length)
        }

        findViewById<EditText>(R.id.search)!!.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                val keyword = findViewById<EditText>(R.id.search)!!.text.toString()
                if (keyword.isNotEmpty()) {
                    fragments.forEach { fragment ->
                        fragment.handleEvent("keyword", keyword)
                    }
                } else {
                    // An empty query only shows a toast and sends no event.
                    Toast.makeText(this, getString(R.string.string_search_input_null), Toast.LENGTH_SHORT).show()
                }
                true
            } else {
                false
            }
        }
    }

    private fun addSearchFragments() {
        // Both fragments start with the launch keyword; later searches reach them only through
        // handleEvent.
        TopicSearchFragment().run {
            keyword = this@ClassifySearchActivity.keyword!!
            attention = true
            fragments.add(this)
        }
        UserSearchFragment().run {
            keyword = this@ClassifySearchActivity.keyword!!
            attention = true
            fragments.add(this)
        }
    }
}
