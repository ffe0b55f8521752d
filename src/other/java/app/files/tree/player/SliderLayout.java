/*
 * Wraps a PlayerControlsView and reveals it by animating its own height. The animator is checked
 * whenever PlayerStore reports a non-null current item. Each animation step calls requestLayout,
 * and onMeasure then sets the height to p.b(1) plus animator.value times the slider's measured
 * height. onLayout places the slider at full size below an offset of p.b(1). The store listener is
 * registered only between attach and detach.
 */
package app.files.tree.player;

import app.animation.scheduler.ToggleAnimator;
import app.player.session.PlayerStore;
import app.player.session.PlayerStore.PlaybackState;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import f.c.a.a.d.n.p;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class SliderLayout extends ViewGroup {

	public final PlayerControlsView slider;

	public final ToggleAnimator animator;

	/**
	 * Set on the first onMeasure and not cleared in this class; onStateChanged passes its negation
	 * to setChecked.
	 */
	public boolean measuring;

	public SliderLayout(Context context) {
		super(context);
		if (context == null) {
			Intrinsics.throwParameterIsNullException("context");
			throw null;
		}
		slider = new PlayerControlsView(context);
		animator = new ToggleAnimator(false, 1);
		animator.inInterpolator = new DecelerateInterpolator();
		animator.outInterpolator = new AccelerateInterpolator();
		animator.listener = new Function1<Float, Unit>() {
			@Override
			public Unit invoke(Float ignore) {
				requestLayout();
				return Unit.INSTANCE;
			}
		};

		addView(slider);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		PlayerStore.INSTANCE.addListener(onStateChanged);
		onStateChanged.invoke(PlayerStore.currentState);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		PlayerStore.INSTANCE.removeListener(onStateChanged);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The slider keeps its full measured height, whatever this layout's current height is.
		slider.layout(0,
				p.b(1),
				slider.getMeasuredWidth(),
				p.b(1) + slider.getMeasuredHeight());
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measuring = true;
		slider.measure(widthMeasureSpec, heightMeasureSpec);

		// Example: slider height 40 and animator.value 0.5 give p.b(1) + 20; value 0 leaves only
		// p.b(1).
		setMeasuredDimension(slider.getMeasuredWidth(),
				p.b(1) + (int) (animator.value * slider.getMeasuredHeight()));
	}

	public final Function1<PlaybackState, Unit> onStateChanged = new Function1<PlaybackState, Unit>() {
		@Override
		public Unit invoke(PlaybackState state) {
			if (state == null) {
				Intrinsics.throwParameterIsNullException("state");
				throw null;
			}
			animator.setChecked(state.current != null, !measuring);
			return Unit.INSTANCE;
		}
	};

}
