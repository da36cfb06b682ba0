/*
 * Runs suspending Retrofit calls for login screens and routes each outcome to a subclass hook. An
 * error body goes to handleException with the raw OkHttp response, a thrown exception goes through
 * errorHandler as a ServerErrorResponse, and any other response goes to handleResponse. LiveData
 * fields carry results, errors, completion flags and a loader flag, which is posted false after a
 * success, an error body or a thrown exception.
 */
package com.galsavik.jss.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.ext.getServerError
import com.galsavik.jss.model.LoginModel
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

abstract class BaseLoginViewModel(application: Application) : AndroidViewModel(application) {

    abstract fun handleException(throwable: ServerErrorResponse)
    abstract fun handleException(exceptionWithCode :  okhttp3.Response)

    abstract fun <T> handleResponse(response: retrofit2.Response<T>)


    var mResponse: MediatorLiveData<LoginModel> = MediatorLiveData()

    var mResponseForgotPass: MediatorLiveData<com.galsavik.jss.model.Response> = MediatorLiveData()

    var mException: SingleLiveEvent<ServerErrorResponse> = SingleLiveEvent()

    var mExceptionWithCode: SingleLiveEvent<okhttp3.Response> = SingleLiveEvent()

    /**
     * Catches exceptions escaping coroutines launched with it, including those thrown by the
     * handlers. It clears the loader, then converts the throwable with getServerError and passes
     * it to the ServerErrorResponse overload.
     */
    val errorHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            hideLoader()
            handleException(throwable.getServerError())
        }
    }

    var isPermissionCompleted: MutableLiveData<Boolean> = MutableLiveData()

    var isCompleted: MutableLiveData<Boolean> = MutableLiveData()

    fun allCompleted(){
        isCompleted.postValue(true)
    }

    fun permissionCompleted(){
        isPermissionCompleted.postValue(true)
    }


    /**
     * showLoader is not called here, so a caller that wants the loader shown calls it before
     * startWorker. A non-null errorBody picks the error path, so handleResponse only sees
     * responses without one. The loader is posted false afterwards on both paths.
     */
    fun <T> startWorker(runnable: suspend  () -> retrofit2.Response<T>) {
        viewModelScope.launch(context = errorHandler) {
            val response = runnable.invoke()
            if (response.errorBody() != null) {
                handleException(response.raw())
            } else {
                handleResponse(response)
            }
            hideLoader()
        }
    }

    var loader: MutableLiveData<Boolean> = MutableLiveData()

    init {
        loader.postValue(false)
        mResponse.addSource(mException) {

        }

    }

    fun showLoader(){
        loader.postValue(true)
    }

    fun hideLoader(){
        loader.postValue(false)
    }

    override fun onCleared() {
        hideLoader()
        super.onCleared()
    }

}
