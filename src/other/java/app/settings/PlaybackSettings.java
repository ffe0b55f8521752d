/*
 * Holds the app's playback and file-browser settings, each as a static typed preference delegate
 * backed by one shared preferences file. The static block first builds fourteen Kotlin property
 * references into properties, then constructs every delegate with its storage key and default.
 * Each getter passes this and the matching properties entry to its delegate's getValue. That call
 * loads the stored value once, caches it and falls back to the default. Writes go through the
 * delegate's setValue in the same way, as setFilesExplorerViewPath shows, so a value read after a
 * save comes from the cache rather than storage.
 */
package app.settings;

import app.settings.pref.BooleanPref;
import app.settings.pref.IntPref;
import app.settings.pref.LongPref;
import app.settings.pref.StringPref;

import android.annotation.SuppressLint;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * All state lives in the static delegates, so INSTANCE and any other instance read and write the
 * same cached values.
 */
@SuppressLint("StaticFieldLeak")
public final class PlaybackSettings {

    /**
     * Static initialisers run in textual order, so this is built before the block below. The
     * implicit constructor touches no delegate, so that order causes no null access.
     */
    public static final PlaybackSettings INSTANCE = new PlaybackSettings();
    // Property references passed to the delegates, indexed in declaration order
    public static final KProperty[] properties;

