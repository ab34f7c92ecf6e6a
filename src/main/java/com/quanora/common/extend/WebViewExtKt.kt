/*
 * Attaches a WebProgressBar to a WebView and keeps it as a view tag, so that later calls reuse it.
 * obtainProgressBar creates the bar once or restyles the stored one, and setProgressTotal goes
 * through it. setProgress only updates a bar already stored under its key, so the bar must be
 * obtained first.
 */
package com.quanora.common.extend

import android.support.annotation.ColorInt
import com.tencent.smtt.sdk.WebView
import com.quanora.common.widget.WebProgressBar

/**
 * A stored bar is restyled with the new values; otherwise a new bar is added as a child of the
 * WebView and tagged under tagKey.
 */
fun WebView.obtainProgressBar(barHeight: Int, @ColorInt progressColor: Int, @ColorInt bgColor: Int, tagKey: Int = "progressBar".hashCode() ): WebProgressBar{
    return if (getTag(tagKey) != null){
        val progressBar: WebProgressBar = getTag(tagKey) as WebProgressBar
        progressBar.bgColor = bgColor
        progressBar.barHeight = barHeight
        progressBar.progressColor = progressColor
        progressBar
    }else{
        val progressBar = WebProgressBar(context, progressColor, bgColor, barHeight)
        this.addView(progressBar)
        this.setTag(tagKey, progressBar)
        progressBar
    }
}

/** 设置进度条最大值*/
fun WebView.setProgressTotal(barHeight: Int, @ColorInt progressColor: Int, @ColorInt bgColor: Int, total: Int = 100) {
    // Always uses the default tag key, so a bar created under a custom key is not reached here.
    obtainProgressBar(barHeight, progressColor, bgColor).apply {
        this.total = total
    }
}

/** 更新进度条进度*/
fun WebView.setProgress(progress: Int, tagKey: Int = "progressBar".hashCode()) {
    (this.getTag(tagKey) as? WebProgressBar)?.apply {
        // Nothing happens if no bar is tagged under tagKey yet.
        this.progress = progress
        updateVisibility()
    }
}
