package com.britevex.kandroid

/**
 * [Runnable]，执行指定的 action
 *
 * @param action 要执行的 action
 */
internal class ActionRunnable(private val action: () -> Unit) : Runnable {

    override fun run() = action()

}
