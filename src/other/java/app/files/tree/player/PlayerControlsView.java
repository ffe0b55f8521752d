/*
 * Builds the player panel: a progress slider, a row of elapsed and total time labels, and a row of
 * five buttons for repeat order, previous, play/pause, next and stop. While attached to a window,
 * PositionListener runs on each AnimationLoop tick. It copies PlayerStore.currentState into
 * playbackState and refreshes the slider and labels. Seeking, button clicks and repeat-order
 * changes go to PlayerStore, PlayerController or PlayMode, and each click is reported to
 * Analytics.
 */
package app.files.tree.player;

import app.audio.Analytics;
import app.icon.IconView;
import app.player.notification.PlayerController;
import app.player.session.PlayMode;
import app.player.session.PlayerStore;
import app.resource.cache.ColorRes;
import app.resource.cache.DrawableResource;
import app.animation.scheduler.AnimationLoop;
import app.ui.ScreenMetrics;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import f.c.a.a.d.n.p;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.Collections;
import java.util.List;

import ru.melvovio.folderplayer.R;

public final class PlayerControlsView extends LinearLayout {

    /**
     * The button height is a fifth of the screen width, matching the five equal-weight buttons; a
     * 1080-wide screen gives 216.
     */
    public final int buttonSize;

    public final ProgressSlider progressSlider;
    public final TimeTextView elapsedLabel;
    public final TimeTextView durationLabel;
    public final LinearLayout timeRow;

    public final IconView repeatButton;
    public final IconView previousButton;
    public final IconView playPauseButton;
    public final IconView nextButton;
    public final IconView stopButton;
    public final LinearLayout buttonRow;

    public final Function0<Unit> positionListener;

    /**
     * Compared by equals in setState, so the play icon changes only when the state changes.
     */
    public PlayerStore.PlaybackState playbackState = PlayerStore.defaultState;

    public PlayerControlsView(Context context) {
        super(context);
        this.buttonSize = ScreenMetrics.screen.x / 5;
        this.positionListener = new PositionListener();
        // Only the second callback acts; it receives the position the user picked on the slider.
        ProgressSlider slider = new ProgressSlider(context, value -> Unit.INSTANCE, new SeekListener());
        slider.setBackgroundColor(ColorRes.bgColor);
        int sliderSidePadding = p.b(20);
        slider.setPadding(sliderSidePadding, p.b(20), sliderSidePadding, p.b(12));
        this.progressSlider = slider;
        TimeTextView elapsed = new TimeTextView(context, 3);
        elapsed.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        this.elapsedLabel = elapsed;
        TimeTextView duration = new TimeTextView(context, 5);
        duration.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        this.durationLabel = duration;
        LinearLayout times = new LinearLayout(context);
        times.setOrientation(HORIZONTAL);
        times.setGravity(Gravity.CENTER);
        times.setBackgroundColor(ColorRes.bgColor);
        int timeRowSidePadding = p.b(20);
        times.setPadding(timeRowSidePadding, p.b(0), timeRowSidePadding, p.b(4));
        times.addView(this.elapsedLabel);
        times.addView(this.durationLabel);
        this.timeRow = times;
        IconView repeat = new IconView(context, new DrawableResource(PlayMode.order.icon, null, 2), new RepeatClickListener());
        repeat.setLayoutParams(new LinearLayout.LayoutParams(0, buttonSize, 1.0F));
        this.repeatButton = repeat;
        IconView previous = new IconView(context, new DrawableResource(R.drawable.ic_media_prev, null, 2), ControlButton.PREVIOUS);
        previous.setLayoutParams(new LinearLayout.LayoutParams(0, buttonSize, 1.0F));
        this.previousButton = previous;
        IconView playPause = new IconView(context, new DrawableResource(R.drawable.ic_media_pause, null, 2), ControlButton.PLAY_PAUSE);
        playPause.setLayoutParams(new LinearLayout.LayoutParams(0, buttonSize, 1.0F));
        this.playPauseButton = playPause;
        IconView next = new IconView(context, new DrawableResource(R.drawable.ic_media_next, null, 2), ControlButton.NEXT);
        next.setLayoutParams(new LinearLayout.LayoutParams(0, buttonSize, 1.0F));
        this.nextButton = next;
        IconView stop = new IconView(context, new DrawableResource(R.drawable.ic_media_stop, null, 2), ControlButton.STOP);
        stop.setLayoutParams(new LinearLayout.LayoutParams(0, buttonSize, 1.0F));
        this.stopButton = stop;
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        buttons.addView(this.repeatButton);
        buttons.addView(this.previousButton);
        buttons.addView(this.playPauseButton);
        buttons.addView(this.nextButton);
        buttons.addView(this.stopButton);
        this.buttonRow = buttons;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(ColorRes.bgDarkColor);
        addView(progressSlider);
        addView(timeRow);
        addView(buttonRow);
        // These run last because they touch the slider, labels and play button built above.
        updatePlayIcon();
        updateProgress();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here and removed on detach, so ticks drive updates only while the view is on
        // screen.
        AnimationLoop.INSTANCE.add(positionListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimationLoop.INSTANCE.remove(positionListener);
    }

    public final void updateProgress() {
        // With nothing loaded the method returns early, and the slider and labels keep their last
        // values.
        if (PlayerStore.currentState.item == null) {
            return;
        }
        // A duration of zero or less gives progress 0 and avoids dividing by it; position 30000 of
        // 120000 gives 0.25.
        progressSlider.setProgress(PlayerStore.duration <= 0 ? 0 : ((float) PlayerStore.INSTANCE.getPosition()) / PlayerStore.duration);
        int duration = PlayerStore.duration;
        // Both labels share one flag, so elapsed and total times use the same format; it turns on
        // for durations of 3600000 or more.
        boolean hours = duration >= 3600000;
        elapsedLabel.setShowHours(hours);
        elapsedLabel.setTime(PlayerStore.INSTANCE.getPosition());
        durationLabel.setShowHours(hours);
        durationLabel.setTime(duration);
    }

    public final void updatePlayIcon() {
        if (PlayerStore.currentState.item == null) {
            return;
        }
        // The icon is chosen from the stored playbackState, which setState keeps in step with
        // PlayerStore.
        playPauseButton.setIcon(playbackState.playing ? new DrawableResource(R.drawable.ic_media_play, null, 2) : new DrawableResource(R.drawable.ic_media_pause, null, 2));
        requestLayout();
    }

    private final void setState(PlayerStore.PlaybackState playbackState) {
        if (!Intrinsics.areEqual(this.playbackState, playbackState)) {
            this.playbackState = playbackState;
            updatePlayIcon();
        }
    }

    private final class SeekListener extends Lambda implements Function1 {

        SeekListener() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            float position = ((Number) obj).floatValue();
            // The slider value is a fraction of the duration: 0.25 of a 200000 duration seeks to
            // 50000 and is tracked as "25%".
            PlayerStore.INSTANCE.seekTo((int) (PlayerStore.duration * position));
            String percent = String.valueOf(Math.round(position * 100)) + "%";
            Analytics.INSTANCE.track("Play position selected", Collections.singletonMap("position", percent));
            // Refreshes at once rather than waiting for the next animation tick.
            updateProgress();
            return Unit.INSTANCE;
        }

    }

