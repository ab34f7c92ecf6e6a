/*
 * Builds resized or JPEG variants of an image URL by appending steps to its x-oss-process=image
 * parameter.
 */
package com.quanora.user.utils

import android.text.TextUtils

class OssImageUtils {

    companion object OssImageHelper {
        fun getThumbnailUrl(url: String?): String {
            return appendProcess(url, "/resize,m_fill,h_60,w_60,limit_0")
        }

        fun getMediumUrl(url: String?): String {
            return appendProcess(url, "/resize,m_fill,h_240,w_240,limit_1/auto-orient,1")
        }

        fun getLargeUrl(url: String?): String {
            return appendProcess(url, "/resize,m_lfit,h_720,w_720,limit_1/auto-orient,1")
        }

        fun toJpgUrl(url: String?): String{
            return appendProcess(url, "/format,jpg")
        }

        /**
         * Empty or null input gives "", and a URL not starting with "http" is returned unchanged.
         * A URL with no query gains "?x-oss-process=image" plus the step, and one with another
         * query gains "&x-oss-process=image" instead. A URL that already carries the parameter
         * just gets the step appended, chained after the existing ones.
         */
        private  fun appendProcess(url: String?, process: String): String {
            if (TextUtils.isEmpty(url)) {
                return ""
            }
            if (url!!.startsWith("http")) {
                var separator = "?"
                if (url.contains(separator)) {
                    separator = "&"
                }
                if (url.contains("?x-oss-process=image") || url.contains("&x-oss-process=image")) {
                    return url + process
                } else {
                    return url + separator + "x-oss-process=image" + process
                }
            }
            return url
        }
    }
}
