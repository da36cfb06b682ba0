/*
 * Fetches the user's layout list and deletes layouts through the network repository, then removes
 * a deleted layout's stored settings from the local database. Requests run in startWorker, and
 * handleResponse routes successful bodies by type into single-shot events. The init block merges
 * those events into mResponse. The DAO is looked up once at construction and is used only after a
 * delete succeeds.
 */
package com.galsavik.jss.ui.layouts.viewmodel

import android.app.Application
import com.google.gson.JsonParser
import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.data.dao.JssDao
import com.galsavik.jss.data.db.JssDB
import com.galsavik.jss.model.DeleteLayoutResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.network.NetworkRepository
import com.galsavik.jss.ui.layouts.model.LayoutListModel
import com.galsavik.jss.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Response

class LayoutsViewModel(application: Application) : BaseViewModel(application) {
    val repo: NetworkRepository = NetworkRepository()
    private val mGetLayoutsModel = SingleLiveEvent<LayoutListModel>()
    private val mDeleteLayoutEvent = SingleLiveEvent<DeleteLayoutResponse>()
    /**
     * Nullable because getDatabase may yield null. Every use goes through a safe call, so without
     * a database the local delete is simply skipped.
     */
    private var jssDao: JssDao? = null

    init {
        mResponse.addSource(mGetLayoutsModel) { mResponse.postValue(it) }
        mResponse.addSource(mDeleteLayoutEvent) { mResponse.postValue(it) }
        val jssDB = JssDB.getDatabase(application)
        jssDao = jssDB?.jssDao()
    }

    override fun <T> handleResponse(response: Response<T>) {
        // Failed responses are dropped here, so only successful bodies of the two known types
        // reach the events.
        if (response.isSuccessful){
            when(response.body()){
                is LayoutListModel -> {
                    mGetLayoutsModel.postValue(response.body() as LayoutListModel)
                }
                is DeleteLayoutResponse -> {
                    mDeleteLayoutEvent.postValue(response.body() as DeleteLayoutResponse)
                }
            }
        }
    }

    override fun handleException(throwable: ServerErrorResponse) {
        mException.postValue(throwable)
    }

    fun getLayoutList(accessToken: String, userID: String) {

        // Example body: {"user_id": userID, "list": "desc"}. It is built with org.json and then
        // reparsed inside the worker into a Gson JsonObject, the form passed to
        // repo.getLayoutList.
        val layoutObjectJson = JSONObject()
        layoutObjectJson.put("user_id", userID)
        layoutObjectJson.put("list", "desc")

        startWorker {
            val gson = JsonParser().parse(layoutObjectJson.toString()).asJsonObject
            repo.getLayoutList(accessToken, gson)
        }
    }

    fun deleteLayout(layoutId: String, accessToken: String) {
        startWorker {
            repo.deleteCameraLayout(accessToken, layoutId).also {
                // Runs only after the server delete has finished and succeeded.
                if (it.isSuccessful) deleteLayoutSetting(layoutId)
            }
        }
    }

    private fun deleteLayoutSetting(layoutId: String) {
        // This is a fresh IO-dispatcher scope that is not tied to the ViewModel, so clearing the
        // ViewModel does not cancel the row deletion, and the deletion runs off the calling
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            jssDao?.deleteLayoutSetting(layoutId)
        }
    }
}