    static {
        // One slot per delegate. Each getter must use the index its property is stored under, e.g.
        // properties[7] for pauseOnHeadphonesUnplugged, though PrefDelegate only checks the
        // reference for null.
        KProperty[] refs = new KProperty[14];
        PropertyReference1Impl repeatTypeRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlaybackSettings.class), "repeatType", "getRepeatType()I");
        Reflection.property1(repeatTypeRef);
        refs[0] = repeatTypeRef;
        PropertyReference1Impl filesExplorerViewPathRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlaybackSettings.class), "filesExplorerViewPath", "getFilesExplorerViewPath()Ljava/lang/String;");
        Reflection.property1(filesExplorerViewPathRef);
        refs[1] = filesExplorerViewPathRef;
        PropertyReference1Impl equalizerSchemeIdRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlaybackSettings.class), "equalizerSchemeId", "getEqualizerSchemeId()J");
        Reflection.property1(equalizerSchemeIdRef);
        refs[2] = equalizerSchemeIdRef;
        PropertyReference1Impl resumeWhereStoppedFilePathRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlaybackSettings.class), "resumeWhereStoppedFilePath", "getResumeWhereStoppedFilePath()Ljava/lang/String;");
        Reflection.property1(resumeWhereStoppedFilePathRef);
        refs[3] = resumeWhereStoppedFilePathRef;
        PropertyReference1Impl resumeWhereStoppedSecondsRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlaybackSettings.class), "resumeWhereStoppedSeconds", "getResumeWhereStoppedSeconds()I");
        Reflection.property1(resumeWhereStoppedSecondsRef);
        refs[4] = resumeWhereStoppedSecondsRef;
        PropertyReference1Impl goToUpDirOnBackClickedRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlaybackSettings.class), "goToUpDirOnBackClicked", "getGoToUpDirOnBackClicked()Z");
        Reflection.property1(goToUpDirOnBackClickedRef);
        refs[5] = goToUpDirOnBackClickedRef;
        PropertyReference1Impl uxScaleIdRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlaybackSettings.class), "uxScaleId", "getUxScaleId()I");
        Reflection.property1(uxScaleIdRef);
        refs[6] = uxScaleIdRef;
        PropertyReference1Impl pauseOnHeadphonesUnpluggedRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlaybackSettings.class), "pauseOnHeadphonesUnplugged", "getPauseOnHeadphonesUnplugged()Z");
        Reflection.property1(pauseOnHeadphonesUnpluggedRef);
        refs[7] = pauseOnHeadphonesUnpluggedRef;
        PropertyReference1Impl resumeOnHeadphonesPluggedRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlaybackSettings.class), "resumeOnHeadphonesPlugged", "getResumeOnHeadphonesPlugged()Z");
        Reflection.property1(resumeOnHeadphonesPluggedRef);
        refs[8] = resumeOnHeadphonesPluggedRef;
        PropertyReference1Impl pauseOnUnfocusedRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlaybackSettings.class), "pauseOnUnfocused", "getPauseOnUnfocused()Z");
        Reflection.property1(pauseOnUnfocusedRef);
        refs[9] = pauseOnUnfocusedRef;
        PropertyReference1Impl resumeOnFocusedRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlaybackSettings.class), "resumeOnFocused", "getResumeOnFocused()Z");
        Reflection.property1(resumeOnFocusedRef);
        refs[10] = resumeOnFocusedRef;
        PropertyReference1Impl resumeWhereStoppedRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlaybackSettings.class), "resumeWhereStopped", "getResumeWhereStopped()Z");
        Reflection.property1(resumeWhereStoppedRef);
        refs[11] = resumeWhereStoppedRef;
        PropertyReference1Impl resumeWhereStoppedInactiveWidgetRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlaybackSettings.class), "resumeWhereStoppedInactiveWidget", "getResumeWhereStoppedInactiveWidget()Z");
        Reflection.property1(resumeWhereStoppedInactiveWidgetRef);
        refs[12] = resumeWhereStoppedInactiveWidgetRef;
        PropertyReference1Impl pauseBetweenFilesRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlaybackSettings.class), "pauseBetweenFiles", "getPauseBetweenFiles()Z");
        Reflection.property1(pauseBetweenFilesRef);
        refs[13] = pauseBetweenFilesRef;
        // Published only after all fourteen slots are filled.
        properties = refs;
        // Mask 2 makes IntPref and LongPref ignore the passed value and default to 0, so these
        // settings read as 0 until something is stored.
        repeatType = new IntPref("PLAY_SETTINGS_REPEAT_TYPE", 0, 2);
        // A null default plus mask 2 becomes an empty-string default. Without bit 2, StringPref's
        // constructor would throw on the null.
        filesExplorerViewPath = new StringPref("FILES_EXPLORER_VIEW_PATH", null, 2);
        equalizerSchemeId = new LongPref("EQUALIZER_SCHEME_ID", 0L, 2);
        resumeWhereStoppedFilePath = new StringPref("RESUME_WHERE_STOPPED_FILE_PATH", null, 2);
        resumeWhereStoppedSeconds = new IntPref("RESUME_WHERE_STOPPED_SECONDS", 0, 2);
        // Boolean delegates take their default directly with no mask. Every one here defaults to
        // true except pauseBetweenFiles.
        goToUpDirOnBackClicked = new BooleanPref("GO_TO_UP_DIR_ON_BACK_CLICKED", true);
        uxScaleId = new IntPref("UX_SCALE_ID", 0, 2);
        pauseOnHeadphonesUnplugged = new BooleanPref("PAUSE_ON_HEADPHONES_UNPLUGGED", true);
        resumeOnHeadphonesPlugged = new BooleanPref("RESUME_ON_HEADPHONES_PLUGGED", true);
        pauseOnUnfocused = new BooleanPref("PAUSE_ON_UNFOCUSED", true);
        resumeOnFocused = new BooleanPref("RESUME_ON_FOCUSED", true);
        resumeWhereStopped = new BooleanPref("RESUME_WHERE_STOPPED", true);
        resumeWhereStoppedInactiveWidget = new BooleanPref("RESUME_WHERE_STOPPED_INACTIVE_WIDGET", true);
        pauseBetweenFiles = new BooleanPref("PAUSE_BETWEEN_FILES", false);
    }

    /**
     * These fields are assigned in the static block above although declared after it, which Java
     * permits for assignments. Each is non-null once class initialisation completes.
     */
    public static final IntPref repeatType;
    public static final StringPref filesExplorerViewPath;
    public static final LongPref equalizerSchemeId;
    public static final StringPref resumeWhereStoppedFilePath;
    public static final IntPref resumeWhereStoppedSeconds;

    public static final BooleanPref goToUpDirOnBackClicked;
    public static final IntPref uxScaleId;

    public static final BooleanPref pauseOnHeadphonesUnplugged;
    public static final BooleanPref resumeOnHeadphonesPlugged;
    public static final BooleanPref pauseOnUnfocused;
    public static final BooleanPref resumeOnFocused;
    public static final BooleanPref resumeWhereStopped;
    public static final BooleanPref resumeWhereStoppedInactiveWidget;

    public static final BooleanPref pauseBetweenFiles;

    /**
     * Returns "" until a path is saved, because the delegate's default is the empty string
     * produced by mask 2.
     */
    public final String getFilesExplorerViewPath() {
        return (String) filesExplorerViewPath.getValue(this, properties[1]);
    }

    /**
     * Rejects null before reaching the delegate, since StringPref cannot store null. An equal path
     * passed again is skipped by PrefDelegate without any write.
     */
    public final void setFilesExplorerViewPath(String path) {
        if (path != null) {
            filesExplorerViewPath.setValue(this, properties[1], path);
        } else {
            // The helper always throws. The throw null after it only satisfies the compiler's flow
            // analysis.
            Intrinsics.throwParameterIsNullException("<set-?>");
            throw null;
        }
    }

    public final boolean getGoToUpDirOnBackClicked() {
        // Unboxing cannot hit null, because getValue falls back to the non-null Boolean default
        // whenever nothing was read.
        return (Boolean) goToUpDirOnBackClicked.getValue(this, properties[5]);
    }

    public final int getUxScaleId() {
        // The value is cast to Number rather than Integer, then narrowed with intValue. It returns
        // 0 when nothing is stored.
        return ((Number) uxScaleId.getValue(this, properties[6])).intValue();
    }

    public final boolean getPauseOnHeadphonesUnplugged() {
        return (Boolean) pauseOnHeadphonesUnplugged.getValue(this, properties[7]);
    }

    public final boolean getResumeOnHeadphonesPlugged() {
        return (Boolean) resumeOnHeadphonesPlugged.getValue(this, properties[8]);
    }

    public final boolean getPauseOnUnfocused() {
        return (Boolean) pauseOnUnfocused.getValue(this, properties[9]);
    }

    public final boolean getResumeOnFocused() {
        return (Boolean) resumeOnFocused.getValue(this, properties[10]);
    }

    public final boolean getResumeWhereStopped() {
        return (Boolean) resumeWhereStopped.getValue(this, properties[11]);
    }

    public final boolean getResumeWhereStoppedInactiveWidget() {
        return (Boolean) resumeWhereStoppedInactiveWidget.getValue(this, properties[12]);
    }

    /**
     * Returns "" rather than null when no resume file has been saved.
     */
    public final String getResumeWhereStoppedFilePath() {
        return (String) resumeWhereStoppedFilePath.getValue(this, properties[3]);
    }

    public final boolean getPauseBetweenFiles() {
        return (Boolean) pauseBetweenFiles.getValue(this, properties[13]);
    }
}
