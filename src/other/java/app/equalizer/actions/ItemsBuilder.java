/*
 * Fills a dialog for one scheme. It sets the dialog's message to the given title and turns each
 * SchemeMenu.Action in items into a DialogAction. Each entry carries the action's title resource,
 * its confirmRequired flag, and an ItemClickHandler that calls the action with schemeId.
 */
package app.equalizer.actions;

import app.resource.cache.StringResource;
import app.ui.dialog.DialogBuilder;
import app.ui.dialog.action.DialogAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

public final class ItemsBuilder extends Lambda implements Function1<DialogBuilder, Unit> {
    public final StringResource title;
    public final List<SchemeMenu.Action> items;
    public final long schemeId;


    @Override
    public Unit invoke(DialogBuilder dialog) {
        // The title is passed to setMessageWithDefaults with the remaining arguments left null or
        // zero, plus the trailing 126.
        DialogBuilder.setMessageWithDefaults(dialog, title, null, 0, 0, null, null, null, 126);
        List<SchemeMenu.Action> destination = items;
        // Entries keep the order of items; an empty list gives a dialog with no actions.
        Collection mapDestination = new ArrayList(CollectionsKt.collectionSizeOrDefault(destination, 10));
        for (Object item : destination) {
            SchemeMenu.Action scheme = (SchemeMenu.Action) item;
            DialogAction dialogAction = new DialogAction(new StringResource(Integer.valueOf(scheme.titleRes), null, 2),
                    new ItemClickHandler(scheme, this), scheme.confirmRequired);
            ((Collection) mapDestination)
                    .add(dialogAction);
        }
        dialog.setActions(((List) mapDestination));
        return Unit.INSTANCE;
    }

    public ItemsBuilder(StringResource stringResource, List items, long schemeId) {
        super(1);
        this.title = stringResource;
        this.items = items;
        this.schemeId = schemeId;
    }
}
