/*
 * Holds the user fields of a topic master, with empty or zero defaults.
 */
package com.quanora.find.topic.entity

import com.quanora.common.entity.EntityInterface

data class TopicMaster(val avatar:String = "",val nickname:String = "",val userGroupType:Int = 0,val userId:Long = 0):EntityInterface
