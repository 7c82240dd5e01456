/*
 * Holds the app-wide greenDAO session for dalvitor.db. init must run before getGreenDaoSession, or
 * the lateinit field throws UninitializedPropertyAccessException.
 */
package com.dalvitor.common.manager

import android.content.Context
import com.crush.greendao.DaoMaster
import com.crush.greendao.DaoSession

object ThirdLibManager {
    private lateinit var daoSession: DaoSession

    fun init(context: Context) {
        daoSession = DaoMaster(DaoMaster.DevOpenHelper(context, "dalvitor.db").writableDb).newSession()
    }

    fun getGreenDaoSession(): DaoSession = daoSession
}
