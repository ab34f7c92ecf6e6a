/*
 * Lets the user edit their profile: avatar, nickname, gender, identity type, professions, company
 * and bio. When the activity instance is created, its fields `sex`, `profession`,
 * `professionInfos` and `avatar` are copied from `UserInfo`. The dialogs and the avatar upload set
 * up in `initViews` change only these copies. `onRightTextClick` checks the nickname and then
 * calls `prefixKey`, which sends everything to the server. Only a successful response writes the
 * values back into `UserInfo`, posts an event and closes the screen. `initViews` registers a crop
 * listener on a shared gallery singleton, and `onDestroy` clears it again.
 */
package com.quanora.centre.activity

import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.quanora.centre.BR
import com.quanora.centre.R
import com.quanora.centre.databinding.ModifyInfoActivityBinding
import com.quanora.centre.misc.CentreConstants
import com.quanora.centre.model.EditModel
import com.quanora.centre.service.CentreService
import com.quanora.common.activity.BaseActivity
import com.quanora.common.dialog.DialogCallback
import com.quanora.common.extend.loadImage
import com.quanora.common.extend.setKeyboardVisible
import com.quanora.common.extend.toRequestBody
import com.quanora.common.util.CircleBorderTransform
import com.quanora.user.callback.RetrofitCallback
import com.quanora.user.dialog.personalmodel.ChoosePostDialog
import com.quanora.user.dialog.personalmodel.GenderDialog
import com.quanora.user.dialog.personalmodel.OccupationDialog
import com.quanora.user.info.UserInfo
import com.quanora.user.login.commond.validator.IdValidator
import com.quanora.user.oss.OssUploader
import com.quanora.user.richtext.model.UploadModel
import com.yalantis.ucrop.model.AspectRatio
import kotlinx.android.synthetic.main.activity_modify.*
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.Call

/**
 * The route string must stay identical to the one built in `navigate`, or navigation finds no
 * target.
 */
@Route(path = "/centre/modeify_activity")
class ModifyActivity : BaseActivity() {
    companion object {
        /**
         * Passes no extras, so the screen reads all starting values from `UserInfo` itself.
         */
        fun navigate() {
            ARouter.getInstance().build("/centre/modeify_activity")
                    .withTransition(R.anim.activity_in, R.anim.activity_out).navigation()
        }
    }

