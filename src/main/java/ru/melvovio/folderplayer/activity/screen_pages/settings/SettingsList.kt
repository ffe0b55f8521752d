/*
 * Builds the settings screen as a vertical list of fixed rows: group titles, on/off switches and
 * one interface-scale choice. Each row is a SettingsItem whose getter and setter lambdas read and
 * write preference singletons directly, so the list keeps no setting values of its own. The
 * adapter maps positions onto one shared array, creates a row view for the type each item reports,
 * and leaves binding to the item. Some setters do extra work after storing a value, such as
 * reloading views or refreshing home-screen widgets.
 */
package ru.melvovio.folderplayer.activity.screen_pages.settings

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.activity.screen_pages.settings.item.SettingsItem
import ru.melvovio.folderplayer.activity.screen_pages.settings.item.SettingsItemBoolean
import ru.melvovio.folderplayer.activity.screen_pages.settings.item.SettingsItemChoice
import ru.melvovio.folderplayer.activity.screen_pages.settings.item.SettingsItemTitle
import ru.melvovio.folderplayer.activity.screen_pages.settings.item.SettingsProperty
import ru.melvovio.folderplayer.activity.screen_pages.settings.item.view.choise.SettingsItemChoiceProperty
import ru.melvovio.folderplayer.activity.screen_pages.settings.item.view.choise.SettingsItemChoiceViewItem
import ru.melvovio.folderplayer.activity.view.list.BaseList
import ru.melvovio.folderplayer.activity.view.list.BaseListAdapter
import ru.melvovio.folderplayer.utils.getters.StringGetter
import ru.melvovio.folderplayer.utils.managers.AppActivityManager
import ru.melvovio.folderplayer.utils.managers.audio.ResumeWhereStoppedManager
import ru.melvovio.folderplayer.utils.managers.preferences.PreferencesManager
import ru.melvovio.folderplayer.utils.ui.ScaleManager
import ru.melvovio.folderplayer.utils.ui.UiUtils
import ru.melvovio.folderplayer.widget.WidgetWideProvider

/**
 * Only installs the adapter; its rows come from the companion array, so every instance shows the
 * same rows in the same order.
 */
