/*
 * Shows a full-screen ad image and leaves for the main screen in one of two ways: when the
 * SkipView reports a skip, or when the user taps the image. Either way, the activity asks
 * BaseApplication to start the main activity and then finishes itself.
 */
package com.quanora.app.advertisement.activity

import android.annotation.SuppressLint
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.util.Log
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.quanora.app.R
import com.quanora.app.advertisement.widget.SkipView
import com.quanora.app.databinding.AdvertisementActivityBinding
import com.quanora.common.activity.BaseActivity
import com.quanora.common.application.BaseApplication
import com.quanora.common.extend.loadImage
import kotlinx.android.synthetic.main.activity_adverti.*

@SuppressLint("Registered")
@Route(path = "/app/adverti_activity")
class AdvertiActivity : BaseActivity() {

    private lateinit var binding: AdvertisementActivityBinding
    // Fixed image address loaded into iv_ad; nothing here changes it at runtime.
    private val adUrl: String = "https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1514883743&di=e66bcb5e5e789863deb9b93915f38423&src=http://img3.duitang.com/uploads/item/201412/20/20141220165157_YjC88.jpeg"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run before setupAdView, because the synthetic iv_ad and skipView
        // lookups need the inflated layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_adverti)
        Log.e(this::class.java.simpleName + " XF", "onCreate: ${Thread.currentThread().name}")
        setupAdView()
    }

    private fun setupAdView() {
        iv_ad.loadImage(adUrl, null)
        skipView?.visibility = View.VISIBLE
        // The skip path leaves the same way as an image tap, but it does not call stop().
        skipView?.onSkipListener = object : SkipView.OnSkipListener {
            override fun onSkip() {
                BaseApplication.getInstance().startMainActivity()
                finish()
            }
        }
        skipView?.start()
        // stop() is called first, so the countdown is halted before this activity navigates away
        // and finishes.
        iv_ad?.setOnClickListener {
            skipView?.stop()
            BaseApplication.getInstance().startMainActivity()
            finish()
        }
    }

    companion object

}
