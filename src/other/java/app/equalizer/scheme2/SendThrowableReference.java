/*
 * Function-reference object for Analytics.sendThrowable, bound to one Analytics instance. invoke
 * casts its argument to Throwable, rejects null, forwards it to that instance and returns Unit.
 * getName, getOwner and getSignature describe the referenced method for Kotlin reflection.
 */
package app.equalizer.scheme2;

import app.audio.Analytics;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.functions.Function1;

public final class SendThrowableReference
		extends FunctionReference
		implements Function1
{
	public SendThrowableReference(Analytics analytics) {
		super(1, analytics);
	}

	@Override
	public final String getName() {
		return "sendThrowable";
	}

	@Override
	public final KDeclarationContainer getOwner() {
		return Reflection.getOrCreateKotlinClass(Analytics.class);
	}

	@Override
	public final String getSignature() {
		return "sendThrowable(Ljava/lang/Throwable;)V";
	}

	@Override
	public Object invoke(Object p1) {
		Throwable p1_ = (Throwable) p1;
		if (p1_ == null) {
			Intrinsics.throwParameterIsNullException("p1");
			throw null;
		}

		// receiver is the Analytics instance passed to the constructor.
		Analytics analytics = (Analytics) receiver;
		analytics.sendThrowable(p1_);
		return Unit.INSTANCE;
	}
}
