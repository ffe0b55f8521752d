/*
 * Leaf node for a non-directory file, built only through FileFactory because the constructor is
 * private. The factory takes the extension after the last dot and sets isAudio when
 * AudioExtensions.EXTENSIONS lists it, which picks the audio or plain file icon.
 */
package app.files.tree.items;

import android.content.Context;

import java.io.File;
import java.util.Arrays;

import ru.melvovio.folderplayer.R;

import app.player.session.AudioExtensions;
import app.resource.cache.DrawableResource;

/**
 * Объект, представляющий собой файл
 */
public final class FileItem extends FileSystemItem {

    public static final FileFactory fileFactory = new FileFactory();

    public final boolean isAudio;

    private FileItem(Context context, String path, boolean isAudio, File file) {
        super(context, path,
                new DrawableResource(isAudio ? R.drawable.ic_files_tree_item_audio
                        : R.drawable.ic_files_tree_item_file, null, 2), file);
        this.isAudio = isAudio;
    }

    public static final class FileFactory {

        public final FileItem createFromFile(Context context, String path, File file) {
            // расширение в нижнем регистре, если после последней точки есть хотя бы один символ
            int length = path.length();
            // Both the -1 result when no dot is found and a trailing dot give no extension.
            int dotIndex = path.lastIndexOf('.', path.length() - 1);
            String extension;
            // Examples: "song.MP3" has length 8 and a dot at 4, and 4 <= 6 gives "mp3"; "name."
            // has its dot at 4 with length 5, and 4 > 3 gives null.
            if (dotIndex >= 0 && dotIndex <= length - 2) {
                extension = path.substring(dotIndex + 1).toLowerCase();
            } else {
                extension = null;
            }
            // contains compares exact strings, so only list entries in lower case can match the
            // lowered extension.
            boolean isAudio = extension != null && Arrays.asList(AudioExtensions.EXTENSIONS).contains(extension);
            return new FileItem(context, path, isAudio, file);
        }

    }

}
