/*
 * Describes one share as ten mutable strings covering the grantee, the shared object, the owner
 * and the permission; CameraShareResponse carries it as its result.
 */
package com.galsavik.jss.model

data class CameraShareResult  (
    var id:String,
    var grantee_type:String,
    var grantee_id:String,
    var grantee_name:String,
    var object_type:String,
    var object_id:String,
    var owner_id:String,
    var owner_name:String,
    var owner_type:String,
    var permission:String
)
