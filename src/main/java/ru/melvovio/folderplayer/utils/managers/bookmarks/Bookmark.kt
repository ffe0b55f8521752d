/*
 * Pairs a bookmark's numeric id with the path it points to.
 */
package ru.melvovio.folderplayer.utils.managers.bookmarks

data class Bookmark(
        val id: Long,
        val path: String
)
