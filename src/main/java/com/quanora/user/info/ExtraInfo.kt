/*
 * Holds one shared set of values, and each value is read and written through a PreferenceDelegate
 * built with its own default. The setters are private, so outside code can change a value only by
 * calling the matching function below. Each of those functions just assigns its argument, with no
 * checks on range, emptiness or duplicates.
 */
package com.quanora.user.info

import com.quanora.common.entity.EntityInterface
import com.quanora.common.util.PreferenceDelegate

object ExtraInfo : EntityInterface {

    /**
     * The delegate is given this key text as its starting value, and setPubKey replaces it.
     */
    var publicKeyString: String by PreferenceDelegate("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2TON2Tdfq+VOTrE8Dg4SECaB/JxDUTRkGnTWkB8xLz/+9rwFl265c+Kpw+K6blEmiHXXWgV1BzuNiCIhDHYG8Mr3a/A9onx4xRDujtDyBK1YssErHsybDPpJGH5+IVc0Luo82Wx43RuLQyiYLt3inTbMaZBak9vnwx/ZbsVT8p9/igDFFV1HvxW83NJdt1fYf54g42ePFOVzsKlnJUbIDv6wPsmtMI+DzcGQNAQSv7V5zGZgsNsE4gIWoyPI0ML+8jCFDkudMLEHpscHfdYADKOha3NhDhHe4qDvL2a3vX9p0vLhw2y9WlS9YDYdsQU0+JAjq0QqLs8FHil3DBQT0QIDAQAB")
        private set

    /**
     * Starts at 1, and setInvite stores any Int, including zero or negatives, unchanged.
     */
    var issuedInvite: Int by PreferenceDelegate(1)
        private set

    var isFirstLogin: Boolean by PreferenceDelegate(true)
        private set

    var isFirstWelcomeCurVersion_100: Boolean by PreferenceDelegate(true)
        private set

    var isFirstWelcome: Boolean by PreferenceDelegate(true)
        private set

    /**
     * Starts empty, and seHostname accepts any string, including an empty one.
     */
    var lastestHostname: String by PreferenceDelegate("")
        private set

    var lastFans:Int by PreferenceDelegate(0)
        private set

    var lastestDownloadId: Long by PreferenceDelegate(0L)
        private set

    /**
     * Default id string, which setTopicId overwrites with whatever id is passed in.
     */
    var topicMasterId: String by PreferenceDelegate("5aa9281b27b1db41c912ec06")
        private set

    var openThirdLoginWay: String by PreferenceDelegate("")
        private set

    /**
     * Starts at 2, and saveThirdShareOn stores any Int as given.
     */
    var thirdShareOn: Int by PreferenceDelegate(2)
        private set

    fun setPubKey(key: String) {
        this.publicKeyString = key
    }

    fun setInvite(i: Int) {
        this.issuedInvite = i
    }

    fun setIsFirstLogin(boolean: Boolean) {
        this.isFirstLogin = boolean
    }

    fun setIsFirstWelcomeCurVersion_100(boolean: Boolean) {
        this.isFirstWelcomeCurVersion_100 = boolean
    }

    fun setIsFirstWelcome(boolean: Boolean) {
        this.isFirstWelcome = boolean
    }

    fun seHostname( hostName: String) {
        this.lastestHostname = hostName
    }

    fun setFans(i: Int){
        this.lastFans = i
    }

    fun saveLastestDownloadId(l: Long) {
        this.lastestDownloadId = l
    }

    fun setTopicId(id: String) {
        this.topicMasterId = id
    }

    fun saveOpenThirdLoginWay(loginWays: String) {
        this.openThirdLoginWay = loginWays
    }

    fun saveThirdShareOn(i: Int) {
        this.thirdShareOn = i
    }

}
