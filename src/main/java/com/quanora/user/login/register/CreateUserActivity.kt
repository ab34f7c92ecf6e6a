/*
 * Collects a nickname, gender, avatar and a type selection with its item grid, then passes them to
 * CreateUserModel.saveInfo. The Navigator start overloads open this screen through ARouter and may
 * attach nickname, avatar URL and gender extras, which the lazy intent-backed properties read once
 * initViews runs from onCreate. The avatar has two sources that share avatarPath and the
 * avatarLoadFailed flag: a Glide download of the supplied URL, and the crop callback registered in
 * setupAnimationsAndCrop. onclick routes taps by view id, fading the grid in or out and running an
 * ordered validation chain before saving.
 */
package com.quanora.user.login.register

import android.databinding.DataBindingUtil
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.quanora.common.activity.BaseActivity
import com.quanora.common.application.BaseApplication
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.extend.dpToPx
import com.quanora.common.extend.loadImage
import com.quanora.common.extend.setKeyboardVisible
import com.quanora.common.glide.GlideApp
import com.quanora.common.storage.CacheDirManager
import com.quanora.common.storage.CacheDirManager.CacheType
import com.quanora.common.util.CircleBorderTransform
import com.quanora.common.util.FileUtils
import com.quanora.user.BR
import com.quanora.user.R
import com.quanora.user.databinding.LoginCreateBinding
import com.quanora.user.dialog.QuitDialog
import com.quanora.user.login.ItemAdapter
import com.quanora.user.login.register.model.CreateUserModel
import com.yalantis.ucrop.model.AspectRatio
import java.io.File

@Route(path = "/user/create_user_activity")
class CreateUserActivity : BaseActivity(), Animation.AnimationListener {

    /**
     * Both overloads build the same route with the same transition. Only the second one attaches
     * extras and the toast flag.
     */
    companion object Navigator {
        fun start() {
            ARouter.getInstance().build("/user/create_user_activity")
                    .withTransition(R.anim.activity_in, R.anim.activity_out).navigation()

        }

        /**
         * Each extra is put only when its argument is non-null, so a missing value falls back to
         * the reader's default. For example, a null gender makes getIntExtra return 1.
         */
        fun start(nickName: String?, avatar: String?, gender: Int?) {
            val postcard = ARouter.getInstance().build("/user/create_user_activity")
            if (nickName != null) {
                postcard.withString("nickName", nickName)
            }
            if (avatar != null) {
                postcard.withString("avatar", avatar)
            }

            if (gender != null) {
                postcard.withInt("gender", gender)
            }

            // This overload always sets the flag and the no-argument start never does, so only
            // this path shows the prompt toast in initViews.
            postcard.withBoolean("toast", true)

            postcard.withTransition(R.anim.activity_in, R.anim.activity_out).navigation()
        }

    }

