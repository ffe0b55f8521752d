/*
 * Draws a playback progress track with a round thumb and reports where the user lifts a finger on
 * it. Progress, a fraction meant for 0..1, maps linearly onto the span between getMinX and
 * getMaxX, and draw splits the track at that x into a played part and an unplayed part. A
 * ToggleAnimator, driven by PlayerStore state while the view is attached, blends the colors of
 * both parts between their start and end values. Each animation step invalidates the view. Touch
 * input only reports a clamped fraction on ACTION_UP and never changes progress itself.
 */
package app.files.tree.player;

import app.animation.scheduler.ToggleAnimator;
import app.player.session.PlayerStore;
import app.player.session.PlayerStore.PlaybackState;
import app.resource.cache.ColorRes;
import app.ui.PathUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import f.c.a.a.d.n.p;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ProgressSlider extends View {

	/**
	 * Receives the clamped 0..1 fraction when a touch ends inside the view's height.
	 */
	public final Function1<Float, Unit> onProgressSelected;

	/**
	 * Thumb circle radius; twice this value sets the content height in onMeasure.
	 */
	public final int thumbRadius;
	/**
	 * Insets the track ends from the horizontal padding, and is also half the drawn track
	 * thickness.
	 */
	public final int edgePadding;

	public ProgressSlider(Context context,
	                      Function1<? super Float, Unit> onProgressScrolled,
	                      Function1<? super Float, Unit> onProgressSelected) {
		super(context);
		if (context == null) {
			Intrinsics.throwParameterIsNullException("context");
			throw null;
		}
		if (onProgressScrolled == null) {
			Intrinsics.throwParameterIsNullException("onPercentageScrolledListener");
			throw null;
		}
		if (onProgressSelected == null) {
			Intrinsics.throwParameterIsNullException("onPercentageSelectedListener");
			throw null;
		}
		this.onProgressSelected = (Function1<Float, Unit>) onProgressSelected;

		thumbRadius = (int) p.a(8);
		edgePadding = (int) p.a(4);
	}

	private int getMinX() {
		return getPaddingLeft() + edgePadding;
	}

	private int getMaxX() {
		return getWidth() - getPaddingRight() - edgePadding;
	}

	/**
	 * Linear map of progress onto the track: with no padding, edgePadding 4 and width 108, min is
	 * 4 and max is 104, so progress 0.25 gives 4 + 100 * 0.25 = 29. Values outside 0..1 are not
	 * clamped here.
	 */
	private float getProgressX() {
		return getMinX() + (getMaxX() - getMinX()) * getProgress();
	}

	public float progress;

	public final float getProgress() {
		return progress;
	}

	public final void setProgress(float progress) {
		// Redraws only when the value actually changes; no range check is made.
		if (this.progress != progress) {
			this.progress = progress;
			invalidate();
		}
	}

	/**
	 * Its value is the blend fraction that draw passes to blendColors; the initializer block below
	 * configures it.
	 */
	public final ToggleAnimator animator = new ToggleAnimator(false, 1);

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pairs with the registration in onAttachedToWindow so the store stops calling into a
		// detached view.
		PlayerStore.INSTANCE.removeListener(onStateChanged);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		PlayerStore.INSTANCE.addListener(onStateChanged);
		// Syncs with the state present at attach time instead of waiting for a later change.
		onStateChanged.invoke(PlayerStore.currentState);
	}

	{
		// Instance initializers run in textual order, so animator above already exists when this
		// block runs, before the constructor body. Each animation step redraws the view so the
		// blended colors follow the animator.
		animator.inDuration = 150L;
		animator.outDuration = 150L;
		animator.setInterpolator(new LinearInterpolator());
		animator.listener = new Function1<Float, Unit>() {
			@Override
			public Unit invoke(Float aFloat) {
				invalidate();
				return Unit.INSTANCE;
			}
		};
	}

	public final Function1<PlaybackState, Unit> onStateChanged = new Function1<PlaybackState, Unit>() {
		@Override
		public Unit invoke(PlaybackState state) {
			if (state == null) {
				Intrinsics.throwParameterIsNullException("state");
				throw null;
			}
			// Checked whenever state.playing is false; the second argument is false here, while
			// SliderLayout passes !measuring.
			animator.setChecked(!state.playing, false);
			return Unit.INSTANCE;
		}
	};

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes whatever width the parent offers unless the mode is UNSPECIFIED, in which case the
		// width is 0.
		final int width = View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED
				? View.MeasureSpec.getSize(widthMeasureSpec)
				: 0;

		final int thumbSize = thumbRadius * 2;
		final int height = getPaddingTop() + thumbSize + getPaddingBottom();
		final int hMode = View.MeasureSpec.getMode(heightMeasureSpec);
		final int hSize = View.MeasureSpec.getSize(heightMeasureSpec);
		// Content height is top and bottom padding plus the thumb diameter: padding 2 and 2 with
		// thumbRadius 8 gives 20. AT_MOST 15 then yields 15, EXACTLY uses the given size, and
		// UNSPECIFIED keeps 20.
		final int finalHeight = hMode == View.MeasureSpec.AT_MOST
				? Math.min(height, hSize)
				: (hMode == View.MeasureSpec.EXACTLY ? hSize : height);

		setMeasuredDimension(width, finalHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event == null) {
			Intrinsics.throwParameterIsNullException("event");
			throw null;
		}
		final float trackWidth = getMaxX() - getMinX();
		final float y = event.getY();
		// Only the release counts, and only inside the view's vertical bounds with a positive
		// track width, which also keeps the division below from dividing by zero.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& trackWidth > 0
				&& y >= 0
				&& y <= getHeight()) {
			// Example: minX 4 and trackWidth 100 with x 154 gives 1.5, clamped to 1; x 0 gives
			// -0.04, clamped to 0.
			float progress = (event.getX() - getMinX()) / trackWidth;
			if (progress < 0) {
				progress = 0;
			} else if (progress > 1) {
				progress = 1;
			}
			onProgressSelected.invoke(progress);
		}
		// Consumes every event, including ACTION_DOWN, so the rest of the gesture and its
		// ACTION_UP reach this view.
		return true;
	}

	public static final int PLAYED_START_COLOR = ColorRes.fgTranslucentColor;
	public static final int PLAYED_END_COLOR = ColorRes.primaryColor;

	public static final int UNPLAYED_START_COLOR = ColorRes.bgDarkColor;
	public static final int UNPLAYED_END_COLOR = ColorRes.selectDarkColor;

	public static final int THUMB_COLOR = ColorRes.fgColor;

	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	@Override
	public void draw(Canvas canvas) {
		if (canvas == null) {
			Intrinsics.throwParameterIsNullException("canvas");
			throw null;
		}
		// The background is drawn first so the track lands on top of it.
		super.draw(canvas);

		// Vertical centre of the content area. The track is a rounded rect of height 2 *
		// edgePadding centred there and spanning the full padded width, so it extends edgePadding
		// beyond minX and maxX at each end.
		final int y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
		final Path path = PathUtils.roundedRectPath(getPaddingLeft(),
				y - edgePadding,
				getWidth() - getPaddingRight() - getPaddingLeft(),
				edgePadding * 2);

		final int x = (int) getProgressX();

		// The same path is drawn twice under complementary clips, left of x in played colors and
		// right of x in unplayed colors; save and restore keep each clip from affecting the next
		// drawing.
		canvas.save();
		canvas.clipRect(new Rect(0, 0, x, getHeight()));
		paint.setColor(blendColors(PLAYED_START_COLOR, PLAYED_END_COLOR, animator.value));
		canvas.drawPath(path, paint);
		canvas.restore();

		canvas.save();
		canvas.clipRect(new Rect(x, 0, getWidth(), getHeight()));
		paint.setColor(blendColors(UNPLAYED_START_COLOR, UNPLAYED_END_COLOR, animator.value));
		canvas.drawPath(path, paint);
		canvas.restore();

		// The thumb is drawn last so it sits over both track parts.
		paint.setColor(THUMB_COLOR);
		canvas.drawCircle(x, y, thumbRadius, paint);
	}

	// Interpolates every ARGB channel linearly from one color to the other.
	private static int blendColors(int from, int to, float fraction) {
		// Each channel moves by (to - from) * fraction truncated toward zero: from 0 to 255 at 0.5
		// gives 127, fraction 0 returns from and fraction 1 returns to.
		final int red = Color.red(from);
		final int green = Color.green(from);
		final int blue = Color.blue(from);
		final int alpha = Color.alpha(from);
		return Color.argb(alpha + (int) ((Color.alpha(to) - alpha) * fraction),
				red + (int) ((Color.red(to) - red) * fraction),
				green + (int) ((Color.green(to) - green) * fraction),
				blue + (int) ((Color.blue(to) - blue) * fraction));
	}

}
