/*
 * Pairs an OSS object key with the local file to upload, plus a separate raw file path.
 */
package com.quanora.user.oss

import com.quanora.common.entity.EntityInterface

/*
* 上传到OSS各种信息
* */
data class UpLoadEntity(var objectKey: String, var uploadFilePath: String):EntityInterface {
    /**
     * Starts equal to uploadFilePath; being declared in the body, it is left out of equals,
     * hashCode, toString and copy.
     */
    var rawFilePath: String = uploadFilePath

    fun withRawFilePath(path: String): UpLoadEntity {
        rawFilePath = path
        return this
    }

}
