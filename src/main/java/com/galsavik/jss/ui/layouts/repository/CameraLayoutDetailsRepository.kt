/*
 * Reads and writes per-layout settings in the local database through a DAO, and also holds a
 * network repository. Each write method returns at once by launching a coroutine, and the DAO call
 * itself runs on the IO dispatcher so callers never block. Reads hand back LiveData straight from
 * the DAO. If the database lookup yields null, every call does nothing or returns null.
 */
package com.galsavik.jss.ui.layouts.repository

import android.app.Application

import androidx.lifecycle.LiveData

import com.galsavik.jss.data.dao.JssDao
import com.galsavik.jss.data.db.JssDB
import com.galsavik.jss.data.tables.LayoutSettings
import com.galsavik.jss.network.NetworkRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

class CameraLayoutDetailsRepository(application: Application) : CoroutineScope {
    /**
     * Stays null when JssDB.getDatabase returns null, and then the safe calls skip all DAO work.
     */
    private var jssDao: JssDao?
    var repo: NetworkRepository = NetworkRepository()

    init {
        val db : JssDB? = JssDB.getDatabase(application)
        jssDao = db?.jssDao()
    }

    /**
     * Launched coroutines start on the main thread; the private helpers then switch to IO for the
     * DAO call.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    fun cameraLayoutNameSetting(layoutId :String , isVisible : Boolean) {
        launch {
            cameraLayoutNameSettingUpdate(layoutId , isVisible)
        }
    }

    private suspend fun cameraLayoutNameSettingUpdate(layoutId :String , isVisible : Boolean) {
        withContext(Dispatchers.IO) {
            jssDao?.updateCameraNameLayout(layoutId, isVisible)
        }
    }

    fun setLayoutSetting(layoutSettings: LayoutSettings) {
        launch {
            insertLayoutSetting(layoutSettings)
        }
    }

    private suspend fun insertLayoutSetting(layoutSettings: LayoutSettings) {
        withContext(Dispatchers.IO) {
            jssDao?.insertAll(layoutSettings)
        }
    }

    fun updateLayoutSetting(layoutId :String , layoutOrientation : String , gridCloumns : Int) {
       launch {
           updateLayoutSettingTable(layoutId , layoutOrientation , gridCloumns)
       }

    }

    private suspend fun updateLayoutSettingTable(layoutId :String , layoutOrientation : String , gridCloumns : Int) {
        withContext(Dispatchers.IO) {
            jssDao?.updateLayoutSettings(layoutId , layoutOrientation , gridCloumns)
        }
    }

    /**
     * Runs no coroutine; the caller observes the returned LiveData for the row with this id.
     */
    fun getLayoutSetting(layoutId :String): LiveData<LayoutSettings>? {
        return jssDao?.getLayoutSetting(layoutId)
    }

    fun deleteLayoutSetting(layoutId :String){
        // Unlike the other writes, this uses a new IO scope rather than this repository's scope.
        CoroutineScope(Dispatchers.IO).launch {
            jssDao?.deleteLayoutSetting(layoutId)
        }
    }
}
