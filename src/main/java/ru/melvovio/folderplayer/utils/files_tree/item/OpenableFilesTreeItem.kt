/*
 * Implemented by tree nodes that can be opened to list their children.
 */
package ru.melvovio.folderplayer.utils.files_tree.item

interface OpenableFilesTreeItem {

        val subitems: List<FilesTreeItem>

}
