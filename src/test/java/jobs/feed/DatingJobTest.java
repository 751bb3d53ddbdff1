/*
 * Exercises creating dating posts and applying to them. Each test seeds the stub server's store,
 * builds the screens one at a time with Robolectric from the intents the previous screen started,
 * and checks both the UI and what the store recorded. The full flow runs from the form to the
 * price page to the post. The quick-create screen is reached either through a fresh login via
 * LoginActivity or built directly, and the like count in the init entity decides whether it posts
 * or opens the like shop. Applying runs from the post's detail screen to the message screen.
 */
package jobs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.dating.ApplyDatingSendMessageActivity;
import com.selledor.android.activity.dating.CreateDatingActivity;
import com.selledor.android.activity.dating.CreateDatingPriceActivity;
import com.selledor.android.activity.dating.DatingRegistrationActivity;
import com.selledor.android.activity.dating.FastCreateDatingActivity;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.login.LoginActivity;
import com.selledor.android.activity.purchase.like.PurchaseLikeActivity;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import jobs.JobTestBase;
import stubserver.Store;

/** Jobs 52 (create a dating post, in full or from the quick-create prompt) and 53 (apply to someone's dating post). */
public class DatingJobTest extends JobTestBase {

    /**
     * Replaces the account's init entity with a fresh one whose only set field is the remaining
     * like count, so screens built after this call see that many likes left.
     */
    private static void likesLeft(int count) {
        InitEntity init = new InitEntity();
        init.setLeftYesCount(count);
        AccountManager.getInstance().setInitEntity(init);
    }

    /**
     * Builds the full create form and waits until the seeded location "Taipei" is shown, then
     * picks the Dinner type and the Weekend period. Each caller then only fills in the description
     * and presses create.
     */
    private CreateDatingActivity openCreate() {
        CreateDatingActivity activity = Robolectric.buildActivity(CreateDatingActivity.class, new Intent()).setup().get();
        waitFor(() -> Views.shows(activity.getWindow().getDecorView(), "Taipei"));
        RecyclerView types = activity.findViewById(R.id.activityCreateDating_datingTypeRecyclerView);
        touch(Views.rowWith(types, "Dinner"));
        RecyclerView periods = activity.findViewById(R.id.activityCreateDating_datingTimeRecyclerView);
        touch(Views.rowWith(periods, "Weekend"));
        return activity;
    }

