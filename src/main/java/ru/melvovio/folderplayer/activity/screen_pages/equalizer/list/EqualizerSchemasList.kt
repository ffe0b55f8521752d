package ru.melvovio.folderplayer.activity.screen_pages.equalizer.list

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import ru.melvovio.folderplayer.activity.view.list.BaseList
import ru.melvovio.folderplayer.activity.view.list.BaseListAdapter
import ru.melvovio.folderplayer.utils.managers.audio.equalizer.EqualizerManager
import ru.melvovio.folderplayer.utils.ui.UiUtils

/**
 * The equalizer schemes, read live from EqualizerManager.schemasIds; while attached it follows
 * added, removed and selected schemes.
 */
class EqualizerSchemasList(
        context: Context
) : BaseList<Long>(context) {

    private val SCROLL_DELAY = 100L

    private val schemasAdapter = object : BaseListAdapter<Long>() {

        override fun getItem(position: Int) = EqualizerManager.schemasIds[position]

        override fun getItemCount() = EqualizerManager.schemasIds.size

        override fun generateView(type: Int): View = EqualizerSchemasListItemView(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = UiUtils.ELEMENTS_SEPARATION
            }
        }

        override fun bindItem(view: View, item: Long, type: Int) {
            (view as? EqualizerSchemasListItemView)?.id = item
        }

    }

    private val onSchemeAddedListener: (Long) -> Unit = { id ->
        schemasAdapter.notifyItemInserted(EqualizerManager.schemasIds.indexOf(id))
    }

    /**
     * The pair holds the ids as they were before the removal and the removed id.
     */
    private val onSchemeRemovedListener: (Pair<List<Long>, Long>) -> Unit = { (oldIds, id) ->
        schemasAdapter.notifyItemRemoved(oldIds.indexOf(id))
    }

    /**
     * Scrolls after a delay, so that pending adapter changes settle first.
     */
    private val onSchemeSelectedListener: (Long) -> Unit = { id ->
        val position = EqualizerManager.schemasIds.indexOf(id)
        if (position >= 0) {
            Handler(Looper.getMainLooper()).postDelayed({ smoothScrollToPosition(position) }, SCROLL_DELAY)
        }
    }

    init {
        baseListAdapter = schemasAdapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EqualizerManager.addOnSchemeAddedListener(onSchemeAddedListener)
        EqualizerManager.addOnSchemeRemovedListener(onSchemeRemovedListener)
        EqualizerManager.addOnSchemeSelectedListener(onSchemeSelectedListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EqualizerManager.removeOnSchemeAddedListener(onSchemeAddedListener)
        EqualizerManager.removeOnSchemeRemovedListener(onSchemeRemovedListener)
        EqualizerManager.removeOnSchemeSelectedListener(onSchemeSelectedListener)
    }

}
