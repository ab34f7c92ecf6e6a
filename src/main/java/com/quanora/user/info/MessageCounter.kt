package com.quanora.user.info

import android.databinding.ObservableLong

object MessageCounter {

    var baseCount = 99L
        private set
    var maxCount = 9999L
        private set

    val totalCount = ObservableLong()
    val remindCount = createCounter()
    val commentCount = createCounter()
    val forwardCount = createCounter()
    val praiseCount = createCounter()
    val notifyCount = createCounter()
    val letterCount = createCounter()

    private fun applyCount(
        counter: ObservableLong,
        value: Long,
        add: Boolean
    ) {
        if (add) {
            counter.set(counter.get() + value)
        } else {
            counter.set(value)
        }
    }

    // Each counter keeps the total in sync whenever it changes
    private fun createCounter(): ObservableLong {
        return object : ObservableLong() {
            override fun set(value: Long) {
                super.set(value)
                recalculateTotal()
            }
        }
    }

    fun updateCount(messageType: MessageType, count: Long, add: Boolean) {
        updateCount(messageType.type, count, add)
    }

    fun clearCount(messageType: MessageType) {
        clearCount(messageType.type)
    }

    fun clearCount(type: String) {
        return when (type) {
            MessageType.REMIND.type -> {
                applyCount(remindCount, 0L, false)
            }
            MessageType.COMMENT.type -> {
                applyCount(commentCount, 0L, false)
            }
            MessageType.FORWARD.type -> {
                applyCount(forwardCount, 0L, false)
            }
            MessageType.PRAISE.type -> {
                applyCount(praiseCount, 0L, false)
            }
            MessageType.NOTIFY.type -> {
                applyCount(notifyCount, 0L, false)
            }
            MessageType.LETTER.type -> {
                applyCount(letterCount, 0L, false)
            }
            else -> Unit
        }
    }

    fun updateCount(type: String, count: Long, add: Boolean) {
        return when (type) {
            MessageType.REMIND.type -> {
                applyCount(remindCount, count, add)
            }
            MessageType.COMMENT.type -> {
                applyCount(commentCount, count, add)
            }
            MessageType.FORWARD.type -> {
                applyCount(forwardCount, count, add)
            }
            MessageType.PRAISE.type -> {
                applyCount(praiseCount, count, add)
            }
            MessageType.NOTIFY.type -> {
                applyCount(notifyCount, count, add)
            }
            MessageType.LETTER.type -> {
                applyCount(letterCount, count, add)
            }
            else -> Unit
        }
    }

    private fun recalculateTotal() {
        val total =
            remindCount.get() + commentCount.get() + forwardCount.get() + praiseCount.get() +
                    notifyCount.get() + letterCount.get()

        totalCount.set(total)
    }

}
