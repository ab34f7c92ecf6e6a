/*
 * Groups one user's account, authentication and statistics records, each defaulting to an empty
 * object. UserInfo.setUser(UserInfoData) copies selected fields from it.
 */
package com.quanora.user.info

import com.quanora.common.entity.EntityInterface

data class UserInfoData(

        val appUser: AppUser = AppUser(),

        val authenticationDto: AuthenticationDto = AuthenticationDto(),

        val id: Long = 0,

        val sex: Int = 0,

        val username: String = "",

        var watchStatus : Int = 0,

        val userStatisticDto: UserStatisticDto = UserStatisticDto()

) : EntityInterface
