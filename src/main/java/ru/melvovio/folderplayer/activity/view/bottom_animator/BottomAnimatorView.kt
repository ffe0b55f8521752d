/*
 * Groups a panel view with its back handler and optional hide callback.
 */
package ru.melvovio.folderplayer.activity.view.bottom_animator

import android.view.View

data class BottomAnimatorView(
        val view: View,
        val goBackHandler: () -> Boolean,
        val onHideCallback: (() -> Unit)? = null
)
