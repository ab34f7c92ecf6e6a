/*
 * Holds the state of the profile-creation screen: the nickname text, sex, profession category and
 * a fixed list of twelve selectable job items. saveInfo shows a loading dialog and then takes one
 * of two paths. With an avatar path, it uploads the file to OSS first and saves using the returned
 * URL. Without one, it saves directly. saveInfoImpl posts the fields to LoginService. On success
 * it stores the returned user, reports, posts a Sentinel event and starts the main activity. Each
 * failure path shows a toast and dismisses the dialog.
 */
package com.quanora.user.login.register.model

import android.databinding.ObservableField
import android.text.TextUtils
import android.widget.Toast
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.quanora.common.application.BaseApplication
import com.quanora.common.extend.toRequestBody
import com.quanora.common.model2.Sentinel
import com.quanora.common.model.ObservableModel
import com.quanora.common.util.FileUtils
import com.quanora.user.callback.BaseCallback
import com.quanora.user.R
import com.quanora.user.info.AppUser
import com.quanora.user.info.UserInfo
import com.quanora.user.login.LoginService
import com.quanora.user.login.commond.validator.IdValidator
import com.quanora.user.login.commond.entity.ItemEntity
import com.quanora.user.login.register.CreateUserActivity
import com.quanora.user.logreport.UserLogReporter
import com.quanora.user.oss.OssService
import com.quanora.user.oss.OssUploader
import com.quanora.user.oss.UpLoadEntity
import com.quanora.user.richtext.model.UploadModel
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call

class CreateUserModel(val activity: CreateUserActivity) : ObservableModel() {

    /**
     * All twelve entries start unchecked. The last argument is the type id that getType reports,
     * and the list order is not sorted by that id.
     */
    private val listData by lazy {
        listOf(
                ItemEntity(R.drawable.select_login_cehua, false, "策划/产品", 1),
                ItemEntity(R.drawable.select_login_yunying, false, "游戏运营", 5),
                ItemEntity(R.drawable.select_user_producer, false, "制作人", 9),
                ItemEntity(R.drawable.select_login_jishu, false, "程序开发", 2),
                ItemEntity(R.drawable.select_login_yingxiao, false, "市场营销", 6),
                ItemEntity(R.drawable.select_login_xiangmu, false, "项目管理", 10),
                ItemEntity(R.drawable.select_login_seshi, false, "美术/设计", 3),
                ItemEntity(R.drawable.select_login_qudao, false, "商务渠道", 7),
                ItemEntity(R.drawable.select_login_zhineng, false, "职能/其他", 11),
                ItemEntity(R.drawable.select_user_video, false, "音频/视频", 4),
                ItemEntity(R.drawable.select_user_service, false, "客服", 8),
                ItemEntity(R.drawable.select_user_boss, false, "BOSS", 12))
    }

    fun getData(): List<ItemEntity> {
        return this.listData
    }

    private val service: LoginService by lazy {
        LoginService.createService()
    }

    private val ossService: OssService by lazy {
        OssService.createService()
    }
    private val uploadModel: UploadModel by lazy { UploadModel() }

    // 用来存取用户输入的昵称内容
    val userText = ObservableField<String>("")

    fun getUser(): String = userText.get();

    /**
     * 性别默认是0, 以最终用户选择结果为准
     */
    val selectSex = ObservableField<Int>(0)

    // 用来存取用户分类处理的结果
    val selectType = ObservableField<Int>(1)

    /**
     * The loop stops at the first checked item, so the result holds at most one id, for example
     * [2] for the development entry, and is empty when nothing is checked.
     */
    fun getType(): List<Int> {
        val list = ArrayList<Int>()
        for (item in listData) {
            if (item.isCheck) {
                list.add(item.type)
                break
            }
        }
        return list
    }

    /**
     * getNickName, signNickName and signNameLength each return the nickname unchanged when their
     * IdValidator rule matches, and an empty string otherwise.
     */
    fun getNickName(): String {
        return if (IdValidator.matchesFifthRule(userText.get())) {
            userText.get()
        } else {
            ""
        }
    }

