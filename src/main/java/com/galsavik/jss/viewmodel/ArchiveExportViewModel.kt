/*
 * Sends archive export, export-list and removal requests through NetworkRepository and republishes
 * their results. Each request method hands a repository call to startWorker; handleResponse sorts
 * a successful body by its runtime type into one of three single-shot events, which init forwards
 * into the shared mResponse, while handleException posts errors to mException.
 */
package com.galsavik.jss.viewmodel

import android.app.Application

import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.model.ArchiveExportListRequest
import com.galsavik.jss.model.ArchiveExportListResponse
import com.galsavik.jss.model.ArchiveExportRequest
import com.galsavik.jss.model.ArchiveExportResponse
import com.galsavik.jss.model.RemoveArchiveExportResult
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.network.NetworkRepository


class ArchiveExportViewModel(application: Application, val repo: NetworkRepository) :
    BaseViewModel(application) {
    private val mArchiveExport = SingleLiveEvent<ArchiveExportResponse>()
    private val mArchiveExportListResult = SingleLiveEvent<ArchiveExportListResponse>()
    private val mRemoveArchiveExport = SingleLiveEvent<RemoveArchiveExportResult>()


    /**
     * Each event's value is reposted to mResponse, so observers of mResponse see all three result
     * types.
     */
    init {
        mResponse.addSource(mArchiveExport) {
            mResponse.postValue(it)
        }
        mResponse.addSource(mArchiveExportListResult) {
            mResponse.postValue(it)
        }
        mResponse.addSource(mRemoveArchiveExport) {
            mResponse.postValue(it)
        }
    }

    /**
     * Unsuccessful responses and null bodies post nothing here, and a body matching none of the
     * three types is dropped.
     */
    override fun <T> handleResponse(response: retrofit2.Response<T>) {
        if (response.isSuccessful) {
            if (response.body() is ArchiveExportResponse)
                mArchiveExport.postValue(response.body() as ArchiveExportResponse)


            if (response.body() is ArchiveExportListResponse)
                mArchiveExportListResult.postValue(response.body() as ArchiveExportListResponse)

            if (response.body() is RemoveArchiveExportResult) {
                mRemoveArchiveExport.postValue(response.body() as RemoveArchiveExportResult)
            }

        }
    }

    override fun handleException(throwable: ServerErrorResponse) {
        mException.postValue(throwable)
    }


    /**
     * Arguments go to the repository unchanged; which event fires depends only on the body type
     * handleResponse receives.
     */
    fun archiveExport(cameraId: String, accessToken: String, archiveExportRequest: ArchiveExportRequest) {
        startWorker {
            repo.archiveExport(cameraId, accessToken, archiveExportRequest)
        }
    }

    fun fetchArchiveExportList(accessToken: String, archiveExportListRequest: ArchiveExportListRequest) {
        startWorker {
            repo.fetchArchiveExportList(accessToken, archiveExportListRequest)
        }
    }

    fun removeArchiveFromCloud(accessToken: String, archiveId: String) {
        startWorker {
            repo.removeArchive(accessToken, archiveId)
        }
    }
}
