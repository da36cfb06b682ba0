/*
 * startWorker runs a suspending Retrofit call in viewModelScope. Parsed error bodies and
 * exceptions caught by errorHandler reach the subclass's handleException as a ServerErrorResponse,
 * and other responses go to handleResponse. Errors posted to mException are forwarded into both
 * mResponse and mdata. Flags and the session string are LiveData updated with postValue.
 */
package com.galsavik.jss.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.ext.getServerError
import com.galsavik.jss.ext.parseError
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {

    abstract fun handleException(throwable: ServerErrorResponse)

    abstract fun <T> handleResponse(response: retrofit2.Response<T>)

    var mResponse: MediatorLiveData<Response> = MediatorLiveData()

    var mException: SingleLiveEvent<ServerErrorResponse> = SingleLiveEvent()

    var mdata: MediatorLiveData<ServerErrorResponse> = MediatorLiveData()

    val errorHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            hideLoader()
            handleException(throwable.getServerError())
        }
    }

    var isPermissionCompleted: MutableLiveData<Boolean> = MutableLiveData()

    var isCompleted: MutableLiveData<Boolean> = MutableLiveData()

    var sharedSession: MutableLiveData<String> = MutableLiveData()

    fun allCompleted(){
        isCompleted.postValue(true)
    }

    fun getSession(){
        // Publishes whatever string the companion holds at call time, which may be null. Because
        // data lives in the companion, every instance reads the same value.
        sharedSession.postValue(data)
    }

    fun permissionCompleted(){
        isPermissionCompleted.postValue(true)
    }


    fun <T> startWorker(runnable: suspend () -> retrofit2.Response<T>) {
        viewModelScope.launch(context = errorHandler) {
            val response = runnable.invoke()
            val error = response.errorBody()
            if (error != null) {
                // string() consumes the error body, so it is read once here and its text is parsed
                // into a ServerErrorResponse.
                handleException(error.string().parseError())
            } else {
                handleResponse(response)
            }
            hideLoader()
        }
    }

    var loader: MutableLiveData<Boolean> = MutableLiveData()

    init {
        loader.postValue(false)
        // mResponse also carries errors, so a single observer of it sees both successful results
        // and ServerErrorResponse values.
        mResponse.addSource(mException) {
            mResponse.postValue(it)
        }
        mdata.addSource(mException){
            mdata.postValue(it)
        }

    }

    fun showLoader(){
        loader.postValue(true)
    }

    fun hideLoader(){
        loader.postValue(false)
    }

    /**
     * viewModelScope is cancelled on clearing, so a running call never reaches its own hideLoader;
     * posting false here leaves the loader off.
     */
    override fun onCleared() {
        hideLoader()
        super.onCleared()
    }
    companion object{
        var data: String? = null
    }

}
