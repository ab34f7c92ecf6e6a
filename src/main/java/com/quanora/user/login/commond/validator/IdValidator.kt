/*
 * Checks an ID string against one of five IdRegexes patterns. Each method returns false for empty
 * input. Otherwise it requires the whole string, not just a part of it, to match its pattern.
 */
package com.quanora.user.login.commond.validator

import android.text.TextUtils

object IdValidator {
   fun matchesFirstRule(idStr: String): Boolean {
        // The pattern is compiled again on every call, because toRegex() runs inside the method.
        return if (!TextUtils.isEmpty(idStr))
            return idStr.matches((IdRegexes.firstRule).toRegex())
        else
            false
    }

    fun matchesSecondRule(idStr: String): Boolean {
        return if (!TextUtils.isEmpty(idStr))
            return idStr.matches((IdRegexes.secondRule).toRegex())
        else
            false

    }

    fun matchesThirdRule(idStr: String): Boolean {
        return if (!TextUtils.isEmpty(idStr))
            return idStr.matches((IdRegexes.thirdRule).toRegex())
        else
            false

    }

    fun matchesFourthRule(idStr: String): Boolean {
        return if (!TextUtils.isEmpty(idStr))
            return idStr.matches((IdRegexes.fourthRule).toRegex())
        else
            false

    }

    fun matchesFifthRule(idStr: String): Boolean {
        return if (!TextUtils.isEmpty(idStr))
            return idStr.matches((IdRegexes.fifthRule).toRegex())
        else
            false

    }

}
