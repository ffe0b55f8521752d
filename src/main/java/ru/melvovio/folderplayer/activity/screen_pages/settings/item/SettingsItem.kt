/*
 * Base class for one settings row. Each subclass supplies a binder that fills a recycled view. The
 * number from getViewType selects which view createView builds, so the two mappings must stay in
 * step.
 */
package ru.melvovio.folderplayer.activity.screen_pages.settings.item

import android.content.Context
import android.view.View
import ru.melvovio.folderplayer.activity.screen_pages.settings.item.view.SettingsItemBooleanView
import ru.melvovio.folderplayer.activity.screen_pages.settings.item.view.SettingsItemTitleView
import ru.melvovio.folderplayer.activity.screen_pages.settings.item.view.choise.SettingsItemChoiceView
import ru.melvovio.folderplayer.utils.ui.dpToPxInt

abstract class SettingsItem(
        private val viewBinder: (View) -> Unit
) {

    fun bindView(view: View) = viewBinder(view)

    /**
     * The values 1 and 2 must match the branches in createView. Any other subclass, including
     * SettingsItemTitle, gets 0 and therefore a SettingsItemTitleView.
     */
    fun getViewType() = when(this) {
        is SettingsItemBoolean -> 1
        is SettingsItemChoice<*> -> 2
        else -> 0
    }

    companion object {

        /**
         * These are getters, so the dp conversion runs on every read rather than once.
         */
        val PADDING_H get() = dpToPxInt(16)

        val PADDING_V get() = dpToPxInt(14)

        fun createView(
                context: Context,
                itemType: Int
        ): View = when(itemType) {
            1 -> SettingsItemBooleanView(context)
            2 -> SettingsItemChoiceView(context)
            else -> SettingsItemTitleView(context)
        }

    }
}
