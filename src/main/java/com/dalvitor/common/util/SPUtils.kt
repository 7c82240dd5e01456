/*
 * Uses the private SharedPreferences file dalvitor. put writes Long and Boolean values with apply
 * and ignores values of any other type.
 */
package com.dalvitor.common.util

import android.content.Context

object SPUtils {
    private fun sp(context: Context) = context.getSharedPreferences("dalvitor", Context.MODE_PRIVATE)

    fun put(context: Context?, key: String, value: Any) {
        // context!! throws NullPointerException when the context is null.
        val editor = sp(context!!).edit()
        when (value) {
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
        }
        editor.apply()
    }

    fun getLong(context: Context, key: String) = sp(context).getLong(key, 0L)
}
