package com.quanora.user.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils

/**
 * Turns download addresses and local paths into Uris, and content or file Uris back into paths.
 */
class UriUtils {

    companion object {
        val helper = UriUtils()
    }

    /**
     * Null for an empty string; a plain path gives a Uri without a scheme.
     */
    fun toUri(path: String?): Uri? {
        if (TextUtils.isEmpty(path)) {
            return null
        }
        return Uri.parse(path)
    }

    /**
     * A file Uri gives its path, a content Uri the file path the resolver holds for it; any other
     * Uri gives its path part.
     */
    fun resolvePath(context: Context, uri: Uri): String {
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (index >= 0 && !cursor.isNull(index)) {
                        return cursor.getString(index)
                    }
                }
            }
        }
        return uri.path ?: ""
    }
}
