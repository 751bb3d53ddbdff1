package jobs.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.selledor.android.activity.purchase.vip.PlusTalleToActivity;
import com.sweetringplus.android.R;

import org.junit.Test;

import stubserver.Store;

/** Job 71: a woman's upgrade row on the "me" tab opens PlusTalleToActivity, where she buys Plus VIP. */
public class BuyPlusVipTest extends PayTestBase {

    @Test
    public void buyPlusVip() {
        Store.Member member = member("plus@example.com", "F");
        PlusTalleToActivity activity = open(PlusTalleToActivity.class, fromMeTab(R.id.fragmentOther_purchaseVipTextView, PlusTalleToActivity.class));
        View root = activity.getWindow().getDecorView();
        waitFor(() -> textView(root, "Plus 1 month") != null);
        // only the plus tier is sold here
        assertNull(textView(root, "1 month"));
        View row = ((View) textView(root, "Plus 1 month").getParent()).findViewById(R.id.adapterTalleToItem_contentView);
        Toolbar toolbar = activity.findViewById(R.id.activityVipPlusPurchase_toolbar);
        assertEquals(activity.getString(R.string.selledor_tstring00001416), toolbar.getTitle().toString());

        tap(row);
        playAnswers(activity);
        assertTrue(purchasesOf(member).isEmpty());
        assertFalse(member.isVip());
        assertNull(activity.findViewById(R.id.adapterEditSingleFooterDescription_descriptionTextView));

        paidNext();
        tap(row);
        playAnswers(activity);
        // the screen turns to the auto-renewal row
        waitFor(() -> activity.findViewById(R.id.adapterEditSingleFooterDescription_descriptionTextView) != null);
        assertEquals(java.util.Collections.singletonList("stub.plus.1m"), purchasesOf(member));
        assertTrue(member.isVip());
        assertEquals(activity.getString(R.string.selledor_tstring00001397), toolbar.getTitle().toString());
        loadInit();
        assertEquals("1", com.selledor.android.manager.AccountManager.getInstance().getInitEntity().getPlusAutoRedeem());
        // the "me" tab's row now shows until when Plus lasts
        assertFalse(com.selledor.android.manager.AccountManager.getInstance().getInitEntity().getSrPlusEntity().getDateTime().isEmpty());
    }
}