    fun signNickName(): String {
        return if (IdValidator.matchesSecondRule(userText.get())) {
            userText.get()
        } else {
            ""
        }
    }

    fun signNameLength(): String {
        return if (IdValidator.matchesThirdRule(userText.get())) {
            userText.get()
        } else {
            ""
        }
    }

    /**
     * 保存用户信息
     * @param path 头像地址
     * @param type 职业信息
     */
    fun saveInfo(path: String, type: List<Int>) {
        // Every branch below ends in a callback that calls dismissProgressDialog, so the dialog
        // shown here is closed on success and on failure.
        activity.showLoadingDialog()
        if (!TextUtils.isEmpty(path)) {
            // The type argument is not passed along on this branch; after the upload, getType() is
            // read again.
            uploadAvatar(path)
        } else {
            saveInfoImpl(null, type)
        }
    }

    private fun saveInfoImpl(avatar: String?, professionInfo: List<Int>) {
        val param = HashMap<String, Any>()
        param["nickname"] = userText.get()
        // profession is sent as the string form of selectType, while sex keeps its Int value.
        param["profession"] = selectType.get().toString()
        param["sex"] = selectSex.get()
        val type = selectType.get()
        // professionInfos is sent only when the category is 1 and the list is not exactly [0]. For
        // example, type 1 with [5] sends it, type 3 omits it, and type 1 with an empty list still
        // sends it.
        if (type != null && 1 == type && professionInfo != listOf(0)) {
            param["professionInfos"] = professionInfo
        }
        if (!TextUtils.isEmpty(avatar)) {
            // The isEmpty check above ensures avatar is non-null here.
            param["avatar"] = avatar!!
        }
        // The request runs asynchronously, and its callbacks run after saveInfoImpl has returned.
        service.saveUserInfo(param.toRequestBody())
                .enqueue(object : BaseCallback<AppUser>(AppUser::class.java) {
                    @Throws(JSONException::class)
                    override fun onSuccess(call: Call<ResponseBody>, rawJson: JSONObject, t: AppUser?) {
                        activity.dismissProgressDialog()
                        // A response that parses to no AppUser is treated as a failed save and
                        // asks the user to retry.
                        if (t != null) {
                            UserInfo.setUser(t)
                            UserLogReporter.reportDuration(t.gmtCreate, 1, 0)
                            // The Sentinel event is posted before the main activity is started.
                            EventBus.getDefault().post(Sentinel())
                            BaseApplication.getInstance().startMainActivity()
                        } else {
                            Toast.makeText(activity, "保存用户信息失败,请重试", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onFailure(isNetError: Boolean, code: Int, call: Call<ResponseBody>, t: Throwable) {
                        // The base class failure handling runs before this screen closes its
                        // dialog and shows the error message.
                        super.onFailure(isNetError, code, call, t)
                        activity.dismissProgressDialog()
                        Toast.makeText(activity, t.message.toString(), Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * 上传头像
     */
    private fun uploadAvatar(avatar: String) {
        // The object key is derived only from the local file's extension.
        val url = OssUploader.buildObjectKey(FileUtils.getFileExtension(avatar))
        val entity = UpLoadEntity(url, avatar).withRawFilePath(avatar)
        uploadModel.startSingleOssTask(entity, object : OssUploader.UploadCallback {
            override fun onStart(task: OSSAsyncTask<*>) {

            }

            // The uploaded URL becomes the avatar field of the profile request.
            override fun onSuccess(uploadUrl: String) {
                saveInfoImpl(uploadUrl, getType())
            }

            // When the upload fails, saveInfoImpl is never called, so no profile data is sent.
            override fun onFailure(resultMes: String) {
                Toast.makeText(activity, "头像上传失败~~", Toast.LENGTH_SHORT).show()
                activity.dismissProgressDialog()
            }
        })
    }

}
