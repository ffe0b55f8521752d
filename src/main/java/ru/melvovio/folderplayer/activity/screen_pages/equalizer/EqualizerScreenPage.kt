package ru.melvovio.folderplayer.activity.screen_pages.equalizer

import android.content.Context
import ru.melvovio.folderplayer.activity.screen_pages.ScreenPage
import ru.melvovio.folderplayer.utils.managers.FabricManager
import ru.melvovio.folderplayer.utils.managers.audio.equalizer.EqualizerManager

class EqualizerScreenPage : ScreenPage<EqualizerScreenPageView>() {

    override fun createView(context: Context) = EqualizerScreenPageView(context)

    /**
     * Leaving the page saves every changed scheme, then reports the name of the current one.
     */
    override fun onHide() {
        super.onHide()
        EqualizerManager.saveAllSchemas()
        FabricManager.sendEvent(
                "On equalizer scheme selected",
                mapOf("name" to EqualizerManager.getSchemeName(EqualizerManager.currentSchemeId))
        )
    }

}
