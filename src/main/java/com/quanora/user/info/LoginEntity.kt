/*
 * Holds a token, two flags and user data, each defaulted so it builds empty.
 */
package com.quanora.user.info

import com.quanora.common.entity.EntityInterface

data class LoginEntity(var token: String = "", var fullUserInfo: Boolean = false, var userInfo: Boolean = false,var userInfoData: UserInfoData = UserInfoData()) : EntityInterface
