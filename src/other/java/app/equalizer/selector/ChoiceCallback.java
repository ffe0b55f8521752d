package app.equalizer.selector;

import app.collections.i;
import app.collections.j;

/**
 * One class serves two callbacks. Mode 0 adds the given listener to the view's selection signal,
 * and mode 1 removes it. choiceView must be a ChoiceItemView.
 */
public final class ChoiceCallback extends j implements h.n.b.b {

        // Selects the operation: 0 for open, 1 for close
        private final int mode;
        private final Object choiceView;

        public ChoiceCallback(int mode, Object choiceView) {
                super(1);
                this.mode = mode;
                this.choiceView = choiceView;
        }

        @Override
        public final Object a(Object value) {
                switch (this.mode) {
                case 0:
                // Handle "open" callback
                Object it = value;
                // A null listener throws instead of being registered.
                if (it == null) {
                i.a("it");
                throw null;
                }

                h.n.b.a_2 callback = (h.n.b.a_2) it;
                ChoiceItemView.getRecycler((ChoiceItemView) this.choiceView).addListener(callback);
                return h.j.a;

                case 1:
                // Handle "close" callback
                Object it2 = value;
                if (it2 == null) {
                i.a("it");
                throw null;
                }

                h.n.b.a_2 callback2 = (h.n.b.a_2) it2;
                ChoiceItemView.getRecycler((ChoiceItemView) this.choiceView).removeListener(callback2);
                return h.j.a;

                // Any mode other than 0 or 1 throws.
                default:
                throw null;
                }
        }

}
