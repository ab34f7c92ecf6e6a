/*
 * Base for fragments that show an empty-state layout through EmptyView and build views with data
 * binding; ContextSetup gets the design width before each view is created.
 */
package com.quanora.common.fragment

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.external.setup.ContextSetup
import com.quanora.common.R
import com.quanora.common.application.BaseApplication
import com.quanora.common.databinding.LayoutEmptyBinding
import com.quanora.common.empty.EmptyView

open class BaseLoadFragment : android.support.v4.app.Fragment(), EmptyView {
    /**
     * Inflated from context with no parent on first access, so the fragment must be attached by
     * then.
     */
    override val emptyBinding: LayoutEmptyBinding by lazy {
        DataBindingUtil.inflate<LayoutEmptyBinding>(LayoutInflater.from(context), R.layout.layout_empty, null, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ContextSetup.init(context, BaseApplication.getDesignWidth2())

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> inflateBinding(@LayoutRes layoutRes: Int): T {
        // T is erased, so this cast is not checked; a wrong T fails where the caller uses the
        // binding.
        return DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutRes, null, false) as T
    }

}
