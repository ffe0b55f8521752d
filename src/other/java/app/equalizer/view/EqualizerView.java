/*
 * Lays out the equalizer screen as a vertical column: a titled header with an add button, then the
 * band view, then the scheme list. The button is wired to ClearSchemeAction, and the two lower
 * views share the height left below the header.
 */
package app.equalizer.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.resource.cache.DrawableResource;
import app.resource.cache.StringResource;
import app.player.main.ui.pages.equalizer.bands.EqualizerBandsView;
import app.equalizer.actions.SchemeListView;
import app.ui.header.HeaderBar;
import app.icon.IconView;

import f.c.a.a.d.n.p;

import ru.melvovio.folderplayer.R;

public final class EqualizerView extends LinearLayout {
    public final HeaderBar header;
    public final EqualizerBandsView bandsView;
    public final SchemeListView chartView;

    public EqualizerView(Context context) {
        super(context);
        HeaderBar header = new HeaderBar(context, new StringResource(R.string.equalizer_screen_page_title, null, 2));
        View addButton = new IconView(
                header.getContext(),
                new DrawableResource(R.drawable.ic_equalizer_screen_header_button_add, null, 2),
                ClearSchemeAction.INSTANCE
        );
        // The button is square, since both sides come from the same p.b(60) value.
        addButton.setLayoutParams(new LinearLayout.LayoutParams(p.b(60), p.b(60)));
        header.addView(addButton);
        this.header = header;

        EqualizerBandsView bandsView = new EqualizerBandsView(context);
        // A height of 0 with weights 1 here and 1.5 on the list splits the remaining height 2:3;
        // with 500 px left the bands get 200 and the list 300.
        LinearLayout.LayoutParams bandsParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
        bandsParams.bottomMargin = p.b(1);
        bandsView.setLayoutParams(bandsParams);
        this.bandsView = bandsView;

        SchemeListView chartView = new SchemeListView(context);
        chartView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.5F));
        this.chartView = chartView;

        // The order of the addView calls sets the top-to-bottom order of header, bands and list.
        setOrientation(VERTICAL);
        addView(this.header);
        addView(this.bandsView);
        addView(this.chartView);
    }
}
