/*
 * Applies the text typed into a rename dialog to the scheme with the holder's itemId, then logs
 * the rename. The name is stored, the scheme is flagged modified and its nameListener is told only
 * when a scheme exists for that id and its name actually differs.
 */
package app.equalizer.actions;

import app.audio.Analytics;
import app.equalizer.scheme.EqualizerManager;
import app.equalizer.scheme.EqualizerScheme;
import app.equalizer.scheme.EqualizerSchemes;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RenameSchemeAction extends Lambda implements Function0<Unit> {
    public final RenameDialogAction holder;

    public RenameSchemeAction(RenameDialogAction holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public Unit invoke() {
        long itemId = holder.itemId;
        String name = holder.item.getText().toString();
        EqualizerSchemes.SchemeItem schemeItem = EqualizerManager.store.schemes.get(itemId);
        if (schemeItem != null) {
            EqualizerScheme scheme = schemeItem.scheme;
            if (scheme != null) {
                // Equal names skip the write, so confirming an unchanged name leaves modified as
                // it was and fires no listener.
                boolean equals = Intrinsics.areEqual(scheme.name, name);
                if (!equals) {
                    scheme.name = name;
                    scheme.modified = true;
                    Function1 nameListener = scheme.nameListener;
                    if (nameListener != null) {
                        nameListener.invoke(name);
                    }
                }
            }
        }
        // The analytics event is sent whatever the lookup found, including when no scheme matched
        // the id or the name was unchanged.
        Analytics instance1 = Analytics.instance;
        Map pair = Collections.singletonMap("name", name);
        String key = "java.util.Collections.si\u2026(pair.first, pair.second)";
        Intrinsics.checkExpressionValueIsNotNull(pair, key);
        instance1.logEvent("Equalizer scheme renamed", pair);
        return Unit.INSTANCE;
    }

}
