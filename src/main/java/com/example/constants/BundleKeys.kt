/*
 * Holds two constant string keys, for a photo list and a current item.
 */
package com.example.constants

/**
 * 单例类仅在程序运行时创建一次
 *
 */
object BundleKeys {
    val photoListKey  = "photo_list"
    val curItemKey    = "cur_item"
}
