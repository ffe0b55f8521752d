/*
 * Builds the horizontal bar of six equal-width icon buttons at the top of the file explorer. The
 * back, home, bookmarks and current-dir buttons run callbacks supplied by the caller, while the
 * equalizer and settings buttons push their own pages onto the shared page stack in
 * AppActivityHolder. Every click runs its action first and then logs an analytics event tagged
 * with the button type, so a callback that throws skips the log. Note that the constructor takes
 * home last, although the home button is second on screen.
 */
package app.files.tree;

import app.audio.Analytics;
import app.audio.AppActivityHolder;
import app.equalizer.view.EqualizerPageFactory;
import app.icon.IconView;
import app.resource.cache.DrawableResource;
import app.settings.page.SettingsPageProvider;

import android.content.Context;
import android.widget.LinearLayout;

import f.c.a.a.d.n.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.melvovio.folderplayer.R;

import java.util.Collections;

public final class ExplorerAppBar extends LinearLayout {

    /**
     * One height shared by all six buttons, applied through their layout params below.
     */
    public final int buttonHeight = p.b(60);

    public final IconView backButton;

    public final IconView homeButton;

    public final IconView bookmarksButton;

    public final IconView equalizerButton;

    public final IconView settingsButton;

    public final IconView toCurrentDirButton;

    /**
     * The callback parameters arrive in the order back, current dir, bookmarks, home, which
     * differs from the on-screen order built below, so callers must match arguments by position
     * carefully.
     */
    public ExplorerAppBar(
            Context context,
            Function0<Unit> onBackClicked,
            Function0<Unit> onGoToCurrentDirClicked,
            Function0<Unit> onGoToBookmarksClicked,
            Function0<Unit> onGoHomeClicked
    ) {
        super(context);

        IconView backButton = new IconView(
                context,
                new DrawableResource(Integer.valueOf(R.drawable.ic_files_explorer_app_bar_back), null, 2),
                () -> {
                    onBackClicked.invoke();
                    Analytics.INSTANCE.logEvent("Files explorer app bar button clicked", Collections.singletonMap("type", "back"));
                    return Unit.INSTANCE;
                }
        );
        // A width of 0 with weight 1 makes the LinearLayout split the bar width evenly; with six
        // buttons each gets one sixth.
        backButton.setLayoutParams(new LinearLayout.LayoutParams(0, buttonHeight, 1.0F));
        this.backButton = backButton;

        IconView homeButton = new IconView(
                context,
                new DrawableResource(Integer.valueOf(R.drawable.ic_files_explorer_app_bar_home), null, 2),
                () -> {
                    onGoHomeClicked.invoke();
                    Analytics.INSTANCE.logEvent("Files explorer app bar button clicked", Collections.singletonMap("type", "home"));
                    return Unit.INSTANCE;
                }
        );
        homeButton.setLayoutParams(new LinearLayout.LayoutParams(0, buttonHeight, 1.0F));
        this.homeButton = homeButton;

        IconView bookmarksButton = new IconView(
                context,
                new DrawableResource(Integer.valueOf(R.drawable.ic_files_explorer_app_bar_bookmarks), null, 2),
                () -> {
                    onGoToBookmarksClicked.invoke();
                    Analytics.INSTANCE.logEvent("Files explorer app bar button clicked", Collections.singletonMap("type", "bookmarks"));
                    return Unit.INSTANCE;
                }
        );
        bookmarksButton.setLayoutParams(new LinearLayout.LayoutParams(0, buttonHeight, 1.0F));
        this.bookmarksButton = bookmarksButton;

        IconView equalizerButton = new IconView(
                context,
                new DrawableResource(Integer.valueOf(R.drawable.ic_files_explorer_app_bar_equalizer), null, 2),
                () -> {
                    // Unlike the caller-supplied actions, this goes straight to the global page
                    // stack, so it depends on AppActivityHolder.pageStack having been set.
                    AppActivityHolder.pageStack.pushPage(new EqualizerPageFactory());
                    Analytics.INSTANCE.logEvent("Files explorer app bar button clicked", Collections.singletonMap("type", "equalizer"));
                    return Unit.INSTANCE;
                }
        );
        equalizerButton.setLayoutParams(new LinearLayout.LayoutParams(0, buttonHeight, 1.0F));
        this.equalizerButton = equalizerButton;

        IconView settingsButton = new IconView(
                context,
                new DrawableResource(Integer.valueOf(R.drawable.ic_files_explorer_app_bar_settings), null, 2),
                () -> {
                    // Opens settings through the same global page stack as the equalizer button.
                    AppActivityHolder.pageStack.pushPage(new SettingsPageProvider());
                    Analytics.INSTANCE.logEvent("Files explorer app bar button clicked", Collections.singletonMap("type", "settings"));
                    return Unit.INSTANCE;
                }
        );
        settingsButton.setLayoutParams(new LinearLayout.LayoutParams(0, buttonHeight, 1.0F));
        this.settingsButton = settingsButton;

        IconView toCurrentDirButton = new IconView(
                context,
                new DrawableResource(Integer.valueOf(R.drawable.ic_files_explorer_app_bar_to_current_dir), null, 2),
                () -> {
                    onGoToCurrentDirClicked.invoke();
                    Analytics.INSTANCE.logEvent("Files explorer app bar button clicked", Collections.singletonMap("type", "current dir"));
                    return Unit.INSTANCE;
                }
        );
        toCurrentDirButton.setLayoutParams(new LinearLayout.LayoutParams(0, buttonHeight, 1.0F));
        this.toCurrentDirButton = toCurrentDirButton;

        // Buttons appear left to right in the order they are added, so reordering these calls
        // changes the bar layout.
        setOrientation(HORIZONTAL);
        addView(this.backButton);
        addView(this.homeButton);
        addView(this.bookmarksButton);
        addView(this.equalizerButton);
        addView(this.settingsButton);
        addView(this.toCurrentDirButton);
    }

}
