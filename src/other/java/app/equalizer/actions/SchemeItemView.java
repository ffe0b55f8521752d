/*
 * One row of the scheme list: a CurveView preview, the scheme name, a lock icon and a menu button,
 * laid out horizontally over a ripple background. setId binds the row to a scheme, moves its name
 * listener and passes the id to the curve. Attach and detach add and remove the name and selection
 * listeners, so EqualizerManager changes reach the row only while it is on screen. A tap selects
 * the scheme, while a long press or the menu button opens the same action dialog. The selected
 * flag drives the background, text color and curve highlight through refreshVisuals.
 */
package app.equalizer.actions;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.view.Gravity;

import app.equalizer.scheme.EqualizerManager;
import app.icon.IconView;
import app.resource.cache.ColorRes;
import app.resource.cache.DimenResource;
import app.resource.cache.DrawableResource;
import app.resource.cache.StringResource;
import app.ui.button.IconButton;
import app.ui.dialog.DialogHelper;
import app.ui.text.StyledTextView;
import app.ui.toggle.RippleLayout;

import f.c.a.a.d.n.p;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ru.melvovio.folderplayer.R;

public final class SchemeItemView extends RippleLayout {

    /**
     * Set on attach and detach; setId reads it to decide whether to register the name listener for
     * the new id right away.
     */
    public boolean attached;

    public boolean selected;

    public final CurveView curveView;
    public final StyledTextView nameView;
    public final IconView lockIcon;
    public final IconButton menuButton;

    public final Function1<String, Unit> nameListener;

    public final Function1<Long, Unit> selectionListener;

    public long schemeId;

