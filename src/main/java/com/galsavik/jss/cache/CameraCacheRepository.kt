package com.galsavik.jss.cache

import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.SingleLiveEvent
import com.galsavik.jss.model.CameraItemList
import com.galsavik.jss.model.ServerCameraItems

class CameraCacheRepository() {
    /**
     * The shared cache instance is cast for list values; this class only reads and writes the
     * SERVER_CAMERA_LIST key.
     */
    private var qnCache: QNCache<List<ServerCameraItems>> = JSSCommunicator.jSSCacheInstance as QNCache<List<ServerCameraItems>>;
    private val SERVER_CAMERA_LIST = "SERVER_CAMERA_LIST"
    private val serverList: SingleLiveEvent<List<ServerCameraItems>> = SingleLiveEvent()
    private val isFoundServer: SingleLiveEvent<Boolean> = SingleLiveEvent()


    /**
     * Method to get camera Details Map<String, String>.
     * @return Map<String, String>.
     */
    fun getCameraMap(): Map<String, String>? {
        val servers: List<ServerCameraItems> = getServers() ?: return null
        val cameras: MutableList<CameraItemList> = ArrayList()
        for (items in servers) {
            cameras.addAll(items.cameras)
        }
        // Cameras from all servers are flattened in server order; if two cameras share an id,
        // toMap keeps the last one's name.
        return cameras.map {
            (it.id to it.name)
        }.toMap()
    }

    /**
     * Method to get camera Details Map<String, String>.
     * @return Map<String,String>
     */
    fun getCameraMapDetails(): Map<String, String>? {
        // Returns null when the key is absent before flattening; getServers then reads the same
        // key again.
        qnCache.get(SERVER_CAMERA_LIST) ?: return null
        val servers: List<ServerCameraItems> = getServers() ?: return null
        val cameras: MutableList<CameraItemList> = ArrayList<CameraItemList>()
        for (items in servers) {
            cameras.addAll(items.cameras)
        }
        return cameras.map {
            (it.id to it.name)
        }.toMap()
    }

    private fun getServers(): List<ServerCameraItems>? {
        return qnCache.get(SERVER_CAMERA_LIST)

    }

    /**
     * null check for data from cache memory or caching disk.
     * @return boolean value.
     */
    private fun isDataFound(): Boolean {
        val value: List<ServerCameraItems>? = qnCache.get(SERVER_CAMERA_LIST)
        return value != null
    }

    /**
     * Method to check server is exit or not(true = exist).
     * @return SingleLiveEvent.
     */
    fun checkForServer(): SingleLiveEvent<Boolean> {
        return isFoundServer
    }

    /**
     * Method to remove servers from cache
     */
    fun clear() {
        qnCache.remove(SERVER_CAMERA_LIST)
        // Observers of checkForServer get false, so they can react to the removal.
        isFoundServer.postValue(false)
    }

    /**
     * Method to get perticular camera details by provide camera id.
     * @param id The camera Id.
     * @return Camera details.
     */
    fun getCameraDetail(id: String): CameraItemList? {
        val cachedServers = getServers()
        if (cachedServers == null) return null
        val list = ArrayList<CameraItemList>()
        cachedServers.forEach {
            list.addAll(it.cameras)
        }
        // Returns the first camera with this id, in server order, or null when none matches or
        // nothing is cached.
        return list.find { it.id == id }
    }

    /**
     * Method to get the cached servers list.
     */
    fun getCameraDetails(): List<ServerCameraItems>? {
        val any: Any? = qnCache.get(SERVER_CAMERA_LIST)
        return if (any == null) null else getServers()
    }

    /**
     * Method to get data from cache.
     */
    fun getDataFromCache() {
        // Exactly one of the two events is posted. An empty cached list is non-null, so it counts
        // as found.
        val isFoundData = isDataFound()
        if (isFoundData)
            serverList.postValue(getServers())
        else
            isFoundServer.postValue(false)
    }

    /**
     * Method to get servers list available or not.
     */
    fun getIsServerListExit(): Boolean {
        return isDataFound()
    }

    /**
     * Observer to get data from cache memory list of data(servers).
     * @return Observable camera list after fetching new details.
     */
    fun getServerList(): SingleLiveEvent<List<ServerCameraItems>> {
        return serverList
    }

    /**
     * Method to trigger when caching updated.
     */
    fun notifyUpdate() {
        // Re-reads the cache, so the posted flag reflects the current state rather than the last
        // save or clear.
        isFoundServer.postValue(isDataFound())
    }

    /**
     * Save into cache.
     * @param list List of servers details.
     */
    fun saveServers(list: List<ServerCameraItems>) {
        qnCache.set(SERVER_CAMERA_LIST, list, 0)
        // True is posted even when the saved list is empty.
        isFoundServer.postValue(true)
    }
}
