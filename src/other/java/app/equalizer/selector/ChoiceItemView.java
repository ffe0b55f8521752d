/*
 * Shows one choice setting as a header row with a title and the current value, and below it a
 * collapsible list with one row per allowed value. A binder supplies a title and a (property,
 * values) pair; that pair feeds the adapter's count and items and the value shown on the right.
 * Each list row gets a SelectionHandler bound to this view, plus the open and close callbacks and
 * the current-value getter. Invoking that handler runs selectItem, which collapses the list,
 * writes the value through the property's setter, fires the selection Signal and animates the new
 * value into place.
 */
package app.equalizer.selector;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.settings.page.SettingsListView;
import app.settings.item.binding.ItemBinder;
import app.settings.item.binding.choice.SwitchToggle;
import app.ui.toggle.RippleLayout;
import app.ui.collapsible.CollapsibleView;
import app.ui.collapsible.ListContainer;
import app.recycler.ItemAdapter;
import app.recycler.LayoutRecyclerView;
import app.slide.ViewSwitcher;
import app.view.layout.WidthMeasurer;
import app.ui.text.StyledTextView;
import app.event.Signal;
import app.resource.cache.ColorRes;
import app.resource.cache.DimenResource;
import app.resource.cache.StringResource;

import android.support.v7.widget.RecyclerView;

