/*
 * Covers the splash screen's first-run agreement dialog in both directions, each on a fresh
 * activity. Accepting stores the agreement flag, registers the router and module names, then
 * reaches the licence check, whose refusal dialog is left showing with no activity started.
 * Declining finishes the splash without writing the flag or starting anything.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.seldenor.xixianclient.R;
import ezcx.seldenor.thirdlibrary.router.RouterUtil;
import vellanix.ezcx.net.apublic.module.config.ModuleConfig;
import vellanix.ezcx.net.apublic.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void agreementStartsThirdPartyThenLicenceRefuses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());

        // button1 is the dialog's positive button; idling runs the work the click posts.
        agreement.findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse((boolean) SpUtil.get(splash, "isFirstShowAgreement", true));
        assertNotNull(RouterUtil.resolve(splash, "activity://app.LoginActivity"));
        // The first module name must be the expressbus string once accepting has run.
        assertEquals(splash.getString(R.string.expressbus), ModuleConfig.moduleNames.get(0));
        Dialog refusal = ShadowDialog.getLatestDialog();
        // The refusal is a different dialog instance, so the agreement was replaced, not reused.
        assertTrue(refusal != agreement && refusal.isShowing());
        assertEquals(splash.getString(R.string.splash_authorize_fail),
                ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void declinedAgreementClosesWithoutStarting() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // button2 is the negative button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        // The flag is read with a default of true, so true here means it was never written as
        // false.
        assertTrue((boolean) SpUtil.get(splash, "isFirstShowAgreement", true));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
