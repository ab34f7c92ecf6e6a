/*
 * Gives activities an optional EventBus registration, tracking of TempDataStore keys and
 * forwarding of permission results. A subclass opts into the default EventBus by overriding
 * isEventBusEnabled; it is then registered in onCreate and unregistered in onDestroy. Every key
 * written through saveValue is remembered, and onDestroy removes those keys from TempDataStore.
 */
package com.quanora.common.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.quanora.common.util.TempDataStore
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import pub.devrel.easypermissions.EasyPermissions

open class BaseEventActivity : AppCompatActivity() {
    /**
     * Null until the first saveValue call. After that, each key appears at most once.
     */
    private var registeredKeys: ArrayList<String>? = null


    open fun isEventBusEnabled(): Boolean {
        return  false
    }


    fun saveValue(key: String, value: Any?, memory: Boolean) {
        if (registeredKeys == null) {
            registeredKeys = ArrayList()
        }
        if (!registeredKeys!!.contains(prefixKey(key))) {
            registeredKeys!!.add(prefixKey(key))
        }
        TempDataStore.put(prefixKey(key), value, memory)
    }

    fun <E> loadValue(key: String): E {
        // The cast to E is unchecked, so a type mismatch only shows where the caller uses the
        // value.
        return TempDataStore.get<E>(prefixKey(key)) as E
    }

    /**
     * Returns the key as given, so stored keys equal the caller's keys.
     */
    private fun prefixKey(key: String): String {
        return  key

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isEventBusEnabled()) {
            try {
                // Register failures are printed and swallowed, for example when the class has no
                // @Subscribe methods.
                EventBus.getDefault().register(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes every key this activity saved.
        TempDataStore.removeAll(registeredKeys)
        if (isEventBusEnabled()) {
            try {
                EventBus.getDefault().unregister(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards only when the subclass implements EasyPermissions.PermissionCallbacks.
        if (this is EasyPermissions.PermissionCallbacks) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @Throws(JSONException::class)
    open fun onClick(v:View){

    }
}
