package com.zentarix.sdk.network.data.v5

internal data class FolderList(
    private val items: List<Folder>
) : List<Folder> by items {

    /**
     * The last item is treated as the current folder; null when the list is empty.
     */
    val currentFolder: Folder? = if (isEmpty()) null else last()

    fun findFolder(id: String): Folder? {
        return firstOrNull { it.id == id }
    }

    /**
     * List folders that has [cameraId] as part of them.
     */
    fun findFoldersWithCamera(cameraId: String): List<Folder> {
        return filter { cameraId in it.cameraIds }
    }

    fun findOwnRootFolder(): Folder? {
        return firstOrNull { it.isOwnerRoot }
    }

    fun findParentFolder(childFolderId: String): Folder? {
        return firstOrNull { childFolderId in it.subfolderIds }
    }

    /**
     * Shared roots are folders owned by another user that no listed folder has as a subfolder.
     */
    fun findSharedRootFolders(userId: String): List<Folder> {
        return filter { folder ->
            folder.ownerId != userId && findParentFolder(folder.id) == null
        }
    }

    /**
     * Returns the chain of parent [Folder]s from the topmost one reachable (the owner's root, if any)
     * down to [folder], with [folder] itself as the last element.
     */
    fun getPath(folder: Folder): List<Folder> {
        // Collects parents from the nearest one upwards, stopping at the owner's root folder.
        fun buildPath(folder: Folder): List<Folder> {
            val parent = findParentFolder(folder.id) ?: return emptyList()
            return if (parent.isOwnerRoot)
                listOf(parent)
            else
                listOf(parent) + buildPath(parent)
        }
        // Example: with R > A > B and R the owner's root, getPath(B) gives [R, A, B]; a folder
        // with no listed parent gives just itself.
        return buildPath(folder).reversed() + folder
    }

    /**
     * Example: folders A and B print as "/ A / B /"; an empty list prints "/".
     */
    override fun toString() =
        if (items.isEmpty()) "/"
        else items.map(Folder::name).joinToString(" / ", "/ ", " /")
}
