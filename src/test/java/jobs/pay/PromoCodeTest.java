/*
 * Drives the promo-code flow end to end against the stub server. A member is stored with codes
 * offered, Settings shows the row, tapping it starts the code screen, and an unknown code is
 * rejected. The assertions check both sides: the stub store (no VIP flag, no purchases) and the
 * app's account after init is reloaded, so a grant made on only one side would still fail the
 * test. The second test submits through the keyboard's send action instead of the confirm button.
 */
package jobs.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.selledor.android.activity.setting.PromoCodeActivity;
import com.selledor.android.activity.setting.SettingsActivity;
import com.selledor.android.manager.AccountManager;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * Job 77: Settings offers the promo code row to members the server offers codes to; a code the server does not
 * know grants nothing (no grant without a verified receipt), and the screen keeps the code for a retry.
 */
public class PromoCodeTest extends PayTestBase {

    @Test
    public void promoCodeFromSettings() {
        Store.Member member = member("promo@example.com", "M");
        // Without this setting the member is not offered codes, and the wait below would never see
        // a tappable row.
        server.store().setSetting(member, "couponCode", "1");
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        View promoRow = settings.findViewById(R.id.activitySetting_promoCodeTextView);
        // the row takes taps once setup.php offered codes to this member
        waitFor(() -> promoRow.getVisibility() == View.VISIBLE && promoRow.hasOnClickListeners());
        tap(promoRow);
        // The tap only records a start request; the test builds the promo screen itself from that
        // recorded intent.
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(PromoCodeActivity.class.getName(), started.getComponent().getClassName());

        PromoCodeActivity activity = open(PromoCodeActivity.class, started);
        assertEquals("Promo code", ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.activityPromoCode_toolbar)).getTitle().toString());
        View confirm = activity.findViewById(R.id.activityPromoCode_confirmButton);
        EditText code = activity.findViewById(R.id.activityPromoCode_promoCodeEditText);

        // nothing entered: asked for a code, nothing sent
        tap(confirm);
        // The empty-field case is checked synchronously, with no wait, because the screen answers
        // with a toast before any request would go out.
        assertEquals(activity.getString(R.string.selledor_tstring00000921), ShadowToast.getTextOfLatestToast());

        code.setText("NOT-A-CODE");
        tap(confirm);
        waitFor(() -> "This code is not valid.".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open and keeps the typed text so the member can correct the code and
        // retry.
        assertFalse(activity.isFinishing());
        assertEquals("NOT-A-CODE", code.getText().toString());
        assertFalse(member.isVip());
        assertTrue(purchasesOf(member).isEmpty());
        // Reloading init checks the app's own account state as well, not just the stub store's
        // member.
        loadInit();
        assertFalse(AccountManager.getInstance().isVip());
    }

    @Test
    public void keyboardSendSubmitsTheCode() {
        member("promo-key@example.com", "M");
        // Opened directly from an empty intent, without going through Settings, since only the
        // submit path is under test.
        PromoCodeActivity activity = open(PromoCodeActivity.class, new Intent());
        EditText code = activity.findViewById(R.id.activityPromoCode_promoCodeEditText);
        code.setText("NOT-A-CODE");
        // the soft keyboard's send key delivers its action with no key event
        code.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> "This code is not valid.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