    public SchemeItemView(Context context) {
        super(context, 0, 0, 6);

        //  Curve view
        CurveView curveView = new CurveView(context);
        int marginSize = p.b(16);
        LinearLayout.LayoutParams curveLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        curveLayoutParams.leftMargin = marginSize;
        curveLayoutParams.rightMargin = marginSize;
        curveView.setLayoutParams(curveLayoutParams);

        this.curveView = curveView;
        //  Name view
        DimenResource textSize = new DimenResource(20);
        int textColor = ColorRes.fgColor;
        Integer maxLines = 1;
        Integer minLines = 1;
        TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
        StyledTextView nameView = new StyledTextView(context, null, textSize, textColor, 19, maxLines, minLines, ellipsize, 2);
        // Zero width with weight 1 lets the name take all the space the curve, lock and button
        // leave over, and the end ellipsis keeps long names on one line.
        nameView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1F));

        this.nameView = nameView;
        //  lock view
        Integer iconId = R.drawable.ic_equalizer_screen_item_not_editable_sign;
        DrawableResource lockResource = new DrawableResource(iconId, null, 2);
        IconView lockIcon = new IconView(context, lockResource, null, 0, null, 0F, 60);
        int sideIndentSize = p.b(8);
        LinearLayout.LayoutParams lockLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lockLayoutParams.leftMargin = sideIndentSize;
        lockLayoutParams.rightMargin = sideIndentSize;

        lockIcon.setLayoutParams(lockLayoutParams);
        this.lockIcon = lockIcon;
        //  Menu button
        Integer menuIconId = R.drawable.ic_equalizer_screen_item_menu;
        DrawableResource menuResource = new DrawableResource(menuIconId, null, 2);

        MenuAction menuAction = new MenuAction();
        IconButton menuButton = new IconButton(context, menuResource, menuAction);
        menuButton.setBgColor(ColorRes.transparentColor);
        int buttomSize = p.b(48);
        menuButton.setLayoutParams(new LinearLayout.LayoutParams(buttomSize, buttomSize));

        this.menuButton = menuButton;

        //  Listeners
        nameListener = new NameListener();
        selectionListener = new SelectionListener();

        //  Layout
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        addView(this.curveView);
        addView(this.nameView);
        addView(this.lockIcon);
        addView(this.menuButton);

        // A tap only changes the store's selection; the highlight follows when the selection
        // listener calls updateSelection.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EqualizerManager.store.selectScheme(SchemeItemView.this.getSchemeId());
            }
        });
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                long id = SchemeItemView.this.getSchemeId();
                StringResource title = new StringResource(EqualizerManager.instance.getSchemeName(id));
                List<SchemeMenu.Action> actions;
                // A scheme that is not enabled gets only duplicableActions, while an enabled one
                // gets the full list; MenuAction repeats the same choice.
                if (!EqualizerManager.instance.isSchemeEnabled(id)) {
                    actions = SchemeMenu.Action.duplicableActions;
                } else {
                    actions = SchemeMenu.Action.all;
                }
                ItemsBuilder builder = new ItemsBuilder(title, actions, id);
                DialogHelper.show(builder);
                // Returning true consumes the long press, so no tap is delivered as well.
                return true;
            }
        });
    }

    class NameListener extends Lambda implements Function1<String, Unit> {
        public Unit invoke(String newName) {
            // setId also calls this directly with the freshly read name, so the text is set even
            // when no listener is registered.
            SchemeItemView.this.nameView.setText(newName);
            return Unit.INSTANCE;
        }

        public NameListener() {
            super(1);
        }
    }

    class SelectionListener extends Lambda implements Function1<Long, Unit> {
        public Unit invoke(Long id) {
            // The reported id is ignored; updateSelection compares schemeId with the store's
            // selection itself.
            SchemeItemView.this.updateSelection();
            return Unit.INSTANCE;
        }

        public SelectionListener() {
            super(1);
        }
    }


    class MenuAction extends Lambda implements Function0<Unit> {
        @Override
        public Unit invoke() {
            final long id = SchemeItemView.this.getSchemeId();
            StringResource title = new StringResource(EqualizerManager.instance.getSchemeName(id));
            List<SchemeMenu.Action> all;
            if(!EqualizerManager.instance.isSchemeEnabled(id)){
                all = SchemeMenu.Action.duplicableActions;
            }else{
                all = SchemeMenu.Action.all;
            }
            ItemsBuilder builder = new ItemsBuilder(title, all, id);
            DialogHelper.show(builder);
            return Unit.INSTANCE;
        }

        public MenuAction() {
            super(0);
        }
    }

    public void refreshVisuals() {
        // A selected row gets the select background, primary-colored text and an active curve.
        setBgColor(selected ? ColorRes.selectColor : ColorRes.bgColor);
        this.nameView.setTextColor(selected ? ColorRes.primaryColor : ColorRes.fgColor);
        this.curveView.setActive(selected);
        invalidate();
    }

    public void updateSelection() {
        long id = schemeId;
        long selectedId = EqualizerManager.store.selectedSchemeId;
        setSelectedState((id == selectedId));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        EqualizerManager.instance.addNameListener(schemeId, nameListener);
        EqualizerManager.instance.addSelectedSchemeListener(selectionListener);
        // refreshVisuals runs after updateSelection because setSelectedState repaints only when
        // the flag changes. Without it, a row whose flag was already correct would keep stale
        // colors.
        updateSelection();
        refreshVisuals();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Removes by the current schemeId, which matches the registration because setId moves the
        // listener whenever the id changes.
        EqualizerManager.instance.removeNameListener(schemeId, nameListener);
        EqualizerManager.instance.removeSelectedSchemeListener(selectionListener);
    }

    private void setSelectedState(boolean value) {
        if (selected != value) {
            selected = value;
            refreshVisuals();
        }
    }

    public long getSchemeId() {
        return this.schemeId;
    }

    /**
     * Unlike CurveView.setId there is no equality check, so every call rebinds the listener, lock
     * icon, name, curve and selection.
     */
    public void setId(long id) {
        long tempSchemeId = this.schemeId;
        long newSchemeId = id;
        this.schemeId = newSchemeId;
        // The old registration is dropped even while detached; adding for the new id waits for
        // attach if the row is not on screen.
        EqualizerManager.instance.removeNameListener(tempSchemeId, this.nameListener);
        if (attached) {
            EqualizerManager.instance.addNameListener(newSchemeId, this.nameListener);
        }
        boolean enabled = EqualizerManager.instance.areBandsEnabled(newSchemeId);
        // 8 and 0 are View.GONE and View.VISIBLE, so the lock shows only when the scheme's bands
        // are not enabled.
        this.lockIcon.setVisibility((enabled ? 8 : 0));

        String name = EqualizerManager.instance.getSchemeName(newSchemeId);
        nameListener.invoke(name);

        this.curveView.setId(newSchemeId);
        updateSelection();
    }
}
