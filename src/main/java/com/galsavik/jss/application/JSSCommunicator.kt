/*
 * Sets up the surveillance SDK components and keeps them in one process-wide object for the rest
 * of the app. getInstance must run first to store the context, because init dereferences it to
 * build preferences, storage, the network SDK, the VLC player and the UI gateway, and then
 * registers a foreground/background listener. The object subscribes to the network SDK's
 * access-token calls and saves each successful token to local storage, and initNetworkSdk reads
 * that token back on the next start. Logout deletes the push subscription on a background
 * coroutine, then clears caches and the token, and reports the outcome through the SSO listener.
 */
package com.galsavik.jss.application

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import com.zentarix.sdk.logger.TimberLogger
import com.zentarix.sdk.logger.abstraction.Logger
import com.zentarix.sdk.network.data.error.NetworkError
import com.zentarix.sdk.network.data.v5.auth.AccessToken
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCall
import com.zentarix.sdk.network.service.ClientInfo
import com.zentarix.sdk.network.service.HttpLogLevel
import com.zentarix.sdk.network.service.ZentarixNetworkSdk
import com.zentarix.sdk.player.vlc.ZentarixVlcPlayerSdk
import com.zentarix.sdk.player.webrtc.WebrtcVideoPlayerFactory
import com.zentarix.sdk.ui.impl.ZentarixUiGateway
import com.zentarix.sdk.ui.timeline.data.IGateway
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.cache.QNCache
import com.galsavik.jss.core.Foreground
import com.galsavik.jss.interfaces.CommonConstants
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.network.NetworkRepository
import com.galsavik.jss.sso.SurveilanceSSOListener
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.uitls.EventNotificationCallback
import com.galsavik.jss.uitls.FaceEventNotificationCallback
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.LocalStorage
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The lint suppression is needed because this object keeps a Context in a static field once
 * getInstance has run.
 */
@SuppressLint("StaticFieldLeak")
object JSSCommunicator : CallStatusListener<AccessToken> {
    /**
     * This is assigned only inside initNetworkSdk. Reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var networkSdk: ZentarixNetworkSdk
        private set
    lateinit var localStorage:LocalStorage
    private lateinit var sharePreference:JssSharedPreferenceUtils
    private lateinit var networkRepo: NetworkRepository
    lateinit var webrtcPlayerFactory: WebrtcVideoPlayerFactory
    lateinit var log: Logger
        private set
    /**
     * This stays null until getInstance is called. init, initNetworkSdk and deletePushService all
     * use !! on it, so calling them earlier throws NullPointerException.
     */
    private var instance:Context?=null
    lateinit var uiGateway: IGateway
    var application: Application? = null
    var jSSCacheInstance: QNCache<Any>? = null
        private set
    var listner: SurveilanceSSOListener?=null
        private set
    var eventCallback:EventNotificationCallback?=null
    var faceEventCallback:FaceEventNotificationCallback?=null
    var appKilled = true
    var killAllActivities = false
    private val TAG = JSSCommunicator::class.java.simpleName

    /*
    Stores the application context and creates the cache instance
     */
    fun getInstance(applicationContext: Context): Context {
        // init builds a new cache as well, so anything put into this cache before init runs is
        // lost.
        jSSCacheInstance = QNCache.Builder().build()
        instance = applicationContext
        return instance!!
    }

    /**
     * The order of these steps matters: preferences come before localStorage, log before the
     * WebRTC factory and the network SDK, and networkSdk before uiGateway, because each later step
     * reads an earlier field.
     */
    fun init(application: Application,surveilanceSSOListener:SurveilanceSSOListener){
        jSSCacheInstance = QNCache.Builder().build()
        listner = surveilanceSSOListener
        sharePreference =  JssSharedPreferenceUtils(instance!!)
        localStorage = LocalStorage(sharePreference)
        networkRepo = NetworkRepository()
        log = TimberLogger
        webrtcPlayerFactory = WebrtcVideoPlayerFactory.init(log)
        initNetworkSdk()
        ZentarixVlcPlayerSdk.initWithDefaultOptions(instance!!)
        uiGateway = ZentarixUiGateway(networkSdk, log)

        // This must be set before attachBackgroundListener, which passes application to
        // Foreground.init.
        JSSCommunicator.application = application
        attachBackgroundListener()


    }


    @SuppressLint("HardwareIds")
    private fun initNetworkSdk(){
        // This is the token saved by onChanged in an earlier session, or null on a first run.
        val token: AccessToken? = localStorage.accessToken
        // versionName can be null, and in that case version!! below throws.
        val version = instance!!.packageManager.getPackageInfo(instance!!.packageName, 0).versionName
        val level = HttpLogLevel.NONE
        // The jss.server.url setting, when given, replaces the cloud's own addresses.
        val serverUrl = System.getProperty("jss.server.url")

        // If the property holds a value X, four endpoints become X and the streaming endpoint
        // becomes X followed by a slash. Without the property, the built-in cloud hosts are used.
        networkSdk =  ZentarixNetworkSdk(token,
            serverUrl ?: "https://api.cloud.surveillance.example",
            serverUrl?.let { "$it/" } ?: "https://streaming.cloud.surveillance.example/",
            serverUrl ?: "https://api.cloud.surveillance.example",
            serverUrl ?: "https://api.cloud.surveillance.example",
            "YOUR_APP_SERVICE_ID",
            "YOUR_TENANT_ID",
            version!!,
            ClientInfo(Settings.Secure.getString(
                instance?.getContentResolver(), Settings.Secure.ANDROID_ID), "Android", "JSS"),
            300000,
            true,
            true,
            3,
            false,
            log,
            null,
            false,
            File(instance!!.applicationInfo.dataDir),
            level,
            false)


        // Subscribing routes every access-token call result to onChanged below.
        networkSdk.subscribe(this)
    }

