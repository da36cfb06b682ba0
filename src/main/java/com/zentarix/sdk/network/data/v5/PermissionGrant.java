/*
 * Gson model of one permission grant. It records who receives it (grantee id, name, type), what it
 * covers (object id and type), who owns it (owner id, name, type), the permission string and an
 * optional list of parent grants. Fields are fixed after construction and exposed only through
 * getters.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class PermissionGrant {
    @SerializedName("grantee_id")
    private final String granteeId;
    @SerializedName("grantee_name")
    private final String granteeName;
    @SerializedName("grantee_type")
    private final String granteeType;

    public final String getGranteeId() {
        return this.granteeId;
    }

    public final String getGranteeName() {
        return this.granteeName;
    }

    public final String getGranteeType() {
        return this.granteeType;
    }
    @SerializedName("id")
    private final String id;

    public final String getId() {
        return this.id;
    }
    @SerializedName("object_id")
    private final String objectId;
    @SerializedName("object_type")
    private final String objectType;

    public final String getObjectId() {
        return this.objectId;
    }

    public final String getObjectType() {
        return this.objectType;
    }
    @SerializedName("owner_id")
    private final String ownerId;
    @SerializedName("owner_name")
    private final String ownerName;
    @SerializedName("owner_type")
    private final String ownerType;

    public final String getOwnerId() {
        return this.ownerId;
    }

    public final String getOwnerName() {
        return this.ownerName;
    }

    public final String getOwnerType() {
        return this.ownerType;
    }
    /**
     * Each PermissionGrantParent pairs a grant id with an object id; this list is the one argument
     * the constructor leaves unchecked, so it may be null.
     */
    @SerializedName("parents")
    private final List<PermissionGrantParent> parents;

    public final List<PermissionGrantParent> getParents() {
        return this.parents;
    }
    /**
     * Kept as a raw string; this class maps it to no enum.
     */
    @SerializedName("permission")
    private final String permission;

    public final String getPermission() {
        return this.permission;
    }

    /**
     * Ten of the eleven arguments are null-checked in parameter order, so with several nulls the
     * exception names the earliest one, starting with id.
     */
    public PermissionGrant(String id, String granteeType, String granteeId, String granteeName, String objectType, String objectId, String ownerId, String ownerName, String ownerType, String permission, List<? extends PermissionGrantParent> parents) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(granteeType, "granteeType");
        Intrinsics.checkNotNullParameter(granteeId, "granteeId");
        Intrinsics.checkNotNullParameter(granteeName, "granteeName");
        Intrinsics.checkNotNullParameter(objectType, "objectType");
        Intrinsics.checkNotNullParameter(objectId, "objectId");
        Intrinsics.checkNotNullParameter(ownerId, "ownerId");
        Intrinsics.checkNotNullParameter(ownerName, "ownerName");
        Intrinsics.checkNotNullParameter(ownerType, "ownerType");
        Intrinsics.checkNotNullParameter(permission, "permission");
        this.id = id;
        this.granteeType = granteeType;
        this.granteeId = granteeId;
        this.granteeName = granteeName;
        this.objectType = objectType;
        this.objectId = objectId;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.ownerType = ownerType;
        this.permission = permission;
        // The same list reference is stored under the narrower element type; nothing is copied.
        this.parents = (List<PermissionGrantParent>) parents;
    }
}
