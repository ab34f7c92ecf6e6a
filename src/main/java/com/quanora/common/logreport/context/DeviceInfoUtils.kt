/*
 * Gathers device and business context for log reports and keeps an estimated offset between server
 * and local time. Both collect methods fill a given or new entity from build constants, system
 * services and the network, root and MAC helpers below. All methods share the lazily created
 * application context and managers. saveLeadTime and getLeadTime share tempMap: a background
 * request stores the offset, and later reads add it to the local clock.
 */
package com.quanora.common.logreport.context

import android.Manifest
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import com.eagle.mixsdk.sdk.did.ThinkFlyUtils
import com.quanora.common.utils.MetaDataUtils
import com.quanora.common.application.AppInfo
import com.quanora.common.application.BaseApplication
import com.quanora.common.logreport.entity.db.BusinessInfoEntity
import com.quanora.common.logreport.entity.db.DeviceInfoEntity

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.net.URL
import java.net.URLConnection
import java.util.TimeZone

import pub.devrel.easypermissions.EasyPermissions

/**
 * @Discription: 收集设备信息
 */
object DeviceInfoUtils {

    /**
     * Resolved on first use, and each lazy manager below reads it, so none of them may be touched
     * before the application exists.
     */
    val context : Application by lazy { BaseApplication.getApp() }

    private val telephonyManager by lazy {
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    private val connectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Each call also counts toward the server-time refresh in saveLeadTime. Screen, brand and
     * factory fields are written after the try, so they are filled even when an identifier read
     * throws.
     */
    fun collectDeviceInfo(entity: DeviceInfoEntity? = null): DeviceInfoEntity {

        saveLeadTime()

        var deviceInfo = entity ?: DeviceInfoEntity()

        try {

            // All three permissions must be granted; lacking any one stores an empty device ID.
            if (EasyPermissions.hasPermissions(context,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )) {
                val did = ThinkFlyUtils.getDeviceID(context)
                deviceInfo.did = did
            } else {
                deviceInfo.did = ""
            }

            // is root
            deviceInfo.jbk = if (isRooted()) 1 else 0

            // Wi-Fi mac
            deviceInfo.mac = getMacAddress()

            // The telephony IMEI is read only when the map has no non-empty imei value (imei on
            // API 26+, deviceId below, null becomes empty); otherwise imei is set to an empty
            // string.
            if (TextUtils.isEmpty(deviceInfo.map["imei"] as? String)) {
                // imei
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceInfo.imei = telephonyManager.imei ?: ""
                } else {
                    deviceInfo.imei = telephonyManager.deviceId ?: ""
                }
            } else {
                deviceInfo.imei = ""
            }

        } catch (e: Exception) {
            // Each identifier is blanked only when its map value is empty, so values already
            // present are kept.
            if (TextUtils.isEmpty(deviceInfo.map["did"] as? String)) {
                deviceInfo.did = ""
            }

            if (TextUtils.isEmpty(deviceInfo.map["mac"] as? String)) {
                deviceInfo.mac = ""
            }

            if (TextUtils.isEmpty(deviceInfo.map["imei"] as? String)) {
                deviceInfo.imei = ""
            }
            Log.e("class=>DeviceInfoUtils", Log.getStackTraceString(e))
        }

        // phone model
        deviceInfo.brand = Build.BRAND
        deviceInfo.model = Build.MODEL
        deviceInfo.width = context.resources.displayMetrics.widthPixels
        deviceInfo.height = context.resources.displayMetrics.heightPixels
        deviceInfo.factory = Build.MANUFACTURER

        deviceInfo.idfa = ""
        deviceInfo.idfv = ""

        if (TextUtils.isEmpty(deviceInfo.map["imei"] as? String)) {
            deviceInfo.imei = ""
        }

        return deviceInfo
    }

    /**
     * ip is assigned only when a lookup finds an address, so a passed-in entity otherwise keeps
     * its earlier ip.
     */
    fun collectBusinessInfo(entity: BusinessInfoEntity?): BusinessInfoEntity {

        var businessInfo = entity ?: BusinessInfoEntity()

        businessInfo.c = MetaDataUtils.getMetaData(context, "wanbei") ?: "wanbei"
        businessInfo.fc = "wanbei"
        businessInfo.sc = ""
        businessInfo.extc = ""

        // time zone
        val offset = TimeZone.getDefault().rawOffset
        // Raw offset ignores daylight saving and is cut to whole hours: UTC+8 gives "+8", UTC+5:30
        // gives "+5", and UTC gives "-0" because only a positive offset gets "+".
        val sign = if (offset > 0) "+" else "-"
        businessInfo.tz = sign + (Math.abs(offset) / 1000 / 3600).toString()

        // default use locale language
        businessInfo.lang = context.resources.configuration.locale.language

        // android os version
        businessInfo.osver = Build.VERSION.RELEASE

        // android api level
        businessInfo.apil = Build.VERSION.SDK_INT

        // app version
        businessInfo.appv = AppInfo.versionName

        // carrier
        businessInfo.carrier = telephonyManager.simOperatorName

        // network info
        var networkInfo = connectivityManager.activeNetworkInfo

        if (networkInfo == null || !networkInfo.isConnected) {
            // 0:unknown 1:mobile 2:wifi
            businessInfo.net = 0
        } else {
            if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                businessInfo.net = 2
                val wifiInfo = (context.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo
                // The SSID can come back wrapped in double quotes, so one leading and one trailing
                // quote are stripped.
                businessInfo.wifi = wifiInfo.ssid.removePrefix("\"").removeSuffix("\"")
            } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                businessInfo.net = 1
            } else {
                businessInfo.net = 0
            }
        }

