/*
 * Provides the settings page: createView builds a new SettingsPageView for each call. onPause
 * sends one analytics event, "On settings updated", carrying the current preference values as
 * strings. The values are read from PlaybackSettings at pause time, so they reflect whatever the
 * switch setters and ScaleChoiceSetter have stored up to then.
 */
package app.settings.page;

import android.content.Context;
import android.view.View;

import app.ui.ScaleLevels;
import app.audio.Analytics;
import app.settings.PlaybackSettings;
import app.pages.Page;

import f.c.a.a.d.n.p;

import kotlin.Pair;

public final class SettingsPageProvider extends Page {
    @Override
    public View createView(Context context) {
        return new SettingsPageView(context);
    }

    @Override
    public void onPause() {
        // A stored scale id with no scale factor falls back to -1, which reports as -1 × 100 =
        // "-100%". A factor of 1.5 reports as "150%".
        Float scale = (Float) ScaleLevels.Companion.getScales().get(PlaybackSettings.INSTANCE.getUxScaleId());
        // Every value is turned into a String before it is paired with its key; the scale is
        // logged as a rounded percentage, not as its id.
        Analytics.INSTANCE.logEvent("On settings updated"
                , p.a(
                        new Pair<>("goToUpDirOnBackClicked"
                                , String.valueOf(PlaybackSettings.INSTANCE.getGoToUpDirOnBackClicked()))
                        , new Pair<>("uxScaleId"
                                , String.valueOf(Math.round((scale == null ? -1f : scale) * 100)) + "%")
                        , new Pair<>("pauseOnHeadphonesUnplugged"
                                , String.valueOf(PlaybackSettings.INSTANCE.getPauseOnHeadphonesUnplugged()))
                        , new Pair<>("resumeOnHeadphonesPlugged"
                                , String.valueOf(PlaybackSettings.INSTANCE.getResumeOnHeadphonesPlugged()))
                        , new Pair<>("pauseOnUnfocused"
                                , String.valueOf(PlaybackSettings.INSTANCE.getPauseOnUnfocused()))
                        , new Pair<>("resumeOnFocused"
                                , String.valueOf(PlaybackSettings.INSTANCE.getResumeOnFocused()))
                        , new Pair<>("resumeWhereStopped"
                                , String.valueOf(PlaybackSettings.INSTANCE.getResumeWhereStopped()))
                        , new Pair<>("resumeWhereStoppedInactiveWidget"
                                , String.valueOf(PlaybackSettings.INSTANCE.getResumeWhereStoppedInactiveWidget()))

                )
        );
    }
}
