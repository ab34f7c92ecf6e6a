/*
 * Shows the launch screen, then opens the main or login screen once the issued-config fetch has
 * called back and the phone and storage permissions are held. Both the fetch callback and the
 * permission callback b() post navigateToNext. navigateToNext checks the shared permissionsGranted
 * and hasNavigated flags, so only the first post made after permission is granted moves on. Each
 * post is padded to at least one second after startTime.
 */
package com.quanora.user.guide.activity

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.quanora.common.activity.BaseActivity
import com.quanora.common.application.BaseApplication
import com.britevex.kandroid.postDelayed
import com.britevex.kandroid.postDelayedOnUiThread
import com.quanora.user.R
import com.quanora.user.guide.appguide.AppGuide
import com.quanora.user.info.ExtraInfo
import com.quanora.user.info.UserInfo
import com.quanora.user.issue.IssuedConfigRepository
import com.quanora.user.login2.ShareManager
import com.quanora.user.logreport.UserLogReporter
import pub.devrel.easypermissions.EasyPermissions

@SuppressLint("Registered")
@Route(path = "/user/welcomepage")
class WelcomePage : BaseActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Set in onCreate before the fetch or either permission callback can use it, which is why
     * those read it with !!.
     */
    var startTime: Long? = null
        private set
    private var permissionsGranted = false
    /**
     * Keeps navigation to one time, since navigateToNext can be posted from the fetch callback and
     * from b().
     */
    private var hasNavigated = false

    @SuppressLint("ApplySharedPref")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.welcome_page)

        ShareManager.logout(ShareManager.Platform2.Weibo.platformName)
        ShareManager.logout(ShareManager.Platform2.Wechat.platformName)
        ShareManager.logout(ShareManager.Platform2.QQ.platformName)

        startTime = System.currentTimeMillis()

        //回调后至少展示1秒再跳转
        IssuedConfigRepository.fetchIssuedValue {
            val duration = 1000L
            // If the callback arrives 300 ms after startTime, deltaTime is 1000 - 300 = 700 and
            // navigation is posted 700 ms later. At 1500 ms it is -500, which max clamps to 0.
            val deltaTime = duration - (System.currentTimeMillis() - startTime!!)
            postDelayed(Math.max(0L, deltaTime)) {
                navigateToNext()
            }
        }

        IssuedConfigRepository.fetchTopicId()
        IssuedConfigRepository.fetchInviteStatus {}

        UserLogReporter.reportEventOne()

        //检测权限
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // No permission request is made on this branch, so only the fetch callback above leads
            // to navigation.
            permissionsGranted = true
            com.eagle.mixsdk.sdk.did.b_2.a(this)
        } else {
            permissionsGranted = false
            EasyPermissions.requestPermissions(this, "需要获取权限才能够正常运行应用，请点确定", 1, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * 当权限已经获取后再导航到下个页面
     */
    private fun navigateToNext() {
        // Whichever post runs after permission is granted navigates, and later posts return here
        // without effect.
        if (permissionsGranted && !hasNavigated) {
            hasNavigated = true
            //没有已经登录过的用户信息，以及用户信息创建没完成就跳到登录注册页面
            if (UserInfo.hasLoginAccount() && UserInfo.isCreatUserInfo()) {
                BaseApplication.getInstance().startMainActivity()
            } else {
                UserInfo.clearUserInfo()
                BaseApplication.getInstance().startLoginActivity(null)
            }
            //初始化引导页面展示
            postDelayedOnUiThread(100L) {
                // The flag is cleared before AppGuide.navigate, so the guide opens only while the
                // flag is still true, 100 ms after the screen is started.
                if (ExtraInfo.isFirstWelcomeCurVersion_100) {
                    ExtraInfo.setIsFirstWelcomeCurVersion_100(false)
                    AppGuide.navigate()

                }
            }

        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Passing this makes EasyPermissions report the result through this class's b() and a().
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    //标记已获得权限，并在至少展示1秒后跳转
    override fun b(requestCode: Int, list: List<String>) {
        // Without the phone-state permission the device id can't be read: a() follows with the
        // denied permissions and closes the page.
        try {
            com.eagle.mixsdk.sdk.did.b_2.a(this)
        } catch (e: Exception) {
            return
        }
        // Only reached when b_2.a(this) returns normally. After a throw, the flag stays false and
        // a navigateToNext from the fetch callback does nothing.
        permissionsGranted = true
        val duration = 1000L
        val deltaTime = duration - (System.currentTimeMillis() - startTime!!)
        postDelayed(Math.max(0L, deltaTime)) {
            navigateToNext()
        }
    }

    //无法读取设备信息时提示并关闭页面
    override fun a(requestCode: Int, list: List<String>) {
        // The page closes only when b_2.a(this) throws. If it returns, nothing here sets
        // permissionsGranted or schedules navigation.
        try {
            com.eagle.mixsdk.sdk.did.b_2.a(this)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "缺少客户端运行的必须权限!!!", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

}