    fun attachBackgroundListener(){
        Foreground.init(application).addListener(object :Foreground.Listener{
            override fun onBecameForeground(activity: Activity?) {
                // Passcode must be entered again after staying in background too long
                if (Utils.getTimeDifference(sharePreference.getValueLong(CommonConstants.BACKGROUND_TIME, 0L))
                    > CommonConstants.PASSCODE_BACKGROUND_TIME)
                {
                    // Only the AUTHENTICATED flag is cleared here. A short stay in the background
                    // leaves it as it was.
                    sharePreference.save(CommonConstants.AUTHENTICATED, false)
                }
            }

            override fun onBecameBackground(activity: Activity?) {
                // This saves the current epoch time in milliseconds, which onBecameForeground
                // reads back.
                sharePreference.save(CommonConstants.BACKGROUND_TIME, Date().time)
            }

            override fun onActivityStarted(activity: Activity?) {

            }

        })
    }
    /**
     * The context argument is ignored, and the same networkSdk is returned on every call.
     */
    fun getZentarixNetworkSdk(context: Context): ZentarixNetworkSdk {
        return networkSdk
    }

    /*
    Logout Section
     */
    fun logout(){
        // With no stored token there is nothing to unsubscribe, so success is reported at once
        // without a network call.
        if (localStorage.accessToken!=null){
            localStorage.accessToken?.id?.let { deletePushService(it) }
        }else
            listner?.logoutResult(true)
    }

    private fun deletePushService(token: String){

        // GlobalScope is not tied to any screen's lifecycle, so logout finishes even if the caller
        // goes away. The listener is called from the IO dispatcher thread.
        GlobalScope.launch {
            try {
                withContext(Dispatchers.IO)
                {
                    // The push subscription is deleted first, while the access token is still
                    // valid. Local state is cleared only after that.
                    val logout =  networkRepo.deletePush(JssUtils.getAndroidID(
                        instance
                    ), token)
                    // These steps run only after deletePush returns without throwing.
                    CameraCacheRepository().clear()
                    JssUtils.allCameraMap.clear()
                    JssUtils.photoThumbnails.clear()
                    getZentarixNetworkSdk(instance!!).setAccessToken(null)
                    sharePreference.removeValue(JssSharedPreferenceUtils.showCameraUpdateDialog)
                    assertAccessToken()
                    listner?.logoutResult(true)
                }

            }catch (e: Exception) {
                // Any exception skips the remaining clean-up steps and reports false, so the local
                // token and caches stay in place.
                e.printStackTrace()
                listner?.logoutResult(false)
                JSSLogger.e(TAG, JssUtils.formatLog(
                    "DELETE_PUSH_SUBSCRIPTIONS", "0"))
            }
        }
    }
    fun assertAccessToken() {
        getZentarixNetworkSdk(instance!!).hasAccessToken()
    }

    /*
    Notification click handling
     */
    fun startActivityFromNotification(context: Context, bundle: Bundle, type: Int, appOnBackground: Boolean) {
        // Named rather than referenced: the drawer and the screens it opens all log through this
        // object, so a class reference here would tie the whole app into one compile unit.
        val intent = Intent().setClassName(context, "com.galsavik.jss.NavigationDrawerActivity")
        // These extras, "bundle", "type" and "fromBackground", are the keys the drawer activity
        // receives.
        intent.putExtra("bundle",bundle)
        intent.putExtra("type",type)
        intent.putExtra("fromBackground",appOnBackground)
        // NEW_TASK lets a non-Activity context, such as a notification handler, start the
        // activity. CLEAR_TOP brings an existing drawer to the front and removes the activities
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Despite its name, this stores the callback, replacing any earlier one, so only one event
     * listener is held at a time.
     */
    fun getEventNotificationCallBack(eventNotificationCallback: EventNotificationCallback)
    {
        eventCallback = eventNotificationCallback
    }

    fun getFaceEventNotificationCallBack(faceeventNotificationCallback: FaceEventNotificationCallback)
    {
        faceEventCallback = faceeventNotificationCallback
    }
    /**
     * This does nothing when no callback has been registered.
     */
    fun getNotificationEvent()
    {
        eventCallback?.isNewEventAvailable(true)
    }
    fun getNotificationFaceEvent()
    {
        faceEventCallback?.isNewFaceEventAvailable(true)
    }

    /**
     * Only SUCCEEDED results are saved, so failed calls keep the previously stored token. A
     * successful call with a null value clears it.
     */
    override fun onChanged(call: NetworkCall<AccessToken>?, status: CallStatusListener.CallStatus, value: AccessToken?, error: NetworkError?) {
        if (status == CallStatusListener.CallStatus.SUCCEEDED) {
            localStorage.accessToken = value
        }
    }
}
