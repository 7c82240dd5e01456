/*
 * Preference keys prefixed with the package name, so each package keeps its own values.
 */
package com.dalvitor.common.param

import android.content.Context

object SPKeys {
    fun getUserInfoKey(context: Context) = context.packageName + ".user_id"

    fun getPrivacyKey(context: Context) = context.packageName + ".privacy"
}
