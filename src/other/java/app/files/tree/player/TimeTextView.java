/*
 * Shows an integer time as text through AppUtils.formatDuration after dividing it by 1000. Both
 * setters refresh the text only when their value changes, and the constructor fills it in once for
 * the initial time of 0.
 */
package app.files.tree.player;

import app.common.AppUtils;
import app.resource.cache.ColorRes;
import app.resource.cache.DimenResource;
import app.resource.cache.StringResource;
import app.ui.text.StyledTextView;
import app.ui.text.TextViewInfo;

import android.content.Context;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TimeTextView extends StyledTextView {

	public TimeTextView(Context context, int gravity) {
		super(context, new StringResource(null, 1), new TextViewInfo(new DimenResource(16),
				ColorRes.fgColor,
				gravity,
				1,
				1,
				TextUtils.TruncateAt.END));
		if (context == null) {
			Intrinsics.throwParameterIsNullException("context");
			throw null;
		}
		updateText();
	}

	public int time;

	public final int getTime() {
		return time;
	}

	public final void setTime(int time) {
		if (this.time != time) {
			this.time = time;
			updateText();
		}
	}

	public boolean showHours;

	public final boolean getShowHours() {
		return showHours;
	}

	public final void setShowHours(boolean showHours) {
		if (this.showHours != showHours) {
			this.showHours = showHours;
			updateText();
		}
	}

	public final void updateText() {
		// Integer division truncates, so 1999 becomes 1 and negative values round toward zero.
		setText(AppUtils.formatDuration(time / 1000, Boolean.valueOf(showHours)));
	}

}
