/*
 * A mutable topic record with id, title, image, body text and read and attend counts, all
 * defaulting to empty or zero.
 */
package com.quanora.home.entity

import com.quanora.common.entity.EntityInterface

data class TopicInfo (var topicId:String = "",
                      var topic:String = "",
                      var imageUrl:String = "",
                      var content:String = "",
                      var readCount:Long = 0,
                      var attendCount:Long =0) : EntityInterface {
}