    @Test
    public void paidDatingPostIsConfirmedOnThePricePageAndPosted() {
        Store.Member me = loggedInMember("host52@example.com", "Hostess", "F");
        new Seed(server, me).inTaipei();
        CreateDatingActivity activity = openCreate();
        ((EditText) activity.findViewById(R.id.activityCreateDating_descEditText)).setText("Dinner by the river");
        touch(activity.findViewById(R.id.activityCreateDating_createDatingTextView));

        // Pressing create with a description starts the price page instead of posting; the page is
        // then built from that same intent.
        Intent price = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateDatingPriceActivity.class.getName(), price.getComponent().getClassName());
        CreateDatingPriceActivity confirm = Robolectric.buildActivity(CreateDatingPriceActivity.class, price).setup().get();
        // The page must show the price 5, and the post is made only when the page's create button
        // is touched.
        assertTrue(Views.shows(confirm.getWindow().getDecorView(), "5"));
        touch(confirm.findViewById(R.id.activityCreateDatingPrice_createTextView));
        waitFor(() -> server.store().datings().stream().anyMatch(d -> d.getAuthor() == me.getNumber()));
        Store.Dating posted = server.store().datings().stream().filter(d -> d.getAuthor() == me.getNumber()).findFirst().get();
        assertEquals("Dinner by the river", posted.getDescription());
        // The assertion expects the author's free likes to be 15 once the post exists, which ties
        // the post to a charge on that balance.
        assertEquals(15, server.store().memberByEmail("host52@example.com").getFreeLikes());
        // The price page finishes itself after posting; this is polled for rather than asserted at
        // once.
        waitFor(confirm::isFinishing);
    }

    @Test
    public void anEmptyDescriptionIsRefusedWithTheIncompleteDialog() {
        Store.Member me = loggedInMember("blank52@example.com", "Blanka", "F");
        new Seed(server, me).inTaipei();
        CreateDatingActivity activity = openCreate();
        ((EditText) activity.findViewById(R.id.activityCreateDating_descEditText)).setText("   ");
        // A description of only spaces counts as empty: a dialog must be showing, no screen is
        // started, and the store holds no post by this member.
        touch(activity.findViewById(R.id.activityCreateDating_createDatingTextView));

        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(server.store().datings().stream().noneMatch(d -> d.getAuthor() == me.getNumber()));
    }

    /** The next launch logs in with the account this device saved; the MainActivity it opens, after its launch-time prompts. */
    private static MainActivity launch(String email) {
        // Stores a login email, an RSA password string and last login type 1 in the account
        // manager, so LoginActivity signs in without any input.
        AccountManager account = AccountManager.getInstance();
        account.setLoginEmail(email);
        account.setRsaPassword("rsa-of-an-earlier-login");
        account.setLastLoginType(1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // LoginActivity is polled until MainActivity is its next start, and MainActivity is then
        // built from that intent.
        waitFor(() -> MainActivity.class.getName().equals(nextStartedClass(login)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Advancing the main looper by 600 ms runs launch-time work posted with a delay, so any
        // quick-create start is queued before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return main;
    }

    /**
     * Pops the activity's started intents until one names the given class, and returns that
     * intent. Intents with no component or a different class are discarded, and null means none
     * matched.
     */
    private static Intent started(MainActivity main, Class<?> type) {
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Builds the quick-create screen from the given intent and waits until the type is listed. It
     * then touches that row's photo view, which is the tap that starts the flow.
     */
    private FastCreateDatingActivity openQuickCreate(Intent intent, String type) {
        FastCreateDatingActivity activity = Robolectric.buildActivity(FastCreateDatingActivity.class, intent).setup().get();
        RecyclerView types = activity.findViewById(R.id.activityFastCreateDating_datingTypeRecyclerView);
        waitFor(() -> types.getAdapter() != null && Views.lists(types, type));
        touch(Views.rowWith(types, type).findViewById(R.id.adapterDatingType_photoFrescoImageView));
        return activity;
    }

    @Test
    public void aMemberWhoseDateClosedIsOfferedTheQuickCreateAtLaunchAndPostsFromIt() {
        Store.Member me = server.store().addMember("quick52@example.com", "Quinn", "F", "19950505");
        Seed seed = new Seed(server, me).inTaipei();
        // The member posts a date and stops it at once, leaving one closed date and no open one;
        // the launch below then offers quick create.
        seed.post("/dating/app/do.php", "act=stop&dating_id=" + seed.dating("Last week's walk"));

        Intent quick = started(launch("quick52@example.com"), FastCreateDatingActivity.class);
        assertNotNull(quick);
        FastCreateDatingActivity activity = openQuickCreate(quick, "Dinner");
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt must read "1 dates posted, 5 points each", and its create button makes the
        // post.
        assertTrue(Views.shows(prompt.getWindow().getDecorView(), "1 dates posted, 5 points each"));
        touch(prompt.findViewById(R.id.activityCreateDatingPrice_createTextView));

        waitFor(activity::isFinishing);
        Store.Dating posted = server.store().datings().stream().filter(d -> d.getAuthor() == me.getNumber() && d.isOpen()).findFirst().get();
        // The Dinner row must post type 2, and the author's free likes must then be 10.
        assertEquals(2, posted.getType());
        assertEquals(10, server.store().memberByEmail("quick52@example.com").getFreeLikes());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.selledor_tstring00001257)));
    }

    @Test
    public void quickCreateWithFewerLikesThanThePriceOpensTheLikeShopAndPostsNothing() {
        Store.Member me = loggedInMember("short52@example.com", "Shorty", "F");
        new Seed(server, me).inTaipei();
        // Three likes is below the 5 points a post costs here, so touching Coffee must start the
        // like shop with the dating flag, show a toast, and post nothing.
        likesLeft(3);
        FastCreateDatingActivity activity = openQuickCreate(new Intent(), "Coffee");

        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseLikeActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(shop.getBooleanExtra("INPUT_BOOLEAN_IS_DATING", false));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.selledor_tstring00001987)));
        assertTrue(server.store().datings().stream().noneMatch(d -> d.getAuthor() == me.getNumber()));
    }

    @Test
    public void applyingSendsTheMessageToTheHostAndRecordsTheApplication() {
        Store.Member host = server.store().addMember("host53@example.com", "Hosty", "F", "1996-03-03");
        String datingId = new Seed(server, host).inTaipei().dating("Coffee at noon");
        Store.Member me = loggedInMember("guest53@example.com", "Guest", "M");
        likesLeft(20);

        // The detail screen is built directly with the post's id under the same extra name the
        // board passes.
        Intent intent = new Intent().putExtra("INPUT_INTENT_STRING_DATING_ID", datingId);
        DatingRegistrationActivity detail = Robolectric.buildActivity(DatingRegistrationActivity.class, intent).setup().get();
        waitFor(() -> Views.shows(detail.getWindow().getDecorView(), "Coffee at noon"));
        // The apply button starts the message screen, which is built from that intent next.
        touch(detail.findViewById(R.id.activityDatingRegistration_registrationTextView));
        Intent apply = shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyDatingSendMessageActivity.class.getName(), apply.getComponent().getClassName());

        ApplyDatingSendMessageActivity message = Robolectric.buildActivity(ApplyDatingSendMessageActivity.class, apply).setup().get();
        touch(message.findViewById(R.id.activityApplyDatingSendMessage_sendMessageTextView));
        // Sending with an empty message sets an error on the field instead of sending.
        assertNotNull(((EditText) message.findViewById(R.id.activityApplyDatingSendMessage_messageEditText)).getError());
        ((EditText) message.findViewById(R.id.activityApplyDatingSendMessage_messageEditText)).setText("I know a good place");
        touch(message.findViewById(R.id.activityApplyDatingSendMessage_sendMessageTextView));

        // Success is polled in the store: there must be an application by this member on this
        // post, and a message to the host with the same text.
        waitFor(() -> server.store().applications().stream().anyMatch(a -> a.getDatingId().equals(datingId)
                && a.getApplicant() == me.getNumber()));
        assertTrue(server.store().messages().stream().anyMatch(m -> m.getFrom() == me.getNumber()
                && m.getTo() == host.getNumber() && "I know a good place".equals(m.getText())));
    }
}