        if (getIpAddress() != null) {
            businessInfo.ip = getIpAddress()!!
        }

        return businessInfo
    }

    /**
     * Returns local time plus the stored offset. Without one it calls saveLeadTime and returns the
     * plain local clock, because any fetch it starts finishes later.
     */
    fun getLeadTime(): Long {
        return (tempMap["lead_time"] as? Long)?.let {
            it + System.currentTimeMillis()
        }?: let {
            saveLeadTime()
            System.currentTimeMillis()
        }

    }

    /**
     * Holds lead_time, server time minus local time in milliseconds.
     */
    private val tempMap by lazy {
        HashMap<String, Any>()
    }
    private var counter = 5
    private var threshold = 5

    /**
     * Starting counter at threshold makes the first call refresh; the reset to 0 plus the
     * increment leaves 1, so calls 1, 6, 11 and so on refresh. A zero time, given or fetched,
     * stores nothing but still uses the turn.
     */
    fun saveLeadTime(i:Long? = null) {
        if (counter >= threshold) {

            if (i != null) {
                if (i != 0.toLong()) {
                    tempMap["lead_time"] = i - System.currentTimeMillis()
                }
            } else {
                fetchServerTime({
                    if (it != 0.toLong()) {
                        tempMap["lead_time"] = it - System.currentTimeMillis()
                    }
                })
            }

            counter = 0
        }

        counter++
    }

    /**
     * Passes the response Date header in milliseconds to result, or 0L on failure; a missing
     * header also gives 0. result is called inside the runInBackground block, not before this
     * method returns.
     */
    fun fetchServerTime(result: (Long)->Unit, webUrl:String = AppInfo.host) {
        com.britevex.kandroid.runInBackground {
            var connection: URLConnection? = null
            try {
                connection = URL(webUrl).openConnection()
                connection.connect()
                result(connection.date)
            } catch (e: Exception) {
                Log.e("class=>MainActivity", Log.getStackTraceString(e))
                result(0L)
            } finally {
                (connection as? HttpURLConnection)?.disconnect()
            }
        }
    }

    /**
     * Tries eth1, then wlan0. Bytes 0x00, 0x1A, 0xFF become "00:1A:FF" once the trailing colon is
     * dropped. No interface, no address or a SocketException returns the fixed fallback.
     */
    fun getMacAddress(): String {
        var macSerial = ""
        val strBuilder = StringBuffer()
        try {
            val NETWORK_INTERFACE = NetworkInterface.getByName("eth1") ?: NetworkInterface.getByName("wlan0")
            NETWORK_INTERFACE ?: return "02:00:00:00:00:00"
            val hardwareAddress = NETWORK_INTERFACE.hardwareAddress ?: return "02:00:00:00:00:00"
            for (b in hardwareAddress) {
                strBuilder.append(String.format("%02X:", b))
            }

            if (strBuilder.isNotEmpty()) {
                strBuilder.deleteCharAt(strBuilder.length - 1)
            }
            macSerial = strBuilder.toString()
        } catch (e: SocketException) {
            e.printStackTrace()
            macSerial = "02:00:00:00:00:00"
        }

        return macSerial
    }

    /**
     * Mobile returns the first non-loopback IPv4 address across all interfaces; Wi-Fi converts the
     * WifiManager address. Null when disconnected, on other network types, or when the scan finds
     * nothing.
     */
    fun getIpAddress(): String? {
        var networkInfo = connectivityManager.activeNetworkInfo

        if (networkInfo != null && networkInfo.isConnected) {
            if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                try {
                    val enNetworkInterface = NetworkInterface.getNetworkInterfaces()
                    while (enNetworkInterface.hasMoreElements()) {
                        val networkInterface = enNetworkInterface.nextElement()
                        val enInetAddress = networkInterface.inetAddresses
                        while (enInetAddress.hasMoreElements()) {
                            val inetAddress = enInetAddress.nextElement()
                            if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                                return inetAddress.hostAddress
                            }
                        }
                    }
                } catch (e: SocketException) {
                    e.printStackTrace()
                }

            } else if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                val wifiInfo = (context.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo
                return intToIp(wifiInfo.ipAddress)
            }

        }

        return null
    }

    private fun intToIp(i: Int): String {
        return "${i and 0xFF}.${i shr 8 and 0xFF}.${i shr 16 and 0xFF}.${i shr 24 and 0xFF}"
    }

    fun isRooted(): Boolean {
        return (File("/system/bin/su").exists() && isSuBinaryPresent("/system/bin/su")
                || File("/system/xbin/su").exists() && isSuBinaryPresent("/system/xbin/su"))
    }

    /**
     * Index 3 of the ls -l line is the owner execute slot, so "-rwsr-xr-x" returns true. A missing
     * or short line, or an IOException, returns false.
     */
    private fun isSuBinaryPresent(suPath: String): Boolean {
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec("ls -l $suPath")
            val bufferedReader = BufferedReader(InputStreamReader(process!!.inputStream))

            val temp = bufferedReader.readLine()
            if (temp == null) {
                return false
            } else if (temp.length < 4) {
                return false
            }

            //temp.substring(0, 4) = -rws root  or -rwx root
            val lastWord = temp[3]
            if (lastWord == 's' || lastWord == 'x') {
                return true
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (process != null) {
                process.destroy()
            }
        }

        return false
    }
}
