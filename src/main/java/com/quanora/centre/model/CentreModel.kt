/*
 * Holds the observable values a profile screen binds to: avatar, nickname, signature text and
 * three counts. The counts are stored as strings so they can be shown as text. A separate integer
 * tracks how many fans arrived since the last stored total, read from UserInfo and ExtraInfo.
 */
package com.quanora.centre.model

import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.util.Log
import com.quanora.common.model.ObservableModel
import com.quanora.user.info.ExtraInfo
import com.quanora.user.info.UserInfo

/**
 * Constructor values are copied into the fields once. Later changes to the fields do not flow back
 * anywhere.
 */
class CentreModel(ava: String, name: String, agp: String, followNum: Int, fansNum: Int, topicNum: Int) : ObservableModel() {

    var avatar = ObservableField<String>()

    var nickname = ObservableField<String>()

    var autograph = ObservableField<String>()

    var follownum = ObservableField<String>()

    var fansnum = ObservableField<String>()

    var topicnum = ObservableField<String>()

    val newVermicelli = ObservableInt()

    val maxVermicelli = 999

    init {
        avatar.set(ava)
        nickname.set(name)
        autograph.set(agp)
        follownum.set(followNum.toString())
        fansnum.set(fansNum.toString())
        topicnum.set(topicNum.toString())
        // fans gained since the count was last stored
        var newFans = UserInfo.followedCount -  ExtraInfo.lastFans
        // The constructor sets the counter only when the difference is positive. For example,
        // followedCount 12 and lastFans 9 give 3, while 9 and 12 leave it at 0.
        if(newFans > 0)
        {
            newVermicelli.set(newFans)
        }

    }

    /**
     * Unlike the constructor, this sets the difference unconditionally, so it may be zero or
     * negative.
     */
    fun setNewFans(){
        var newFans = UserInfo.followedCount -  ExtraInfo.lastFans
        Log.i("demo_user","newFans "+ newFans)
        newVermicelli.set(newFans)
    }

}
