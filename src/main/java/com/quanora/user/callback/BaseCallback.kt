/*
 * Restricts RetrofitCallback's type parameter to EntityInterface subtypes and adds no behaviour.
 */
package com.quanora.user.callback

import com.quanora.common.entity.EntityInterface

abstract class BaseCallback<T : EntityInterface>(clazz: Class<T>) : RetrofitCallback<T>(clazz) {
}
