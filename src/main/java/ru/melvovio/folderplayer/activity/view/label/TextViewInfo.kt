/*
 * Bundles the text style settings that Label applies in its init block; a null maxLines or
 * minLines means that setting is left untouched.
 */
package ru.melvovio.folderplayer.activity.view.label

import android.text.TextUtils
import android.view.Gravity

import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.getters.SizeGetter

data class TextViewInfo(
        val size: SizeGetter = SizeGetter(16),
        val color: Int = ColorGetter.FG,
        val gravity: Int = Gravity.CENTER or Gravity.LEFT,
        val maxLines: Int? = null,
        val minLines: Int? = null,
        val ellipsize: TextUtils.TruncateAt = TextUtils.TruncateAt.END
)
