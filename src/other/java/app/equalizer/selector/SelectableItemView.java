/*
 * A clickable row that shows one choice's label and highlights itself when that choice is the
 * selected one. The owner supplies a click handler that receives the row's item, a getter for the
 * selected item, and two functions that add and remove a change listener. While the row is
 * attached to a window it stays registered through updateSelectedStateListener, so each selection
 * change re-runs updateSelectedState. That method compares the getter's result with the row's item
 * and swaps the background and text colours only when the outcome differs from before.
 */
package app.equalizer.selector;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.resource.cache.ColorRes;
import app.player.main.core.resources.TextGravity;
import app.settings.page.SettingsListView;
import app.settings.item.binding.ItemBinder;
import app.ui.toggle.RippleLayout;
import app.ui.text.StyledTextView;

import f.c.a.a.d.n.p;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KFunction;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class SelectableItemView extends RippleLayout {
    public ChoiceItem item;
    /**
     * Holds the last applied state; setSelectedState compares against it so the colours are set
     * only on a change.
     */
    public boolean selected;
    public final Function1<ChoiceItem, Unit> onClickListener;
    public final Function1<Function0<Unit>, Unit> addOnSelectedStateChangedListenerCallback;
    public final Function1<Function0<Unit>, Unit> removeOnSelectedStateChangedListenerCallback;
    public final Function0<ChoiceItem> selectedGetter;
    public final int padding;
    public final int unselectedTextColor;
    public final int selectedTextColor;
    public final int unselectedBgColor;
    public final int selectedBgColor;
    public final StyledTextView textView;
    /**
     * The same instance is passed to both the add and remove callbacks, so detaching hands back
     * exactly the object that was registered.
     */
    public final KFunction<Unit> updateSelectedStateListener;

    public SelectableItemView(Context context, Function1<? super ChoiceItem, Unit> onClickListener,
            Function1<? super Function0<Unit>, Unit> addOnSelectedStateChangedListenerCallback,
            Function1<? super Function0<Unit>, Unit> removeOnSelectedStateChangedListenerCallback,
            Function0<? extends ChoiceItem> selectedGetter) {
        super(context, 0, 0, 6);
        this.onClickListener = (Function1<ChoiceItem, Unit>) onClickListener;
        this.addOnSelectedStateChangedListenerCallback =
                (Function1<Function0<Unit>, Unit>) (Function1) addOnSelectedStateChangedListenerCallback;
        this.removeOnSelectedStateChangedListenerCallback =
                (Function1<Function0<Unit>, Unit>) (Function1) removeOnSelectedStateChangedListenerCallback;
        this.selectedGetter = (Function0<ChoiceItem>) selectedGetter;

        this.padding = p.b(8);

        unselectedTextColor = ColorRes.fgColor;
        selectedTextColor = ColorRes.primaryColor;

        unselectedBgColor = ColorRes.bgColor;
        selectedBgColor = ColorRes.selectColor;

        StyledTextView textView = new StyledTextView(context, null, new TextGravity(Gravity.CENTER), 0, 0, 1, 1, null, 154);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        this.textView = textView;

        // Reference to updateSelectedState, handed to the selected state listener callbacks
        final class UpdateSelectedStateReference extends FunctionReference implements Function0 {
            /**
             * Runs updateSelectedState on the view given to the constructor, which is stored as
             * the reference's receiver, and returns Unit as Function0 requires.
             */
            @Override
            public Object invoke() {
                ((SelectableItemView) receiver).updateSelectedState();
                return Unit.INSTANCE;
            }

            public UpdateSelectedStateReference(SelectableItemView view) {
                super(0, view);
            }

            @Override
            public final String getName() {
                return "updateSelectedState";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(SelectableItemView.class);
            }

            @Override
            public final String getSignature() {
                return "updateSelectedState()V";
            }
        }
        updateSelectedStateListener = new UpdateSelectedStateReference(this);

        setOrientation(VERTICAL);
        int sidePadding = ItemBinder.getSidePadding();
        setPadding(sidePadding, padding, sidePadding, padding);
        addView(this.textView);

        // Clicks that arrive before setItem has stored an item are ignored.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChoiceItem item = getItem();
                if (item != null) {
                    SelectableItemView.this.onClickListener.invoke(item);
                }
            }
        });

        // selected starts false, so setSelectedState(false) would do nothing; the unselected
        // colours are therefore applied directly here.
        applySelectedStyle(false);
    }

    private final void setSelectedState(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            applySelectedStyle(selected);
        }
    }

    public final void updateSelectedState() {
        // areEqual is null-safe equality: a matching item marks the row selected, and a null
        // getter result while no item is set also counts as a match.
        setSelectedState(Intrinsics.areEqual(selectedGetter.invoke(), item));
    }

    public final void applySelectedStyle(boolean selected) {
        setBgColor(selected ? selectedBgColor : unselectedBgColor);
        textView.setTextColor(selected ? selectedTextColor : unselectedTextColor);
    }

    public final ChoiceItem getItem() {
        return item;
    }

    /**
     * Null or equal items are ignored, so the label and state stay with the previous item. The
     * item must be a ScaleTypeChoiceItem, because the label is read through that cast.
     */
    public final void setItem(ChoiceItem item) {
        if (!Intrinsics.areEqual(this.item, item) && item != null) {
            this.item = item;
            textView.setText(((SettingsListView.ScaleTypeChoiceItem) item).getLabel());
            updateSelectedState();
        }
    }

    /**
     * Registers for changes and refreshes at once, because the selection may have changed while
     * the row was detached and no listener was active.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((Function1) addOnSelectedStateChangedListenerCallback).a(this.updateSelectedStateListener);
        updateSelectedState();
    }

    /**
     * Unregisters the listener so a detached row no longer reacts to selection changes.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((Function1) removeOnSelectedStateChangedListenerCallback).a(this.updateSelectedStateListener);
    }
}