class SettingsList(
        context: Context
) : BaseList<SettingsItem>(context, BaseList.LayoutType.VERTICAL) {

    /**
     * Wraps a scale id so it can appear as a choice option; because it is a data class, two
     * wrappers with the same id compare equal.
     */
    private data class ScaleTypeChoiceItem(
            val id: Int
    ) : SettingsItemChoiceViewItem {

        // Scale value as a percentage; an unknown id falls back to 100%
        override val description: String
            get() = "${Math.round((ScaleManager.values[id] ?: 1f) * 100)}%"

    }

    companion object {

        /**
         * Holds one option per id in ScaleManager.ids, kept in that iteration order by the
         * LinkedHashMap, which is also the order the choice list shows. The scale getter below
         * looks up ScaleManager.id here with !!, so the current id must be one of these keys or
         * reading that row throws.
         */
        private val scaleTypeChoiceItems = LinkedHashMap<Int, ScaleTypeChoiceItem>()
                .apply { ScaleManager.ids.forEach { put(it, ScaleTypeChoiceItem(it)) } }

        /**
         * Array order is display order: each title row is followed by the rows of its group. The
         * array is built once with the companion object and shared by all instances; values are
         * not cached, since each getter asks its manager when called.
         */
        private val items = arrayOf<SettingsItem>(

                SettingsItemTitle(
                        StringGetter(R.string.settings_screen_page_group_interface_title)
                ),

                SettingsItemBoolean(
                        StringGetter(R.string.settings_screen_page_go_up_on_back_clicked_title),
                        SettingsProperty(
                                getter = { PreferencesManager.goToUpDirOnBackClicked },
                                setter = { PreferencesManager.goToUpDirOnBackClicked = it }
                        )
                ),

                SettingsItemChoice(
                        StringGetter(R.string.settings_screen_page_interface_scale_title),
                        SettingsItemChoiceProperty(
                                getter = { scaleTypeChoiceItems[ScaleManager.id]!! },
                                setter = {
                                    if (it is ScaleTypeChoiceItem) {
                                        // Options of any other type are ignored; the id is stored
                                        // before the reload so that reloaded views see the new
                                        // scale.
                                        ScaleManager.id = it.id
                                        // Called only after the id is stored, because the reload
                                        // must see the new value.
                                        AppActivityManager.reloadViews()
                                    }
                                }
                        ),
                        scaleTypeChoiceItems.values.toList()
                ),

                SettingsItemTitle(
                        StringGetter(R.string.settings_screen_page_group_play_title)
                ),

                SettingsItemBoolean(
                        StringGetter(R.string.settings_screen_page_pause_unplugged_title),
                        SettingsProperty(
                                getter = { PreferencesManager.pauseOnHeadphonesUnplugged },
                                setter = { PreferencesManager.pauseOnHeadphonesUnplugged = it }
                        )
                ),

                SettingsItemBoolean(
                        StringGetter(R.string.settings_screen_page_resume_plugged_title),
                        SettingsProperty(
                                getter = { PreferencesManager.resumeOnHeadphonesPlugged },
                                setter = { PreferencesManager.resumeOnHeadphonesPlugged = it }
                        )
                ),

                SettingsItemBoolean(
                        StringGetter(R.string.settings_screen_page_pause_unfocused_title),
                        SettingsProperty(
                                getter = { PreferencesManager.pauseOnUnfocused },
                                setter = { PreferencesManager.pauseOnUnfocused = it }
                        )
                ),

                SettingsItemBoolean(
                        StringGetter(R.string.settings_screen_page_resume_focused_title),
                        SettingsProperty(
                                getter = { PreferencesManager.resumeOnFocused },
                                setter = { PreferencesManager.resumeOnFocused = it }
                        )
                ),

                SettingsItemBoolean(
                        StringGetter(R.string.settings_screen_page_resume_where_stopped_title),
                        SettingsProperty(
                                getter = { ResumeWhereStoppedManager.resumeWhereStopped },
                                setter = { ResumeWhereStoppedManager.resumeWhereStopped = it }
                        )
                ),

                SettingsItemBoolean(
                        StringGetter(R.string.settings_screen_page_resume_where_stopped_inactive_widget_title),
                        SettingsProperty(
                                getter = { PreferencesManager.resumeWhereStoppedInactiveWidget },
                                setter = {
                                    PreferencesManager.resumeWhereStoppedInactiveWidget = it
                                    WidgetWideProvider.updateWidgets()
                                }
                        )
                ),

                SettingsItemBoolean(
                        StringGetter(R.string.settings_screen_page_pause_between_files_title),
                        SettingsProperty(
                                getter = { PreferencesManager.pauseBetweenFiles },
                                setter = { PreferencesManager.pauseBetweenFiles = it }
                        )
                )

        )

    }

    private val settingsItemAdapter = object : BaseListAdapter<SettingsItem>() {

        // Count and items come straight from the fixed array, so the list never changes size at
        // runtime.
        override fun getItemCount() = items.size

        // No bounds check here; positions are expected to stay within the item count reported
        // above.
        override fun getItem(position: Int) = items[position]

        // Each item chooses its own view type, which generateView then receives, so items sharing
        // a type must accept the same kind of view in bindView.
        override fun getItemType(position: Int) = getItem(position).getViewType()

        // Gives each new row RecyclerView.LayoutParams, full width with height wrapping its
        // content.
        override fun generateView(type: Int) =
                SettingsItem.createView(context, type)
                        .apply {
                            layoutParams = RecyclerView.LayoutParams(
                                    RecyclerView.LayoutParams.MATCH_PARENT,
                                    RecyclerView.LayoutParams.WRAP_CONTENT
                            ).apply {
                                // Adds this gap under every row, the last one included.
                                bottomMargin = UiUtils.ELEMENTS_SEPARATION
                            }
                        }

        // The item fills the view from its own getter; the adapter passes the view unchanged and
        // does not use the type.
        override fun bindItem(view: View, item: SettingsItem, type: Int) {
            item.bindView(view)
        }

    }

    /**
     * Must stay below the settingsItemAdapter declaration, because Kotlin runs property
     * initializers and init blocks in declaration order.
     */
    init {
        baseListAdapter = settingsItemAdapter
    }

}