import f.c.a.a.d.n.p;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class ChoiceItemView extends LinearLayout {

        /**
         * The last title applied, kept so that setTitle can skip re-resolving the same resource.
         */
        public StringResource title;
        public final SwitchToggle titleView;
        /**
         * Hosts the text of the current value; showValue swaps a new view into it.
         */
        public final ViewSwitcher valuesRecyclerHost;
        public final RippleLayout rootView;
        public final ItemAdapter adapter;
        /**
         * The collapsible list of values. A click on the header row toggles it, and selectItem
         * collapses it after a choice.
         */
        public final ListContainer<ChoiceItem> recycler;
        /**
         * Fired after each selection; ChoiceCallback adds and removes row listeners on it through
         * getRecycler.
         */
        public final Signal selectionHandler;

        /**
         * Both are ChoiceCallback instances bound to this view, and they are passed unchanged to
         * every row the adapter creates.
         */
        public final Function1<Function0<Unit>, Unit> openCallback;
        public final Function1<Function0<Unit>, Unit> closeCallback;
        /**
         * Reads the selected item from the bound property, or returns null while nothing is bound.
         */
        public final Function0<ChoiceItem> selectedItemGetter;



        /**
         * The first part is the property and the second part is the list of allowed values. It
         * stays null until a binder sets it, and the adapter reports zero rows while it is null.
         */
        public Pair<ChoiceItemProperty, ? extends List<? extends ChoiceItem>> selectedItemPropertyWithValues;


        public StringResource getTitle() {
                return title;
        }

        public void setTitle(StringResource title) {
                // A title that is equal or null is ignored, so repeated binds with the same
                // resource don't reset the text.
                if (!Intrinsics.areEqual(this.title, title) && title != null) {
                        this.title = title;
                        Context context = getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context, "context");
                        titleView.setText((CharSequence) title.get(context));
                }
        }
        public Pair<ChoiceItemProperty, List<ChoiceItem>> getSelectedItemPropertyWithValues() {
                return (Pair<ChoiceItemProperty, List<ChoiceItem>>) (Pair) selectedItemPropertyWithValues;
        }

        public void setSelectedItemPropertyWithValues(Pair<ChoiceItemProperty, ? extends List<? extends ChoiceItem>> selectedItemPropertyWithValues) {
                // Kotlin Pair compares both parts, so a rebind with an equal property and an equal
                // values list does nothing. A null pair leaves the old binding in place.
                if (!Intrinsics.areEqual(this.selectedItemPropertyWithValues, selectedItemPropertyWithValues) && selectedItemPropertyWithValues != null) {
                        this.selectedItemPropertyWithValues = selectedItemPropertyWithValues;
                        adapter.notifyDataChanged();

                        // Cast back to ChoiceItemProperty and call getItem()
                        Object firstElement = selectedItemPropertyWithValues.getFirst();
                        ChoiceItemProperty choiceItemProperty = firstElement == null ? null : (ChoiceItemProperty) firstElement;
                        ChoiceItem item = choiceItemProperty != null ? choiceItemProperty.getItem() : null;

                        // The value is shown without animation because this is a bind. If the
                        // getter returns null, the previous value stays shown.
                        if (item != null) {
                                showValue(item, false);
                        }
                }
        }


        public ChoiceItemView(Context context) {
                super(context);
                if (context == null) {
                        Intrinsics.throwParameterIsNullException("context");
                        throw null;
                }

                // Define and initialize titleView
                SwitchToggle titleViewInstance = new SwitchToggle(context);
                // The title and the value host both use width 0, with weights 2 and 1. The width
                // left after padding and the title's right margin therefore splits 2:1; for
                // example, 300 px gives 200 to the title and 100 to the value.
                LinearLayout.LayoutParams layoutParamsForTitle = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0F);  // Weight = 2.0F for titleView
                layoutParamsForTitle.rightMargin = p.b(8);
                titleViewInstance.setLayoutParams(layoutParamsForTitle);
                this.titleView = titleViewInstance;

                // Define and initialize valuesRecyclerHost
                ViewSwitcher valuesRecyclerHostInstance = new ViewSwitcher(context);
                // Animation time used when showValue swaps values with animated set to true.
                valuesRecyclerHostInstance.setAnimationTime(150L);
                valuesRecyclerHostInstance.setLayoutManager(new WidthMeasurer(0, 1));

                LinearLayout.LayoutParams layoutParamsForHost = new LinearLayout.LayoutParams(
                        0,   // width = 0
                        -2,  // height = ViewGroup.LayoutParams.WRAP_CONTENT
                        1.0F // weight
                );
                valuesRecyclerHostInstance.setLayoutParams(layoutParamsForHost);
                this.valuesRecyclerHost = valuesRecyclerHostInstance;

                // Define and initialize rootView
                RippleLayout rootViewInstance = new RippleLayout(context, 0, 0, 6);
                rootViewInstance.setOrientation(LinearLayout.HORIZONTAL); // 0 corresponds to LinearLayout.HORIZONTAL
                rootViewInstance.setGravity(Gravity.CENTER);  // Gravity.CENTER
                // ColorRes.instance must exist before this view is built; otherwise construction
                // throws a NullPointerException.
                if (ColorRes.instance == null) {
                        throw null;
                }
                rootViewInstance.setBackgroundColor(ColorRes.bgColor);

                // Uses the shared ItemBinder.dimens paddings, the same values TextValueView uses
                // for its sides.
                int horizontalPadding = ItemBinder.dimens.getHorizontalPadding();
                int verticalPadding = ItemBinder.dimens.getVerticalPadding();
                rootViewInstance.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

                rootViewInstance.addView(titleViewInstance);
                rootViewInstance.addView(valuesRecyclerHostInstance);

                // Clicking the row toggles the list of values
                rootViewInstance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                CollapsibleView.toggle(ChoiceItemView.this.recycler, false, 1, null);
                        }
                });
                this.rootView = rootViewInstance;

                // Define and initialize adapter
                this.adapter = new ItemAdapter() {
                        @Override
                        public View getView(int position) {
                                // Every row gets a fresh SelectionHandler bound to this view, so a
                                // selection from any row calls back into selectItem on this
                                // instance.
                                LinearLayout choiceItemView = new SelectableItemView(context, new SelectionHandler(ChoiceItemView.this), openCallback, closeCallback, selectedItemGetter);

                                ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

                                params.topMargin = p.b(1);

                                // Set the modified layout parameters
                                choiceItemView.setLayoutParams(params);

                                // Return the bound view
                                return choiceItemView;
                        }

                        @Override
                        public int getItemCount() {
                                // Fetch values using getValuesOf and handle nulls
                                List values = getValuesOf(ChoiceItemView.this);
                                // Reads the pair on each call, so after notifyDataChanged the
                                // count follows the latest binding.
                                return values != null ? values.size() : 0;
                        }

                        @Override
                        public Object getItem(int position) {
                                // Fetch values using getValuesOf and handle nulls
                                List values = getValuesOf(ChoiceItemView.this);
                                // The position indexes straight into the bound values list.
                                return values != null ? (ChoiceItem) values.get(position) : null;
                        }

                        // Rejects a null view; a view that is not a SelectableItemView is left
                        // unbound.
                        @Override
                        public void bindView(View view, Object obj, int position) {
                                if (view == null) {
                                        Intrinsics.throwParameterIsNullException("view");
                                        throw null;
                                }

                                // Safe cast to SelectableItemView or null
                                SelectableItemView choiceView = (view instanceof SelectableItemView) ? (SelectableItemView) view : null;

                                // If choiceView is not null, set the item
                                if (choiceView != null) {
                                        choiceView.setItem((ChoiceItem) obj);  // Pass obj directly
                                }
                        }

                };

                // Same guard as for ColorRes: the ListContainer companion must exist, or
                // construction throws.
                if (ListContainer.companion == null) {
                        throw null;
                }
                this.recycler = new ListContainer<>(
                        new LayoutRecyclerView<>(context, LayoutRecyclerView.LayoutType.VERTICAL),
                        false,
                        null,
                        null
                );

                this.recycler.setAdapter(adapter);


                // Initialize selectionHandler
                this.selectionHandler = new Signal();

                // Initialize openCallback
                this.openCallback = (Function1<Function0<Unit>, Unit>) (Function1) new ChoiceCallback(0, this); // Mode 0: open listener

                // Initialize closeCallback
                this.closeCallback = (Function1<Function0<Unit>, Unit>) (Function1) new ChoiceCallback(1, this); // Mode 1: close listener

                // Initialize selectedItemGetter
                final class SelectedItemGetter extends Lambda implements Function0 {
                        @Override
                        public Object invoke() {
                                ChoiceItemProperty property = getSelectedItemPropertyOf(ChoiceItemView.this);
                                return property != null ? property.getItem() : null;
                        }

                        SelectedItemGetter() {
                                super(0);
                        }
                }
                this.selectedItemGetter = new SelectedItemGetter();

                // Now set the orientation and other layout properties
                setOrientation(LinearLayout.VERTICAL); // 1 corresponds to LinearLayout.VERTICAL
                setGravity(Gravity.CENTER); // Gravity.CENTER
                if (ColorRes.instance == null) {
                        throw null;
                }
                setBackgroundColor(ColorRes.bgDarkColor); // Set background color from ColorRes

                // In this vertical layout the header row sits above the values list.
                this.addView(rootView);
                this.addView(recycler);
        }

        /**
         * Runs when a row's SelectionHandler fires. It collapses the list first, then passes the
         * value to the bound property's setter. It then dispatches the selection Signal, so
         * registered row listeners run after the write, and finally animates the value into the
         * header. With no property bound, the write is skipped but the signal and the display
         * still run.
         */
        public static final void selectItem(ChoiceItemView choiceView, ChoiceItem value) {
                CollapsibleView.collapse(choiceView.recycler, false, 1, null);  // Call collapse method

                ChoiceItemProperty property = choiceView.getSelectedItemProperty();
                if (property != null) {
                        // A null value is rejected only when a property is bound, so the setter
                        // never receives null.
                        if (value != null) {
                                // Call the set function of the property setter
                                property.setter.invoke(value); // Equivalent to calling property.set(value)
                        } else {
                                Intrinsics.throwParameterIsNullException("value");  // Throw null pointer exception in case value is null
                                throw null;
                        }
                }

                // Dispatch the signal event
                choiceView.selectionHandler.dispatch();

                // Show the selected value
                choiceView.showValue(value, true);
        }

        private final ChoiceItemProperty getSelectedItemProperty() {
                // Get the first element of the pair if it's not null
                Pair pair = this.selectedItemPropertyWithValues;
                return pair != null ? (ChoiceItemProperty) pair.getFirst() : null;
        }
        

        private final List<ChoiceItem> getValues() {
                // Get the second element of the pair if it's not null
                Pair pair = this.selectedItemPropertyWithValues;
                return pair != null ? (List<ChoiceItem>) pair.getSecond() : null;
        }

        /**
         * Builds a new text view for the label on each call and hands it to the value host. The
         * value must be a SettingsListView.ScaleTypeChoiceItem, because the label is read through
         * that cast.
         */
        public final void showValue(ChoiceItem value, boolean animated) {
                Context context = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                String label = ((SettingsListView.ScaleTypeChoiceItem) value).getLabel();
                StringResource labelResource = new StringResource(label);

                // Get the `primaryColor` from ColorRes and pass it
                if (ColorRes.instance == null) {
                        throw null; // Handle the case where ColorRes.instance is null
                }
                int primaryColor = ColorRes.primaryColor;

                StyledTextView textView = new StyledTextView(
                        context,                         // Context
                        labelResource,                   // StringResource as textRes
                        new DimenResource(17),           // textSize
                        primaryColor,                    // Passing the actual primary color from ColorRes
                        21,                              // textAlign
                        1,
                        1,
                        null,                            // No truncation
                        128                              // Bitmask of arguments left at their defaults
                );

                // The animated flag is false when called from binding and true when called from
                // selectItem.
                valuesRecyclerHost.showView(textView, ViewSwitcher.Side.BOTTOM, animated);
        }



        /**
         * Returns the selection Signal, which ChoiceCallback uses to add and remove listeners.
         */
        public static final Signal getRecycler(ChoiceItemView choiceView) {
                return choiceView.selectionHandler;
        }

        /**
         * These static accessors let the adapter and the nested getter reach the private pair
         * readers.
         */
        public static final ChoiceItemProperty getSelectedItemPropertyOf(ChoiceItemView choiceView) {
                return choiceView.getSelectedItemProperty();
        }

        public static final List getValuesOf(ChoiceItemView choiceView) {
                return choiceView.getValues();
        }

}
