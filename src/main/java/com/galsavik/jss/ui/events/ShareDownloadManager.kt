/*
 * Downloads a video by URL through DownloadManager into the app's own external Movies directory,
 * with no notification, and records the enqueued id in downloadId. downloadVideo sets fileName and
 * picks the subfolder from the package name before the request is built.
 */
package com.galsavik.jss.ui.events

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import java.io.File

class ShareDownloadManager(val context: Context) {

 var uri: Uri? = null

 var downloadId: Long = -1

 var fileName: String =""

 var downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

 private fun initDownloaadManagerRequest(videoUrl: String, videoPath: String) {
  val downloadRequest = DownloadManager.Request(Uri.parse(videoUrl))
      .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
      .setDestinationInExternalFilesDir(
          context,
          Environment.DIRECTORY_MOVIES,
          "$videoPath${File.separator}$fileName"
      )
      .setAllowedOverMetered(true)
      .setAllowedOverRoaming(true)
  downloadId = downloadManager.enqueue(downloadRequest)
 }

 fun downloadVideo(videoUrl : String){
  // The name is "video_" plus the current millisecond time, so two calls in the same millisecond
  // share a name.
  fileName = "video_" + System.currentTimeMillis() + ".mp4"

  val isSCenter = context.packageName == "com.galsavik.surveillance"
  val videoPath = if(isSCenter) "/JioSmartMonitoring" else "/JioHome"
  initDownloaadManagerRequest(videoUrl, videoPath)
 }
}
