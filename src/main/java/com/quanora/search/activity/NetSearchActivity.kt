/*
 * Shows search results for the "keyword" intent extra, titling the toolbar with it and filling the
 * container with a result fragment chosen by the "type" extra. "user" gives UserSearchFragment;
 * "topic", any other value or no type gives TopicSearchFragment. Each fragment gets the keyword
 * and attention set to false, and the binding text gets a matching heading.
 */
package com.quanora.search.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.quanora.common.activity.BaseActivity
import com.quanora.common.fragment.BaseFragment
import com.quanora.search.R
import com.quanora.search.databinding.NetSearchBinding
import com.quanora.search.fragment.TopicSearchFragment
import com.quanora.search.fragment.UserSearchFragment

@Route(path = "/search/net_search_activity")
class NetSearchActivity : BaseActivity() {

    private lateinit var binding: NetSearchBinding
    /**
     * The extra is required: !! throws on first use in loadContent when it is absent.
     */
    private val keyword by lazy { intent.getStringExtra("keyword")!! }
    private val type by lazy { intent.getStringExtra("type") }
    val event by lazy { loadValue("net_search") as (Any) -> Unit }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_net_search)
        loadContent()
    }

    private fun loadContent() {
        setupDefaultToolbar()
        setTitleText(keyword)

        // replace drops whatever fragment already sits in the container before adding the new one.
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, createFragment())
                .commit()
    }

    private fun createFragment(): BaseFragment {
        when (type) {
            "topic" -> {
                binding.setText("\"$keyword\"相关的话题")
                return TopicSearchFragment().apply {
                    keyword = this@NetSearchActivity.keyword
                    attention = false
                }
            }
            "user" -> {
                // For keyword "cat" this heading reads "\"cat\"相关的用户".
                binding.setText("\"$keyword\"相关的用户")
                return UserSearchFragment().apply {
                    keyword = this@NetSearchActivity.keyword
                    attention = false
                }
            }
            else -> {
                // A null or unknown type lands here and behaves exactly like "topic".
                binding.setText("\"$keyword\"相关的话题")
                return TopicSearchFragment().apply {
                    keyword = this@NetSearchActivity.keyword
                    attention = false
                }
            }
        }
    }

    companion object
}
