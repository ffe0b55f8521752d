/*
 * Serves SettingsListView.items to the recycler list. The count and each item come straight from
 * that static array. getViewType sorts binders into switch (1), choice (2) and everything else
 * (0). getView builds the matching row view for that type with a full-width layout, and bindView
 * hands the view to the binder's viewBinder to fill in.
 */
package app.settings.page;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.settings.item.binding.ChoiceItemBinder;
import app.settings.item.binding.ItemBinder;
import app.settings.item.binding.SwitchItemBinder;
import app.settings.item.binding.choice.SwitchItemView;
import app.settings.item.binding.choice.TextValueView;
import app.equalizer.selector.ChoiceItemView;
import app.recycler.ItemAdapter;

import f.c.a.a.d.n.p;

public final class SettingsPageAdapter extends ItemAdapter<ItemBinder> {

    public SettingsPageAdapter(Context context) {
        this.context = context;
    }

    public final Context context;

    @Override
    public int getCount() {
        return SettingsListView.items.length;
    }

    @Override
    public ItemBinder getItem(int position) {
        // A position outside 0 to items.length - 1 throws ArrayIndexOutOfBoundsException.
        return SettingsListView.items[position];
    }

    @Override
    public void bindView(View view, ItemBinder item, int index) {
        item.viewBinder.bind(view);
    }

    @Override
    public int getViewType(int position) {
        ItemBinder item = getItem(position);
        // For example, items[1] is a SwitchItemBinder and gives 1, items[2] is a ChoiceItemBinder
        // and gives 2, and TextItemBinder headers fall through to 0.
        return item instanceof SwitchItemBinder ? 1 : item instanceof ChoiceItemBinder ? 2 : 0;
    }

    @Override
    public View getView(int viewType) {
        View view;
        // These type numbers must match getViewType, or a binder would be bound to the wrong kind
        // of view.
        if(viewType == 1){
            view =  new SwitchItemView(context);
        } else if(viewType == 2){
            view =  new ChoiceItemView(context);
        } else{
            view =  new TextValueView(context);
        }
        // Rows fill the list width and wrap their height; the bottom margin from p.b(1) separates
        // consecutive rows.
        ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = p.b(1);
        view.setLayoutParams(params);
        return view;
    }


}
