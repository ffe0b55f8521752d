/*
 * Runs callbacks so that any Throwable is logged and reported instead of thrown, and also offers a
 * shared random source and time formatting. runSafely passes no fallback to runSafelyWith;
 * runOrElse returns the fallback's result; runOrNull returns null. Each catch logs under the same
 * fixed tag and passes the error to Analytics before any fallback runs. formatDuration builds each
 * field with formatTwoDigits.
 */
package app.common;

import app.audio.Analytics;
import app.audio.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class AppUtils {

    /**
     * Seeded from the clock when the class loads and shared by all callers.
     */
    public static final Random random = new Random(System.currentTimeMillis());

    public static final AppUtils instance = new AppUtils();

    public final void runSafely(Function0<Unit> action) {
        if (action == null) {
            Intrinsics.throwParameterIsNullException("action");
            throw null;
        }
        runSafelyWith(action, null);
    }


    public final <T> T runOrElse(Function0<? extends T> action, Function1<? super Throwable, ? extends T> elseAction) {
        if (action == null) {
            Intrinsics.throwParameterIsNullException("action");
            throw null;
        }
        if (elseAction == null) {
            Intrinsics.throwParameterIsNullException("elseAction");
            throw null;
        }
        T result;
        try {
            result = action.invoke();
        } catch (Throwable error) {
            String tag = "a.a.a.b.d";
            Intrinsics.checkExpressionValueIsNotNull(tag, "TAG");
            Logger.error(tag, "Error while execute action", error);
            Analytics.instance.reportError(error);
            // The fallback gets the same error after logging; anything it throws is not caught.
            result = elseAction.invoke(error);
        }
        return result;
    }

    public final void runSafelyWith(Function0<Unit> action, Function1<? super Throwable, Unit> elseAction) {
        if (action == null) {
            Intrinsics.throwParameterIsNullException("action");
            throw null;
        }
        try {
            action.invoke();
        } catch (Throwable error) {
            String tag = "a.a.a.b.d";
            Intrinsics.checkExpressionValueIsNotNull(tag, "TAG");
            Logger.error(tag, "Error while execute action", error);
            Analytics.instance.reportError(error);
            if (elseAction != null) {
                elseAction.invoke(error);
            }
        }
    }

    public final <T> T runOrNull(Function0<? extends T> action) {
        Object result = null;
        if (action == null) {
            Intrinsics.throwParameterIsNullException("action");
            throw null;
        }
        try {
            result = action.invoke();
        } catch (Throwable error) {
            String tag = "a.a.a.b.d";
            Intrinsics.checkExpressionValueIsNotNull(tag, "TAG");
            Logger.error(tag, "Error while execute action", error);
            Analytics.instance.reportError(error);
        }
        // Gives null both on failure and when the action itself returned null, so callers cannot
        // tell the two apart.
        return (T) result;
    }

    public final int nextRandomInt() {
        // The char literal is 65535, so masking keeps the low 16 bits and gives 0 to 65535, never
        // negative.
        return random.nextInt() & '\uffff';
    }

    public final String formatTwoDigits(int value) {
        String valueOf;
        // Example: 7 becomes "07", while 10 and above are printed as they are, so 123 stays "123".
        if (value < 10) {
            StringBuilder sb = new StringBuilder();
            sb.append('0');
            sb.append(value);
            valueOf = sb.toString();
        } else {
            valueOf = String.valueOf(value);
        }
        return valueOf;
    }

    public final String formatDuration(int seconds, Boolean showHours) {
        // Example: 3725 seconds gives totalMinutes 62, secondsPart 5, hours 1 and minutesPart 2,
        // which formats as "01:02:05" with hours shown.
        int totalMinutes = seconds / 60;
        int secondsPart = seconds - (totalMinutes * 60);
        int hours = totalMinutes / 60;
        int minutesPart = totalMinutes - (hours * 60);

        StringBuilder sb = new StringBuilder();
        // true forces the hour field, so 65 seconds gives "00:01:05". false leaves it out, so 3725
        // gives "02:05" and the hour is lost. null shows it only when hours > 0.
        if (Intrinsics.areEqual(showHours, Boolean.valueOf(true)) || (showHours == null && hours > 0)) {
            sb.append(formatTwoDigits(hours));
            sb.append(':');
        }
        sb.append(formatTwoDigits(minutesPart));
        sb.append(':');
        sb.append(formatTwoDigits(secondsPart));
        String sb_ = sb.toString();
        return sb_;
    }

}
