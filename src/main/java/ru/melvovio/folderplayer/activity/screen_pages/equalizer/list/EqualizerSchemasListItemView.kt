/*
 * A clickable horizontal row for one equalizer scheme, showing an icon, the scheme name, a sign
 * for non-editable schemes and a menu button. Assigning id rebinds the row to another scheme: it
 * moves the name listener from the old id to the new one, then refreshes the sign, title, icon and
 * highlight. Name and selection listeners are registered with EqualizerManager only while the view
 * is attached to a window. Tapping the row makes its scheme current, and a long press or the menu
 * button opens the scheme dialog.
 */
package ru.melvovio.folderplayer.activity.screen_pages.equalizer.list

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.activity.view.ClickableLinearLayout
import ru.melvovio.folderplayer.activity.view.button.DarkIconButton
import ru.melvovio.folderplayer.activity.view.label.Label
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.getters.DrawableGetter
import ru.melvovio.folderplayer.utils.getters.SizeGetter
import ru.melvovio.folderplayer.utils.managers.audio.equalizer.EqualizerManager
import ru.melvovio.folderplayer.utils.ui.dpToPxInt
import ru.melvovio.folderplayer.utils.ui.drawable.layout_drawable.LayoutDrawableView

class EqualizerSchemasListItemView(
        context: Context
) : ClickableLinearLayout(context) {

    private val iconView = EqualizerSchemasListItemIconView(context).apply {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = dpToPxInt(dp = 16)
            rightMargin = dpToPxInt(dp = 16)
        }
    }

    private val titleView = Label(
            context = context,
            size = SizeGetter(20),
            color = ColorGetter.FG,
            gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL,
            maxLines = 1,
            minLines = 1,
            ellipsize = TextUtils.TruncateAt.END
    ).apply {
        // Zero width with weight 1 gives the title only the space left between the icon and the
        // trailing views, so long names end in an ellipsis instead of pushing the menu button off
        // the row.
        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
    }

    private val notEditableSignView = LayoutDrawableView(
            context,
            DrawableGetter(R.drawable.ic_equalizer_screen_item_not_editable_sign)
    ).apply {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = dpToPxInt(dp = 8)
            rightMargin = dpToPxInt(dp = 8)
        }
    }

    private val menuButton = DarkIconButton(
            context,
            DrawableGetter(R.drawable.ic_equalizer_screen_item_menu),
            { EqualizerSchemeDialogShower.show(id) }
    ).apply {
        bgColor = ColorGetter.TRANSPARENT
        val size = dpToPxInt(dp = 48)
        layoutParams = LinearLayout.LayoutParams(size, size)
    }

    private val onNameChangedListener: (String) -> Unit = { name ->
        titleView.text = name
    }

    private val onSelectedSchemeChangedListener: (Long) -> Unit = {
        updateSelectedState()
    }

    /**
     * Every assignment rebinds, even with an unchanged value; the listener is then removed and
     * added again for the same id.
     */
    var id: Long = 0L
        set(value) {
            val lastId = field
            field = value
            bindScheme(lastId, value)
        }

    private var attachedToWindow = false

    /**
     * The setter only calls onSelectedStateChanged when the value flips, so repeated selection
     * notifications do not restyle the row.
     */
    private var selectedState = false
        set(value) {
            if (field != value) {
                field = value
                onSelectedStateChanged()
            }
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(iconView)
        addView(titleView)
        addView(notEditableSignView)
        addView(menuButton)
        setOnClickListener { EqualizerManager.currentSchemeId = id }
        setOnLongClickListener { EqualizerSchemeDialogShower.show(id); true }
    }

    private fun bindScheme(
            lastId: Long,
            newId: Long
    ) {
        // Removing under lastId before adding under newId keeps at most one name registration for
        // this row; on the first assignment lastId is the initial 0L.
        EqualizerManager.removeOnSchemeNameChangedListener(lastId, onNameChangedListener)
        // While detached nothing is added, because onAttachedToWindow registers under the
        // then-current id.
        if (attachedToWindow) {
            EqualizerManager.addOnSchemeNameChangedListener(newId, onNameChangedListener)
        }
        notEditableSignView.visibility = if (EqualizerManager.isSchemeEditable(newId)) View.GONE else View.VISIBLE
        // The current name is pushed once here, since the listener only covers later renames.
        onNameChangedListener(EqualizerManager.getSchemeName(newId))
        iconView.setId(newId)
        updateSelectedState()
    }

    private fun updateSelectedState() {
        selectedState = (id == EqualizerManager.currentSchemeId)
    }

    private fun onSelectedStateChanged() {
        bgColor = if (selectedState) ColorGetter.SELECT else ColorGetter.BG
        titleView.setTextColor(if (selectedState) ColorGetter.PRIMARY else ColorGetter.FG)
        iconView.setActive(selectedState)
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachedToWindow = true
        EqualizerManager.addOnSchemeNameChangedListener(id = id, listener = onNameChangedListener)
        EqualizerManager.addOnSchemeSelectedListener(listener = onSelectedSchemeChangedListener)
        updateSelectedState()
        // This explicit call is needed because updateSelectedState does not restyle the row when
        // the value stays the same. An unselected row keeps the initial false, so without this
        // call its colours would never be set.
        onSelectedStateChanged()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachedToWindow = false
        EqualizerManager.removeOnSchemeNameChangedListener(id = id, listener = onNameChangedListener)
        EqualizerManager.removeOnSchemeSelectedListener(listener = onSelectedSchemeChangedListener)
    }
}
