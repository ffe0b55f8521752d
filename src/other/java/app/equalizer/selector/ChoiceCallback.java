/*
 * Adapts one function shape to two operations on a ChoiceItemView's selection Signal: given a
 * no-argument callback, mode 0 registers it as a listener and mode 1 unregisters it.
 * ChoiceItemView builds one instance per mode and hands both to each value row it creates, so rows
 * can subscribe to and unsubscribe from selection changes.
 */
package app.equalizer.selector;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChoiceCallback extends Lambda implements Function1 {

        // Selects the operation: 0 for open, 1 for close
        private final int mode;
        /**
         * The owning ChoiceItemView; it is stored as Object and cast back on each call.
         */
        private final Object choiceView;

        public ChoiceCallback(int mode, Object choiceView) {
                // Arity 1 for the Lambda base, because invoke takes the callback as its only
                // argument.
                super(1);
                this.mode = mode;
                this.choiceView = choiceView;
        }

        @Override
        public final Object invoke(Object value) {
                switch (this.mode) {
                case 0:
                // Handle "open" callback
                Object it = value;
                if (it == null) {
                Intrinsics.throwParameterIsNullException("it");
                throw null;
                }

                Function0 callback = (Function0) it;
                ChoiceItemView.getRecycler((ChoiceItemView) this.choiceView).addListener(callback);
                return Unit.INSTANCE;

                case 1:
                // Handle "close" callback
                Object it2 = value;
                if (it2 == null) {
                Intrinsics.throwParameterIsNullException("it");
                throw null;
                }

                Function0 callback2 = (Function0) it2;
                ChoiceItemView.getRecycler((ChoiceItemView) this.choiceView).removeListener(callback2);
                return Unit.INSTANCE;

                default:
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
                }
        }

}
