/*
 * Lays out the settings screen as a vertical LinearLayout, with a header bar showing the settings
 * title on top and the SettingsListView below it.
 */
package app.settings.page;

import android.content.Context;
import android.widget.LinearLayout;

import app.resource.cache.StringResource;
import app.ui.header.HeaderBar;

import ru.melvovio.folderplayer.R;

public final class SettingsPageView extends LinearLayout {

    public final HeaderBar titleBar;
    public final SettingsListView settingsList;

    public SettingsPageView(final Context context) {
        super(context);

        titleBar = new HeaderBar(context
                , new StringResource(Integer.valueOf(R.string.settings_screen_page_title), null, 2)
        );
        SettingsListView listView = new SettingsListView(context);
        // Zero height with weight 1 makes the list take all the space the header leaves.
        listView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , 0
                , 1f));
        settingsList = listView;
        setOrientation(LinearLayout.VERTICAL);
        // The order of the addView calls puts the header above the list.
        addView(titleBar);
        addView(settingsList);

    }
}
