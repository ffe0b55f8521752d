/*
 * Builds the top of the file tree: two fixed entries, then one storage entry per detected storage
 * path. getChildren gathers paths from three sources, drops duplicates and numbers the rest,
 * rescanning on every call.
 */
package app.files.tree.items

import android.content.Context
import android.os.Environment
import app.player.session.PlayItem
import app.resource.cache.DrawableResource
import app.resource.cache.StringResource
import app.ui.image.scale.DefaultSorter
import java.io.File
import ru.melvovio.folderplayer.R

class StorageRoots(
    context: Context
) : FsItem(context, DrawableResource(null, DefaultSorter())), ChildrenProvider {

    override fun getItemType(playItem: PlayItem): ItemType.Kind = ItemType.Kind.PARENT

    override fun getTitle(): StringResource = StringResource(R.string.fs_item_title_root)

    /**
     * A null parent makes this the topmost node, with nothing above it.
     */
    override fun getParent(): ChildrenProvider? = null

    override fun getChildren(): List<FsItem> {
        val fixed = listOf(
            FsRootItem(context),
            BookmarksFolder(context)
        )

        val paths = mutableListOf<String>()

        // Primary external storage counts only when mounted, and a blank path is skipped.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            Environment.getExternalStorageDirectory()?.absolutePath?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?.let { paths.add(it) }
        }

        // The variable may hold several paths joined by the platform path separator, so each part
        // is trimmed and blanks are dropped.
        System.getenv("SECONDARY_STORAGE")
            ?.trim()
            ?.split(File.pathSeparator)
            ?.map { it.trim() }
            ?.filter { it.isNotEmpty() }
            ?.let { paths.addAll(it) }

        // Only non-empty directories under /storage are taken as storages
        File("/storage")
            .takeIf { it.isDirectory }
            ?.listFiles()
            ?.let { files ->
                files
                    .filter { file -> !file.listFiles().isNullOrEmpty() }
                    .map { file -> file.absolutePath }
            }
            ?.let { paths.addAll(it) }

        // distinct keeps first occurrences, so the order follows the sources above, and numbering
        // runs after deduplication: three paths with one repeat get titles ending in 1 and 2.
        val storages = paths
            .distinct()
            .mapIndexed { index, path ->
                StorageItem(
                    context,
                    path,
                    StringResource(
                        context.getString(R.string.fs_item_title_storage) + " " + (index + 1)
                    )
                )
            }

        return fixed + storages
    }
}
