/*
 * Five required strings for OSS access: key id, key secret, expiration, security token and status.
 */
package com.quanora.user.oss

import com.quanora.common.entity.EntityInterface

data class OssEntity(
    val accessKeyId: String,
    val accessKeySecret: String,
    val expiration: String,
    val securityToken: String,
    val status: String
): EntityInterface
