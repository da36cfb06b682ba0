package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * The outer class and Result hold no fields and only group the nested types.
 */
class UnKnownFaceListResponse {

  class Result {

  }
}