    private final class PositionListener extends Lambda implements Function0 {

        PositionListener() {
            super(0);
        }

        @Override
        public Object invoke() {
            // State is synced before progress so the icon and the time labels match the same tick.
            setState(PlayerStore.currentState);
            updateProgress();
            return Unit.INSTANCE;
        }

    }

    private final class RepeatClickListener extends Lambda implements Function0 {

        RepeatClickListener() {
            super(0);
        }

        // Switches to the next play order, wrapping around to the first one
        @Override
        public Object invoke() {
            PlayMode playMode = PlayMode.INSTANCE;
            List orders = PlayMode.orders;
            // This assumes PlayMode.orders is listed in ordinal order. With three orders, ordinal
            // 2 gives index 3, getOrNull returns null, and the first order is chosen.
            int nextIndex = PlayMode.order.ordinal() + 1;
            Object nextOrder = CollectionsKt.getOrNull(orders, nextIndex);
            playMode.setOrder((PlayMode.Order) (nextOrder == null ? orders.get(0) : nextOrder));
            // The icon is read back from PlayMode after setOrder, so it shows the order actually
            // stored.
            repeatButton.setIcon(new DrawableResource(Integer.valueOf(PlayMode.INSTANCE.getOrder().getIcon()), null, 2));
            Analytics.track$default(Analytics.INSTANCE, "Repeat type button clicked", null, 2);
            return Unit.INSTANCE;
        }

    }

    /**
     * Each constant is the click handler handed to its IconView; it runs the player action first
     * and then records the click.
     */
    private enum ControlButton implements Function0 {

        NEXT {
            @Override
            public Object invoke() {
                PlayerController.INSTANCE.skipToNext();
                Analytics.track$default(Analytics.INSTANCE, "Next file button clicked", null, 2);
                return Unit.INSTANCE;
            }
        },

        PREVIOUS {
            @Override
            public Object invoke() {
                PlayerController.INSTANCE.skipToPrevious();
                Analytics.track$default(Analytics.INSTANCE, "Previous file button clicked", null, 2);
                return Unit.INSTANCE;
            }
        },

        PLAY_PAUSE {
            @Override
            public Object invoke() {
                PlayerController.INSTANCE.playOrResume();
                Analytics.track$default(Analytics.INSTANCE, "Resume or pause button clicked", null, 2);
                return Unit.INSTANCE;
            }
        },

        STOP {
            @Override
            public Object invoke() {
                PlayerController.INSTANCE.persistStateAndPause();
                Analytics.track$default(Analytics.INSTANCE, "Stop button clicked", null, 2);
                return Unit.INSTANCE;
            }
        };

    }

}
