/*
 * Response subtype that bundles face results and manual galleries, each keyed by string, with a
 * list of face items.
 */
package com.galsavik.jss.model

import java.util.HashMap

data class FaceEventResponce(
    var faceHashMap: java.util.HashMap<String, FaceResult.Faces>,
    var items: List<FaceItem>,
    var faceGalleryHashMap: HashMap<String, ManualFaceGalleries>,
) :
    Response()
