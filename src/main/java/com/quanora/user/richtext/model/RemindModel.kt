/*
 * Holds one user search result for a list row, with fixed identity values plus observable fields
 * that start empty or false for data binding to fill and display.
 */
package com.quanora.user.richtext.model

import android.databinding.ObservableBoolean
import android.databinding.ObservableField

import com.quanora.user.richtext.entity.UserSearchItem

data class RemindModel(val canAttention: Boolean, val userId: String, val entity: UserSearchItem,
                       val vip: ObservableBoolean = ObservableBoolean(),
                       val face: ObservableField<String> = ObservableField(),
                       val nick: ObservableField<String> = ObservableField(),
                       val describe: ObservableField<String> = ObservableField(),
                       val isAttention: ObservableBoolean = ObservableBoolean())
