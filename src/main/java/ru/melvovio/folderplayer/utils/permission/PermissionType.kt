/*
 * Lists the permissions the requester accepts, each mapped to its Android manifest name.
 */
package ru.melvovio.folderplayer.utils.permission

import android.Manifest

enum class PermissionType(
        val androidValue: String
) {

    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE);

}
