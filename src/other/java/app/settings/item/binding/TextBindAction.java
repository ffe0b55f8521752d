/*
 * Binding function for a plain text row. Applied to a TextValueView, it resolves the captured
 * title against the view's context and sets the result as the text; other views are ignored.
 */
package app.settings.item.binding;

import android.content.Context;
import android.view.View;

import app.settings.item.binding.choice.TextValueView;
import app.resource.cache.LazyResource;
import app.resource.cache.StringResource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class TextBindAction extends Lambda implements Function1 {
    private final StringResource title;

    public TextBindAction(StringResource title) {
        super(1);
        this.title = title;
    }

    @Override
    public Object invoke(Object arg) {
        View it = (View) arg;

        if (it == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }

        TextValueView view = it instanceof TextValueView ? (TextValueView) it : null;
        if (view != null) {
            LazyResource resource = title;
            Context context = it.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "it.context");
            // Unlike the choice and switch rows, there is no equality guard here, so the title is
            // resolved and set on every bind.
            view.setText((CharSequence) resource.get(context));
        }

        return Unit.INSTANCE;
    }

}