    /**
     * Assigned in `onCreate`; reading it before then throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var binding: ModifyInfoActivityBinding

    val service: CentreService by lazy {
        CentreService.create()
    }
    private val model by lazy {
        EditModel(this)
    }
    private val user by lazy {
        UserInfo
    }
    /**
     * These are working copies; leaving the screen without a successful save discards them and
     * leaves `UserInfo` as it was.
     */
    private var profession:Int=UserInfo.profession
    private var sex: Int=UserInfo.sex
    private var professionInfos:List<Int> = UserInfo.getProfession(UserInfo.professionInfos)
    private val uploadModel: UploadModel by lazy {
        UploadModel(this)
    }
    /**
     * Starts as the current avatar URL, so saving without picking a new image sends the existing
     * URL again.
     */
    private var avatar:String= UserInfo.avatar
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before `initViews`, because the synthetic view references
        // it uses resolve against this layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_modify)
        initViews()
        setupDefaultToolbar()
        setTitleText("个人资料")
        enableRightText("完成", R.color.blue_centre_027aff)
        binding.setVariable(BR.editModel, model)
        binding.setVariable(BR.userInfo, user)
        model.addData(70, UserInfo.avatar)
        nickname.setKeyboardVisible(false)

    }

    override fun onDestroy() {
        // The listener lives on a process-wide singleton; clearing it stops that singleton from
        // holding onto this finished activity and its views.
        RxGalleryListener.getInstance().setRadioImageCheckedListener(null)
        super.onDestroy()
    }
    private fun initViews() {
        portrait.loadImage(UserInfo.avatar, CircleBorderTransform(this,3,Color.WHITE), R.drawable.icon_default_image, R.drawable.icon_default_image)
        portrait.setOnClickListener {
            // Opens the image picker with an equal-width-and-height crop option. The
            // subscription's `onEvent` is empty; the cropped result arrives in `cropAfter`, which
            // is registered further down.
            RxGalleryFinal.with(this).a().c()
                    .cropAspectRatioOptions(0, AspectRatio("3:3", 30f, 30f)).e()
                    .imageLoader(ImageLoaderType.GLIDE)
                    .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                        override fun onEvent(imageRadioResultEvent: ImageRadioResultEvent) {
                            // the cropped image is handled by the crop listener below
                        }
                    }).f()
        }
        xingbie.setOnClickListener {
            // The dialog receives the current `sex` as its starting choice. Both `DialogCallback`
            // methods are empty; only the selection lambda updates state. A result of 1 shows one
            // label, and any other value shows the other.
            GenderDialog(this,"",object:DialogCallback{
                override fun onCancel() {

                }

                override fun onSure() {
                }
            }, { gender ->
                  sex=gender
                    if (sex==1){
                        xingbie.text="男"
                    }
                    else xingbie.text="女"
            },sex).show()
        }
        zhiwei.setOnClickListener {
         // The dialog receives the current code list; `onSelected` replaces the whole list and
         // redraws the label, instead of merging the choices.
         ChoosePostDialog(this,professionInfos,object:DialogCallback{
                override fun onCancel() {

                }

                override fun onSure() {
                }
            }, object: ChoosePostDialog.PostSelectionListener {
             override fun onSelected(position: List<Int>) {
                 professionInfos=position
                 displayProfessions(professionInfos)
                 Log.i("aaa",professionInfos.toString())
             }
            }).show()
        }
        displayProfessions(professionInfos)
        // A `sex` or `profession` value other than 1 or 2 leaves the layout's default text in
        // place.
        if (user.sex==1){
            xingbie.text="男"
         }
        if (user.sex==2){
            xingbie.text="女"
        }
        if (user.profession==1){
            shenfenname.text="从业人员"
        }
        if (user.profession==2){
            shenfenname.text="玩家"
        }
        // Whether the position and company rows are shown depends on the label text just set, not
        // on `profession` directly.
        if (shenfenname.text=="从业人员"){
            zhiwei.setVisibility(View.VISIBLE)
            gongsi.setVisibility(View.VISIBLE)
        } else {
            zhiwei.setVisibility(View.GONE)
            gongsi.setVisibility(View.GONE)
        }
        shenfen.setOnClickListener {
            // A selection of 1 chooses the first identity label, and anything else chooses the
            // second. The position and company rows are shown only for the first.
            OccupationDialog(this, "", object : DialogCallback {
                override fun onSure() {

                }
                override fun onCancel() {

                }
            }, { occupation ->
                    profession=occupation
                   shenfenname.text=if (profession==1) "从业人员" else "玩家"
                    if (shenfenname.text =="从业人员") {
                        zhiwei.setVisibility(View.VISIBLE)
                        gongsi.setVisibility(View.VISIBLE)
                    } else {
                        zhiwei.setVisibility(View.GONE)
                        gongsi.setVisibility(View.GONE)
                    }
            }, profession).show()
        }

     // `cropAfter` receives the cropped file path as `t`. It shows the local file at once, then
     // uploads it. `avatar` changes only in `onSuccess`, so after a failed upload the previous URL
     // is still the one saved.
     RxGalleryListener.getInstance().setRadioImageCheckedListener(object : IRadioImageCheckedListener {
            override fun isActivityFinish(): Boolean {
                return true
            }

            override fun cropAfter(t: Any) {
                portrait.loadImage(t.toString())
                uploadModel.startSingleOssTask(uploadModel.getUpLoadEntity(t.toString()),object : OssUploader.UploadCallback {

                    override fun onStart(task: OSSAsyncTask<*>) {

                    }

                    override fun onSuccess(url: String) {
                        portrait.loadImage(url, CircleBorderTransform(this@ModifyActivity,3,Color.WHITE))
                        avatar=url
                        Log.i("devlog","11  "+url)
                    }

                    override fun onProgressCallback(currentSize: Long, totalSize: Long) {
                        super.onProgressCallback(currentSize, totalSize)
                    }

                    override fun onFailure(resultMes: String) {
                        Toast.makeText(this@ModifyActivity,"上传头像失败",Toast.LENGTH_SHORT).show()
                    }
                })
                Log.i("devlog","path "+t.toString())
            }
        })
    }

   /**
    * Appends each name followed by "、", and after each step keeps the text minus its last
    * character. For example, [2, 5] gives "程序开发" after the first code and "程序开发、游戏运营" after the
    * second. An empty list gives "". [99] gives "", because an unknown code adds only the
    * separator, which is then cut off.
    */
   private fun displayProfessions(professionInfos: List<Int>) {
        var occupation=""
        var lastOne=""

        for (professionInfo in professionInfos) {
               occupation += (professionName(professionInfo) + "、")
            if (!TextUtils.isEmpty(occupation)){
                lastOne= occupation.substring(0,occupation.length-1)
            }
        }
      zhiw.text=lastOne
    }

   /**
    * Codes outside 1..12 map to an empty string, so `displayProfessions` shows them as nothing.
    */
   private fun professionName(profession:Int): String = when(profession){
        1 -> "策划/产品"
        2 -> "程序开发"
        3 -> "美术/设计"
        4 -> "音频/视频"
        5 -> "游戏运营"
        6 -> "市场营销"
        7 -> "商务渠道"
        8 -> "客服"
        9 -> "制作人"
        10-> "项目管理"
        11 -> "职能/其他"
        12-> "BOSS"
        else -> ""
    }

    /**
     * The length check runs before the symbol check, so only the first failing rule's message is
     * shown. Each getter returns "" to signal rejection.
     */
    override fun onRightTextClick() {
        if (TextUtils.isEmpty(getNicknameInLength())){
            Toast.makeText(this, "昵称的长度应在1~20之间", Toast.LENGTH_SHORT).show()
        }else if (TextUtils.isEmpty(getNicknameWithoutSymbols())){
            Toast.makeText(this,"您的昵称中不可以出现特殊符号以及空格",Toast.LENGTH_SHORT).show()
        }else{
            prefixKey(avatar)
        }

    }

    /**
     * Sends the current working copies together with the nickname, company and bio text. The
     * loading dialog shown here is dismissed in both callbacks.
     */
    fun prefixKey(url:String) {
     val map=HashMap<String,Any>()
        map.put("avatar",url)
        map.put("nickname",nickname.text.toString())
        map.put("profession",profession)
        map.put("professionInfos", professionInfos)
        map.put("sex",sex)
        map.put("company",gongs.text.toString())
        map.put("profile",editText.text.toString())
        showLoadingDialog()
        service.storage(map.toRequestBody()).enqueue(object : RetrofitCallback<JSONObject>(JSONObject::class.java) {
            override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, data: JSONObject?) {
                dismissProgressDialog()
                // `professionInfos` is stored in its list `toString` form; for example, [2, 5] is
                // stored as "[2, 5]". The event is posted before `finish` so that listeners can
                // refresh the profile.
                UserInfo.updateUser(url,nickname.text.toString(),profession,professionInfos.toString(),sex,gongs.text.toString(),editText.text.toString())
                showToast("设置成功!")
                EventBus.getDefault().post(CentreConstants())
                finish()
            }
            // The edited fields are kept, so pressing the confirm text again retries with the same
            // values.
            override fun onFailure(isCanceled: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(isCanceled, code, call, t)
                dismissProgressDialog()
                showToast("设置失败!")
            }
        })
    }
    fun getNicknameWithoutSymbols(): String{
     nickname.text.toString().apply {
            // This `return` inside `apply` returns from the function itself. A nickname that fails
            // `matchesSecondRule` becomes "", and one that passes is returned unchanged.
            return if (!IdValidator.matchesSecondRule(this)) "" else this
        }
    }
    fun getNicknameInLength(): String{
      nickname.text.toString().apply {
            // Uses the same pattern with `matchesThirdRule`; `onRightTextClick` treats its empty
            // result as a length error.
            return if (!IdValidator.matchesThirdRule(this)) "" else this
        }
    }
}
