/*
 * Builds the player control panel as a vertical stack: a seek bar, a row with elapsed and total
 * time labels, and a row of five equally weighted buttons for repeat mode, previous, play or
 * pause, next and stop. The buttons forward to PlayerSessionManager or RepeatManager and log an
 * event through FabricManager. While the panel is attached, each AnimatorsMetronome tick polls
 * PlayerManager, updating the play/pause icon only when the state differs and refreshing progress
 * and times on every tick. The init block runs both refreshes once, so the panel matches the
 * player before the first tick.
 */
package ru.melvovio.folderplayer.activity.screen_pages.files_explorer.player_control_panel

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import kotlin.math.roundToInt

import ru.melvovio.folderplayer.R
import ru.melvovio.folderplayer.activity.view.button.DarkIconButton
import ru.melvovio.folderplayer.utils.getters.ColorGetter
import ru.melvovio.folderplayer.utils.getters.DrawableGetter
import ru.melvovio.folderplayer.utils.managers.FabricManager
import ru.melvovio.folderplayer.utils.managers.audio.PlayerManager
import ru.melvovio.folderplayer.utils.managers.audio.RepeatManager
import ru.melvovio.folderplayer.utils.managers.audio.player_session_manager.PlayerSessionManager
import ru.melvovio.folderplayer.utils.ui.ScreenManager
import ru.melvovio.folderplayer.utils.ui.dpToPxInt
import ru.melvovio.folderplayer.utils.ui.animations.AnimatorsMetronome

class PlayerControlPanelInnerView(context: Context)
    : LinearLayout(context) {

    /**
     * A fifth of the screen width; with five weight-1 buttons across a full-width row, each button
     * is roughly square, e.g. 216 px tall on a 1080 px wide screen.
     */
    private val BUTTON_HEIGHT = ScreenManager.sizePx.x / 5

    // Polls the player on every animation tick
    private val onAnimationTic = {
        setState(PlayerManager.state)
        onPercentageChanged()
    }

    /**
     * The last state seen by setState, compared with the polled one to skip redundant icon
     * updates.
     */
    private var state = PlayerManager.state

    /**
     * Selecting a position writes it to PlayerManager and logs it rounded to whole percent (0.456
     * becomes "46%"). It then refreshes the labels at once instead of waiting for the next tick;
     * scrolling does nothing.
     */
    private val progressView = PlayerControlPanelProgressView(
            context = context,
            onPercentageScrolledListener = {},
            onPercentageSelectedListener = {
                PlayerManager.percentage = it
                FabricManager.sendEvent(
                        "Play position selected",
                        mapOf("position" to "${(it * 100).roundToInt()}%")
                )
                onPercentageChanged()
            }
    ).apply {
        setBackgroundColor(ColorGetter.BG)
        val paddingH = 20.dpToPxInt()
        setPadding(paddingH, 20.dpToPxInt(), paddingH, 12.dpToPxInt())
    }

    private val currentTimeView = PlayerControlPanelTimeView(context, Gravity.LEFT).apply {
        layoutParams = LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f)
    }

    private val totalTimeView = PlayerControlPanelTimeView(context, Gravity.RIGHT).apply {
        layoutParams = LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f)
    }

    private val labelsContainer = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        setBackgroundColor(ColorGetter.BG)
        val paddingH = 20.dpToPxInt()
        setPadding(paddingH, 0, paddingH, 4.dpToPxInt())
        addView(currentTimeView)
        addView(totalTimeView)
    }

    /**
     * Cycles the repeat type, then reads the new type back from RepeatManager for the icon.
     */
    private val repeatTypeButton = DarkIconButton(
            context = context,
            initialIcon = DrawableGetter(RepeatManager.type.iconResId),
            onClick = {
                RepeatManager.switchToNextType()
                onRepeatTypeChanged()
                FabricManager.sendEvent(identifier = "Repeat type button clicked")
            }
    ).apply {
        layoutParams = LinearLayout.LayoutParams(0, BUTTON_HEIGHT, 1f)
    }

    private val prevButton = DarkIconButton(
            context = context,
            initialIcon = DrawableGetter(R.drawable.ic_media_prev),
            onClick = {
                PlayerSessionManager.prev()
                FabricManager.sendEvent(identifier = "Previous file button clicked")
            }
    ).apply {
        layoutParams = LinearLayout.LayoutParams(0, BUTTON_HEIGHT, 1f)
    }

    /**
     * Starts with the pause icon; onStateChanged swaps in the play icon when the player is paused
     * and has a current item.
     */
    private val playPauseButton = DarkIconButton(
            context = context,
            initialIcon = DrawableGetter(R.drawable.ic_media_pause),
            onClick = {
                PlayerSessionManager.pauseOrResume()
                FabricManager.sendEvent(identifier = "Resume or pause button clicked")
            }
    ).apply {
        layoutParams = LinearLayout.LayoutParams(0, BUTTON_HEIGHT, 1f)
    }

    private val nextButton = DarkIconButton(
            context = context,
            initialIcon = DrawableGetter(R.drawable.ic_media_next),
            onClick = {
                PlayerSessionManager.next()
                FabricManager.sendEvent(identifier = "Next file button clicked")
            }
    ).apply {
        layoutParams = LinearLayout.LayoutParams(0, BUTTON_HEIGHT, 1f)
    }

    private val stopButton = DarkIconButton(
            context = context,
            initialIcon = DrawableGetter(R.drawable.ic_media_stop),
            onClick = {
                PlayerSessionManager.stop()
                FabricManager.sendEvent(identifier = "Stop button clicked")
            }
    ).apply {
        layoutParams = LinearLayout.LayoutParams(0, BUTTON_HEIGHT, 1f)
    }

    private val buttonsContainer = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        addView(repeatTypeButton)
        addView(prevButton)
        addView(playPauseButton)
        addView(nextButton)
        addView(stopButton)
    }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(ColorGetter.BG_DARK)
        addView(progressView)
        addView(labelsContainer)
        addView(buttonsContainer)
        onStateChanged()
        onPercentageChanged()
    }

    private fun setState(playerState: PlayerManager.State) {
        if (state == playerState) return
        state = playerState
        onStateChanged()
    }

    private fun onStateChanged() {
        // With no current item in the player, the icon is left as it was.
        if (PlayerManager.state.currentItem == null) return
        playPauseButton.icon =
                if (state.paused) DrawableGetter(R.drawable.ic_media_play)
                else DrawableGetter(R.drawable.ic_media_pause)
        requestLayout()
    }

    private fun onRepeatTypeChanged() {
        repeatTypeButton.icon = DrawableGetter(RepeatManager.type.iconResId)
    }

    private fun onPercentageChanged() {

        // Without a current item, the progress bar and time labels keep their previous values.
        if (PlayerManager.state.currentItem == null) return

        progressView.progress = PlayerManager.percentage

        val duration = PlayerManager.duration
        // Both labels share one hours flag taken from the duration, so elapsed time uses the same
        // format as the total even before the first hour has passed.
        timeContainsHours(duration).let {
            currentTimeView.showHours = it
            currentTimeView.time = PlayerManager.position
            totalTimeView.showHours = it
            totalTimeView.time = duration
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AnimatorsMetronome.addListener(onAnimationTic)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the listener on detach stops polling the player while the view is detached.
        AnimatorsMetronome.removeListener(onAnimationTic)
    }

    /**
     * Times are in milliseconds, and one hour is 60*60*1000 = 3,600,000. A duration of 3,599,999
     * therefore shows no hours, while 3,600,000 does.
     */
    private fun timeContainsHours(time: Int) = time >= 60 * 60 * 1000

}
