package ru.melvovio.folderplayer.utils.ui

fun Int.dpToPx() = dpToPx(this)

fun Float.dpToPx() = dpToPx(this)

fun Int.dpToPxInt() = dpToPxInt(this)

fun Float.dpToPxInt() = dpToPxInt(this)
