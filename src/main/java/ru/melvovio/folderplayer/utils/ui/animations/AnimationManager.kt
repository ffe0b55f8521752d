/*
 * Decides the animation level the device allows: NONE below Lollipop, FULL from Lollipop on.
 */
package ru.melvovio.folderplayer.utils.ui.animations

import android.os.Build

object AnimationManager {

    val ANIMATION_STEP_TIME = 10L

    val type: Type
        get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) Type.NONE
        else Type.FULL

    /**
     * Levels are ordered by value, so FULL also permits SIMPLE.
     */
    fun canUse(type: Type) = this.type.value >= type.value

    fun canUseSimple() = canUse(Type.SIMPLE)

    fun canUseFull() = canUse(Type.FULL)

    enum class Type(val value: Int) {
        NONE(0),
        SIMPLE(1),
        FULL(2),
    }

}
