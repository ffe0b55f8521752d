/*
 * Top-level px and dp conversions that forward to ScreenManager; the Int variants truncate toward
 * zero rather than round, so 2.9 px becomes 2.
 */
package ru.melvovio.folderplayer.utils.ui

fun pxToDp(px: Float) =
        ScreenManager.pxToDp(px)

fun dpToPx(dp: Float) =
        ScreenManager.dpToPx(dp)

fun pxToDp(px: Int) =
        pxToDp(px.toFloat())

fun dpToPx(dp: Int) =
        dpToPx(dp.toFloat())

fun pxToDpInt(px: Float) =
        pxToDp(px).toInt()

fun dpToPxInt(dp: Float) =
        dpToPx(dp).toInt()

fun pxToDpInt(px: Int) =
        pxToDp(px).toInt()

fun dpToPxInt(dp: Int) =
        dpToPx(dp).toInt()
