// Stand-in for EasyPermissions 1.x on the support library (pub.devrel.easypermissions, served only for AndroidX):
// checks and requests runtime permissions and reports the result to the caller's callbacks, which carry the
// obfuscated names their implementers use (b = onPermissionsGranted, a = onPermissionsDenied).
package pub.devrel.easypermissions

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

object EasyPermissions {

    interface PermissionCallbacks {
        /** onPermissionsGranted: the permissions of this request that were granted. */
        fun b(requestCode: Int, perms: List<String>)

        /** onPermissionsDenied: the permissions of this request that were denied. */
        fun a(requestCode: Int, perms: List<String>)
    }

    @JvmStatic
    fun hasPermissions(context: Context, vararg perms: String): Boolean {
        return perms.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }

    /**
     * Asks for the permissions not yet granted; when the system says a reason should be shown,
     * [rationale] is shown first and the request follows its OK button.
     */
    @JvmStatic
    fun requestPermissions(activity: Activity, rationale: String, requestCode: Int, vararg perms: String) {
        val showRationale = perms.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        if (showRationale) {
            AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        ActivityCompat.requestPermissions(activity, arrayOf(*perms), requestCode)
                    }
                    .show()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(*perms), requestCode)
        }
    }

    /** Splits the result into granted and denied and tells every receiver that implements the callbacks. */
    @JvmStatic
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, vararg receivers: Any) {
        val granted = ArrayList<String>()
        val denied = ArrayList<String>()
        for (i in permissions.indices) {
            if (i < grantResults.size && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i])
            } else {
                denied.add(permissions[i])
            }
        }
        for (receiver in receivers) {
            if (receiver is PermissionCallbacks) {
                if (granted.isNotEmpty()) {
                    receiver.b(requestCode, granted)
                }
                if (denied.isNotEmpty()) {
                    receiver.a(requestCode, denied)
                }
            }
        }
    }
}
