package app.equalizer.scheme2;

import kotlin.jvm.functions.Function1;

import app.audio.Analytics;

import kotlin.Unit;
import h.n.c.h_2;
import kotlin.jvm.internal.Intrinsics;
import h.n.c.q;

/**
 * Callable that forwards a non-null Throwable to the wrapped Analytics instance's sendThrowable.
 */
public final class SendThrowableReference
		extends h_2
		implements Function1
{
	public SendThrowableReference(Analytics analytics) {
		super(1, analytics);
	}

	@Override
	public final String e() {
		return "sendThrowable";
	}

	@Override
	public final h.p.d_2 f() {
		return q.a(Analytics.class);
	}

	@Override
	public final String g() {
		return "sendThrowable(Ljava/lang/Throwable;)V";
	}

	@Override
	public Object invoke(Object p1) {
		Throwable p1_ = (Throwable) p1;
		// A null argument is rejected before it reaches Analytics.
		if (p1_ == null) {
			Intrinsics.throwParameterIsNullException("p1");
			throw null;
		}

		Analytics analytics = (Analytics) d;
		analytics.sendThrowable(p1_);
		return Unit.INSTANCE;
	}
}
