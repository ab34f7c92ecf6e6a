/*
 * Shows the report reasons as wrapping flexbox items through a data-binding adapter, and this
 * screen is reached through the router path in navigate. onCreate binds the layout first, then
 * fills the recycler and registers the click callback, because both steps use the binding and the
 * adapter. Tapping a reason shows its text in a toast, and the view with id login closes the
 * screen.
 */
package com.quanora.user.login.report

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.user.BR
import com.quanora.user.R
import com.quanora.user.databinding.CommentReportBinding

@Route(path = "/user/report_activity")
class ReportActivity : BaseActivity() {
    private val adapter: UniversalAdapter by lazy {
        UniversalAdapter(R.layout.item_comment_check, BR.con)
    }
    private val model: ReportReasons by lazy { ReportReasons() }
    private lateinit var binding: CommentReportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this@ReportActivity, R.layout.activity_comment_report)
        setTitleText(getString(R.string.string_report_title))
        setupDefaultToolbar()
        initRecycler()
        setItemClickListener()
    }

    fun initRecycler() {
        binding.recyclerView.layoutManager = FlexboxLayoutManager(this).apply {
            flexWrap = FlexWrap.WRAP
        }
        binding.recyclerView.adapter = adapter
        adapter.setData(model.getReasons())
    }

    fun setItemClickListener() {
        adapter.setItemClickCallback { position, _, _ ->
            val data = adapter.getItemModel<Any>(position).data as ItemReportModel
            Toast.makeText(this@ReportActivity, data.reason.get(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A null view, or any id other than R.id.login, is ignored.
     */
    fun click(v: View?) {
        if (v?.id == R.id.login) {
            finish()
        }

    }

    companion object ReportNavigator {
        fun navigate() {
            // The path must match the @Route value on this class, and the screen opens and closes
            // with the given animations.
            ARouter.getInstance().build("/user/report_activity").withTransition(R.anim.activity_in, R.anim.activity_out).navigation()
        }
    }
}
