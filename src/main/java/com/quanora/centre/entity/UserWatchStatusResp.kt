/*
 * One followed user's profile and watch status, the element type of FollowEntity's list.
 */
package com.quanora.centre.entity

import com.quanora.common.entity.EntityInterface

data class UserWatchStatusResp(var avatar: String = "", var nickname: String = "", var url: String = "", var userGroupType: Int = 1, var userId: Long = 0, var watchStatus: Int = 1) : EntityInterface
