/*
 * Restricts ListRetrofitCallback's type parameter to EntityInterface subtypes and adds no
 * behaviour.
 */
package com.quanora.user.callback

import com.quanora.common.entity.EntityInterface

abstract class BaseListCallback<T : EntityInterface>(clazz: Class<T>) : ListRetrofitCallback<T>(clazz) {
}
