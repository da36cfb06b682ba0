package com.galsavik.jss.viewmodel

import android.app.Application

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.network.NetworkRepository
import com.galsavik.jss.ui.player.ArchiveCalenderModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject


class CameraViewModel(application: Application, val repo: NetworkRepository) :
    BaseViewModel(application) {

    private val mGetArchiveCalendarDates = SingleLiveEvent<ArchiveCalenderModel>()

    init {
        // Calendar results are forwarded to the shared response LiveData, so observers of
        // mResponse receive them.
        mResponse.addSource(mGetArchiveCalendarDates) {
            mResponse.postValue(it)
        }
    }

    override fun <T> handleResponse(response: retrofit2.Response<T>) {
        // Results are dispatched only when response.isSuccessful is true; the calendar model (itself
        // a Response) is tested first, any other Response posts nothing, and other types are dropped.
        if (response.isSuccessful) {
            val mResult = response.body()

            when (mResult) {
                is ArchiveCalenderModel -> {
                    mGetArchiveCalendarDates.postValue(mResult)
                }
                is Response -> {

                }
            }
        }
    }

    override fun handleException(throwable: ServerErrorResponse) {
        mException.postValue(throwable)
    }

    fun cameraPTZ(camera_id: String, obj: JSONObject, token: String) {
        startWorker { repo.moveCamera(camera_id, obj, token) }
    }

    fun getArchiveCalenderDates(cameraID: String) {
        val mCalendar: Date = Date()
        // The end date is today, so the requested range always runs from the fixed start date up
        // to the current day.
        val end: String =
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(mCalendar).toString()
        val jsonObject: JSONObject = JSONObject()
        jsonObject.put("start_date", "2015-01-01")
        jsonObject.put("end_date", end)
        // The org.json object is reparsed into a Gson JsonObject because getArchiveDates takes the
        // Gson type.
        val gsonObject = JsonParser().parse(jsonObject.toString()) as JsonObject
        startWorker { repo.getArchiveDates(gsonObject, cameraID) }
    }
}
