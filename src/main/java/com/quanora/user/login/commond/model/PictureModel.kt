/*
 * Holds the picture-code text in an observable field with a setter and a getter.
 */
package com.quanora.user.login.commond.model

import android.databinding.ObservableField
import android.view.View
import com.quanora.common.model.ObservableModel
import com.quanora.user.R

class PictureModel : ObservableModel() {
    var pictureText = ObservableField<String>()

    fun setPicture(name:String){
        pictureText.set(name)
    }

    fun getPicture():String{
        // pictureText has no initial value, so an unset field reads as an empty string.
        return pictureText.get() ?: ""
    }

    fun onClick(v:View){
        when (v.getId()) {
            R.id.picture_num -> {

            }
        }
    }
}
