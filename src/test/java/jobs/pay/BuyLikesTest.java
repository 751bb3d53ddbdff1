package jobs.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selledor.android.activity.purchase.like.PurchaseLikeActivity;
import com.selledor.android.activity.purchase.vip.TalleToActivity;
import com.selledor.android.manager.AccountManager;
import com.sweetringplus.android.R;

import org.junit.Test;

import java.util.Collections;

import stubserver.Store;

/** Job 73: buy likes on PurchaseLikeActivity. */
public class BuyLikesTest extends PayTestBase {

    @Test
    public void buyLikes() {
        Store.Member member = member("likes@example.com", "1");
        int likesBefore = AccountManager.getInstance().getInitEntity().getLeftYesCount();
        PurchaseLikeActivity activity = open(PurchaseLikeActivity.class, new Intent());
        waitFor(() -> textView(activity.getWindow().getDecorView(), "10\n Likes") != null);
        // the likes-plus subscription is not sold here as a one-time product
        assertEquals(null, textView(activity.getWindow().getDecorView(), "300\n Likes Plus 1 month"));

        tap(activity.findViewById(R.id.activityPurchaseLike_purchaseLikeTextView));
        playAnswers(activity);
        assertTrue(purchasesOf(member).isEmpty());
        assertEquals(0, member.getPaidLikes());
        assertFalse(activity.isFinishing());

        paidNext();
        tap(activity.findViewById(R.id.activityPurchaseLike_purchaseLikeTextView));
        playAnswers(activity);
        waitFor(activity::isFinishing);
        assertEquals(Collections.singletonList("stub.like.10"), purchasesOf(member));
        assertEquals(10, member.getPaidLikes());
        refreshInit();
        assertEquals(likesBefore + 10, AccountManager.getInstance().getInitEntity().getLeftYesCount());
    }

    @Test
    public void nonVipUpgradeLeadsToTalleTo() {
        member("likes2@example.com", "1");
        PurchaseLikeActivity activity = open(PurchaseLikeActivity.class, new Intent());
        waitFor(() -> textView(activity.getWindow().getDecorView(), "10\n Likes") != null);
        tap(activity.findViewById(R.id.activityPurchaseLike_purchaseExtraTextView));
        assertEquals(TalleToActivity.class.getName(), nextStartedClass(activity));
        assertTrue(activity.isFinishing());
    }
}