    private var adapter: ItemAdapter? = null
    private lateinit var binding: LoginCreateBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This assignment must come before initViews and setupAnimationsAndCrop, because binding
        // is lateinit and both read it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_create)
        setupDefaultToolbar()
        setTitleText(getString(R.string.string_login_create_user))
        initViews()
        setupAnimationsAndCrop()
    }

    private fun initViews() {
        binding.setVariable(BR.createUser, createUserModel)
        // Three rows laid out horizontally, so items fill columns of three and the grid scrolls
        // sideways.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false);
        binding.recyclerView.addItemDecoration(SpacesItemDecoration(dpToPx(8f).toInt()))
        adapter = ItemAdapter(createUserModel.getData().toMutableList(), this)
        binding.recyclerView.adapter = adapter

        // The nickname extra fills the model's text only when present and non-empty.
        if (!TextUtils.isEmpty(nickName)) {
            createUserModel.userText.set(nickName)
        }

        // Only 1 and 2 match the values the boy and girl taps set. Because the extra defaults to
        // 1, a launch without gender preselects 1, while 0 or 3 leaves the model's own value.
        if (gender in 1..2) {
            createUserModel.selectSex.set(gender)
        }
        if (!TextUtils.isEmpty(avatar)) {
            GlideApp.with(getContext2()).asFile()
                    .load(avatar)
                     .into(object : SimpleTarget<File>() {
                         // Arms the flag at download start; onResourceReady acts only while it is
                         // still armed.
                         override fun onLoadStarted(drawable: Drawable?) {
                             super.onLoadStarted(drawable)
                             avatarLoadFailed = true
                         }

                         override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                             // If a crop finishes before the download, cropAfter clears the flag,
                             // so a late download cannot overwrite the cropped avatar.
                             if (avatarLoadFailed) {
                                 // Copies into the ImageTmp cache under a millisecond-stamped
                                 // name, so avatarPath points to this screen's own file rather
                                 // than Glide's cached one.
                                 val file = File(CacheDirManager.getCacheStore().getDir(CacheType.ImageTmp), "${System.currentTimeMillis()}.jpg")
                                 FileUtils.copyFile(resource.absolutePath, file.absolutePath)
                                 avatarPath = file.absolutePath
                                 binding.selectImage.loadImage(Uri.fromFile(resource), CircleBorderTransform(getContext2(), 1, R.color.gray_dialog_e6e5e5))
                                 avatarLoadFailed = false
                             }

                         }

                         // A failed download disarms the flag and leaves avatarPath unchanged,
                         // which is empty unless a crop set it.
                         override fun onLoadFailed(drawable: Drawable?) {
                             super.onLoadFailed(drawable)
                             avatarLoadFailed = false
                         }
                     })
        }

        if (intent.getBooleanExtra("toast", false)) {
            Toast.makeText(this, "请补全个人信息", Toast.LENGTH_SHORT).show()
        }
    }

    private var slideInAnim: TranslateAnimation? = null
    private var slideOutAnim: TranslateAnimation? = null
    private var avatarLoadFailed: Boolean = false
    private fun setupAnimationsAndCrop() {
        // Posting defers the work until layout, because height reads 0 before measurement. With a
        // 300px grid, slideIn moves from y -300 to 0 and slideOut moves from 0 to -300.
        binding.recyclerView.post {
            slideInAnim = TranslateAnimation(0f, 0f, -binding.recyclerView.height + 0f, 0f)
            slideOutAnim = TranslateAnimation(0f, 0f, 0f, -binding.recyclerView.height + 0f)
            slideInAnim?.duration = 1000
            slideOutAnim?.duration = 1000
            slideInAnim?.setAnimationListener(this)
            slideOutAnim?.setAnimationListener(this)
            slideInAnim?.fillAfter = true
            slideOutAnim?.fillAfter = true
        }
        // fillAfter keeps the final alpha after each one-second fade, so the grid stays at full or
        // zero opacity.
        animAlpha1.duration = 1000
        animAlpha2.duration = 1000
        animAlpha1.fillAfter = true
        animAlpha2.fillAfter = true
        animAlpha1.setAnimationListener(this)
        animAlpha2.setAnimationListener(this)

        // The callback gets the cropped image as an object whose toString is used as a file path.
        // It disarms avatarLoadFailed, shows that file and stores it as avatarPath.
        cn.finalteam.rxgalleryfinal.ui.a_2.a().a(object : cn.finalteam.rxgalleryfinal.ui.a.c {
            override fun cropAfter(o: Any) {
                avatarLoadFailed = false
                binding.selectImage.loadImage(Uri.fromFile(File(o.toString())), CircleBorderTransform(getContext2(), 1, R.color.gray_dialog_e6e5e5))
                avatarPath = o.toString()
            }


            override fun isActivityFinish(): Boolean {
                return true
            }
        })

    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    /**
     * Fading only changes drawing, so once the fade-out ends the grid is set GONE and no longer
     * takes layout space.
     */
    override fun onAnimationEnd(animation: Animation?) {
        if (animation == slideOutAnim) {

        } else if (animation == animAlpha2) {
            binding.recyclerView.visibility = View.GONE
        }
    }

    /**
     * The grid becomes VISIBLE as the fade-in starts, so it appears from alpha 0 instead of
     * popping in.
     */
    override fun onAnimationStart(animation: Animation?) {
        if (animation == animAlpha1) {
            binding.recyclerView.visibility = View.VISIBLE
        } else if (animation == animAlpha2) {

        }
    }

    /**
     * Created on first access in initViews. Because it is lazy, the activity is fully constructed
     * before it is passed in.
     */
    private val createUserModel by lazy { CreateUserModel(this) }

    private val animAlpha1 by lazy { AlphaAnimation(0f, 1f) }
    private val animAlpha2 by lazy { AlphaAnimation(1f, 0f) }

    /**
     * Stays empty until a download or crop sets it, so saveInfo receives an empty path when no
     * avatar was chosen.
     */
    private var avatarPath: String = ""

    private val nickName by lazy { intent.getStringExtra("nickName") }

    private val avatar by lazy { intent.getStringExtra("avatar") }

    private val gender by lazy { intent.getIntExtra("gender", 1) }

    /**
     * A null view or an unknown id matches no branch and does nothing.
     */
    fun onclick(view: View?) {
        when (view?.id) {
            R.id.all_layout -> {
                val name = findViewById<EditText>(R.id.name) as EditText
                name.setKeyboardVisible(false)
            }
            R.id.select_image -> {
                cn.finalteam.rxgalleryfinal.a_2.a(this)
                        .a()
                        .c()
                        .a(0, AspectRatio("3:3", 30f, 30f))
                        .e()
                        .a(cn.finalteam.rxgalleryfinal.b.c.GLIDE)
                        .f()
            }
            R.id.boy -> {
                createUserModel.selectSex.set(1)
            }
            R.id.girl -> {
                createUserModel.selectSex.set(2)
            }
            R.id.congye -> {
                // The fade starts only when the type actually changes, so repeated taps on the
                // same choice do not replay it.
                if (createUserModel.selectType.get() != 1) {
                    binding.recyclerView.startAnimation(animAlpha1)
                }
                createUserModel.selectType.set(1)

            }
            R.id.wangjia -> {
                if (createUserModel.selectType.get() != 2) {
                    binding.recyclerView.startAnimation(animAlpha2)
                }
                createUserModel.selectType.set(2)
            }
            R.id.sure -> {
                // Checks run in order and stop at the first failure with its toast. An empty
                // result from signNameLength or signNickName counts as failure, and zero sex or
                // type means nothing was chosen.
                if (TextUtils.isEmpty(createUserModel.signNameLength())) {
                    Toast.makeText(this, "昵称的长度应在1~20之间", Toast.LENGTH_SHORT).show()
                } else if (TextUtils.isEmpty(createUserModel.signNickName())) {
                    Toast.makeText(this, "您的昵称中不可以出现特殊符号以及空格", Toast.LENGTH_SHORT).show()
                } else if (TextUtils.isEmpty(createUserModel.userText.get())) {
                    Toast.makeText(this, "请填写用户名", Toast.LENGTH_SHORT).show()
                } else if (createUserModel.selectSex.get() == 0) {
                    Toast.makeText(this, "请选择性别哦", Toast.LENGTH_SHORT).show()
                } else if (createUserModel.selectType.get() == 0) {
                    Toast.makeText(this, "请选择职业", Toast.LENGTH_SHORT).show()
                } else if (createUserModel.selectType.get() == 1 && createUserModel.getType() == listOf(0)) {
                    Toast.makeText(this, "请选择从业", Toast.LENGTH_SHORT).show()
                } else if (createUserModel.selectType.get() == 2) {
                    createUserModel.saveInfo(avatarPath, listOf(13))
                } else {
                    createUserModel.saveInfo(avatarPath, createUserModel.getType())
                }
            }
        }
    }

    /**
     * super is not called, so back shows the dialog instead of finishing. Only onSure leaves the
     * screen, through startLoginActivity(null), and cancel keeps it open.
     */
    override fun onBackPressed() {
        QuitDialog(this, "你已注册成功,离进入就差最后一步了", object : DialogCallback {
            override fun onCancel() {
            }

            override fun onSure() {
                BaseApplication.getInstance().startLoginActivity(null)
            }
        }).show()
    }

    /**
     * Every side of every item gets the spacing, so neighbours end up twice apart. With 8dp, items
     * are 16dp apart and 8dp from the grid edges.
     */
    inner class SpacesItemDecoration constructor(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.apply {
                left = spacing
                right = spacing
                bottom = spacing
                top = spacing
            }

        }
    }

}
