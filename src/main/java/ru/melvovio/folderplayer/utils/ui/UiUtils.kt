package ru.melvovio.folderplayer.utils.ui

import android.graphics.drawable.Drawable

fun Drawable.preferredWidth(): Int {
    val intrinsicSize = intrinsicWidth
    // Drawables with no intrinsic size (reported as -1) give 0 instead of a negative size.
    if (intrinsicSize <= 0) return 0
    return (intrinsicSize * ScaleManager.value).toInt()
}

fun Drawable.preferredHeight(): Int {
    val intrinsicSize = intrinsicHeight
    if (intrinsicSize <= 0) return 0
    return (intrinsicSize * ScaleManager.value).toInt()
}
