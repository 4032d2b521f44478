package com.garlano.calculatorvault;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import calculator.vault.hide.app.lock.photos.free.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The vault's settings, from the app's start through the PIN and the vault home's Settings button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VaultSettingsTest {

    /** Unlocks the vault and taps Settings on its home. */
    private static Activity settings() throws Exception {
        Activity vault = VaultNotesTest.unlock().get();
        VaultNotesTest.click(vault, R.id.settings_button);
        return vault;
    }

    @Test
    public void settingsOpensFromTheVaultHome() throws Exception {
        Activity vault = settings();
        assertEquals("VaultSettingsFragment", VaultNotesTest.screen(vault).getClass().getSimpleName());
        AppStartTest.shot(vault, "4-settings");
    }
}
