/*
 * A process-wide map of named MutableLiveData channels. with(key) creates a channel on first use
 * and shares it after that. The type argument only casts, so callers using one key with different
 * types fail only when a value is read.
 */
package com.dalvitor.common.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class LiveDataBus {
    private val bus = HashMap<String, BusLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> =
        bus.getOrPut(key) { BusLiveData<T>() } as MutableLiveData<T>

    private class BusLiveData<T> : MutableLiveData<T>() {
        // Counts the values set. An observer added at version 3 is given only values that raise
        // the count above 3, so the value set before observe is not replayed.
        private var version = 0

        override fun setValue(value: T) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            val start = version
            super.observe(owner, Observer<T> { if (version > start) observer.onChanged(it) })
        }
    }

    companion object {
        private val instance = LiveDataBus()

        fun get() = instance
    }
}
