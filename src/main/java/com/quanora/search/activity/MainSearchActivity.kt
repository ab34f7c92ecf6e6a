/*
 * Search entry screen that binds a lazily created MainSearchModel to the layout, fills the
 * hot-search panel, and wires the input and history listeners. Pressing Enter with a non-empty
 * query, or tapping a history item, opens ClassifySearchActivity with that query and records it
 * through insertHistory. The model is shared by the binding and every listener, and views come
 * from the synthetic imports, so the content view must be set before any of them are touched.
 */
package com.quanora.search.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.quanora.common.activity.BaseActivity
import com.quanora.common.extend.setKeyboardVisible
import com.quanora.common.extend.setTextChangedListener
import com.quanora.search.R
import com.quanora.search.databinding.MainSearchBinding
import com.quanora.search.model.MainSearchModel
import kotlinx.android.synthetic.main.activity_main_search.*
import kotlinx.android.synthetic.main.header_search_bar.*

@Route(path = "/search/main_search_activity")
class MainSearchActivity : BaseActivity() {

    private lateinit var binding: MainSearchBinding
    private val model by lazy { MainSearchModel()  }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_search)
        binding.setModel(model)
        // The binding and model are in place before initData runs, so the hot-search callback can
        // safely touch hot_search.
        initData()
        bindListeners()
    }

    private fun initData() {
        loadHotSearch()
    }

    private fun bindListeners() {
        // 返回点击监听器
        cancel.setOnClickListener {
            finish()
        }
        // 历史条目点击
        model.historyClickListener = {
            prefixKey(it)
        }
        // 顶部历史搜索和热门搜一起的点击箭头回收键盘
        model.unfoldClickListener = {
            search.setKeyboardVisible(false)
        }
        // 输入文字变化监听器
        search.setTextChangedListener { _, _, _, _ ->
            search.setSelection(search.text.length)
            search.setKeyboardVisible(true)
        }
        // 回车键盘监听
        search.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                val s = search.text.toString()
                // The text is not trimmed, so a query of only spaces still launches a search,
                // while an empty box shows the toast.
                if (s.isNotEmpty()) {
                    ClassifySearchActivity.launch(s)
                    model.insertHistory(s)
                } else {
                    Toast.makeText(this, getString(R.string.string_search_input_null), Toast.LENGTH_SHORT).show()
                }
                true
            } else {
                false
            }
        }
    }

    // Same launch-and-record path as Enter, but the key is also written into the box first.
    private fun prefixKey(key: String) {
        search.setText(key)
        ClassifySearchActivity.launch(key)
        model.insertHistory(key)
    }

    private fun loadHotSearch() {
        model.getHotSearchData {
            // A null result hides the panel; a non-null list, even an empty one, is appended to
            // model.getHot() and shows it.
            if (it != null) {
                it.forEach {
                    model.getHot().add(it)
                }
                hot_search.visibility = View.VISIBLE
            } else {
                hot_search.visibility = View.GONE
            }
        }
    }

    companion object
}
