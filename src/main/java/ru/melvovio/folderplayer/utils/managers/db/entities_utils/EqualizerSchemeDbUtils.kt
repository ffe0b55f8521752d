/*
 * Stores EqualizerScheme objects in the EQUALIZER_SCHEME table through DbUtils. On write, the
 * editable flag becomes an Int via toInt and the band values become one string via
 * getValuesString; on read, toBoolean and the EqualizerScheme constructor turn them back. Each
 * method accepts a null Context and then skips DbUtils, yielding 0, an empty list or null.
 */
package ru.melvovio.folderplayer.utils.managers.db.entities_utils

import android.content.Context
import android.database.Cursor

import ru.melvovio.folderplayer.utils.toBoolean
import ru.melvovio.folderplayer.utils.toInt
import ru.melvovio.folderplayer.utils.managers.audio.equalizer.EqualizerScheme
import ru.melvovio.folderplayer.utils.managers.db.DbUtils

internal object EqualizerSchemeDbUtils {

    private val TABLE_NAME = "EQUALIZER_SCHEME"
    private val FIELD_NAME_ID = "ID"
    private val FIELD_NAME_EDITABLE = "EDITABLE"
    private val FIELD_NAME_NAME = "NAME"
    private val FIELD_NAME_VALUES = "BANDS_VALUES"

    private val constructorFromCursor:  (Cursor) -> EqualizerScheme = { EqualizerScheme(
                it.getLong(it.getColumnIndex(FIELD_NAME_ID)),
                it.getInt(it.getColumnIndex(FIELD_NAME_EDITABLE)).toBoolean(),
                it.getString(it.getColumnIndex(FIELD_NAME_NAME)),
                it.getString(it.getColumnIndex(FIELD_NAME_VALUES))) }

    /**
     * A null Context gives 0, the same result as an empty table, so callers cannot tell the two
     * apart.
     */
    fun getCount(context: Context?) : Long = context
            ?.let{DbUtils.queryCount(context, TABLE_NAME)}
            ?: 0

    /**
     * Makes one insert call per scheme, in list order; with a null Context the list is still
     * walked, but every call does nothing.
     */
    fun insertAll(context: Context?, schemas: List<EqualizerScheme>) =
            schemas.forEach { insert(context, it) }

    fun getAll(context: Context?) : List<EqualizerScheme> = context
            ?.let{DbUtils.queryList(context, TABLE_NAME, constructorFromCursor)}
            ?: listOf()

    fun insert(context: Context?, scheme: EqualizerScheme) = context?.let{
        DbUtils.insert(
                context,
                TABLE_NAME,
                hashMapOf(
                        FIELD_NAME_ID to scheme.id,
                        FIELD_NAME_EDITABLE to scheme.editable.toInt(),
                        FIELD_NAME_NAME to scheme.name,
                        FIELD_NAME_VALUES to scheme.getValuesString()))}

    fun remove(context: Context?, id: Long) = context?.let{
        DbUtils.removeWithSimpleWhere(context, TABLE_NAME, FIELD_NAME_ID, id)}

    /**
     * Writes every column except ID, which only selects the row to change; a scheme whose id has
     * no row updates nothing.
     */
    fun update(context: Context?, scheme: EqualizerScheme) = context?.let {
        DbUtils.updateWithSimpleWhere(
                context,
                TABLE_NAME,
                hashMapOf(
                        FIELD_NAME_EDITABLE to scheme.editable.toInt(),
                        FIELD_NAME_NAME to scheme.name,
                        FIELD_NAME_VALUES to scheme.getValuesString()),
                FIELD_NAME_ID,
                scheme.id)
    }
}
