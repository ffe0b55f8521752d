/*
 * The bookmarks group node sits under the root and highlights as a parent whenever any bookmark
 * contains or is the playing item. Its children are the saved bookmarks, which are fetched from
 * BookmarksManager each time they are read.
 */
package ru.melvovio.folderplayer.utils.files_tree.item

import android.content.Context
import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.utils.getters.DrawableGetter
import ru.melvovio.folderplayer.utils.getters.StringGetter
import ru.melvovio.folderplayer.utils.managers.audio.PlayItem
import ru.melvovio.folderplayer.utils.managers.bookmarks.BookmarksManager

class BookmarksFilesTreeItem(
        context: Context
) : FilesTreeItem(
        context,
        DrawableGetter(R.drawable.ic_files_tree_item_bookmark)
), OpenableFilesTreeItem {

        override val subitems: List<BookmarkFilesTreeItem>
                get() = BookmarksManager.getBookmarks(context)

        /**
         * The group reports PARENT even when a bookmark equals the play item, because the group
         * itself is never that item. It also rereads the bookmark list on every call.
         */
        override fun getPlayItemRelation(playItem: PlayItem): PlayItemRelationChecker.Type =
                if (BookmarksManager
                                .getBookmarks(context)
                                .any { it.getPlayItemRelation(playItem) != PlayItemRelationChecker.Type.NONE }
                ) PlayItemRelationChecker.Type.PARENT else PlayItemRelationChecker.Type.NONE

        override val parent: RootFilesTreeItem
                get() = RootFilesTreeItem(context)

        override val title: StringGetter
                get() = StringGetter(R.string.fs_item_title_bookmarks)

}
