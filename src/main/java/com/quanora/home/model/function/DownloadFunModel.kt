/*
 * Holds observable state for a home download entry. On construction, the bound root view is made
 * to show a short toast when tapped.
 */
package com.quanora.home.model.function

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.widget.Toast

import com.quanora.home.databinding.IncludeHomeFunDownloadBinding

class DownloadFunModel(val binding: IncludeHomeFunDownloadBinding) {

    init {
        // The init block runs before the fields below exist, which is harmless because the
        // listener only uses the binding.
        binding.root.setOnClickListener {
            Toast.makeText(binding.root.context, "下载功能", Toast.LENGTH_SHORT).show()
        }
    }

    val gold = ObservableInt()
    val title = ObservableField<String>()
    val total = ObservableField<String>()
    val hasFile = ObservableBoolean()
}
