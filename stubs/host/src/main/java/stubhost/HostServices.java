// Stand-in for what a phone's system gives the app and Robolectric lacks: the Play Store's billing service
// (PlayBillingService, bound through com.android.vending.billing.InAppBillingService.BIND), the Play Store's
// purchase screen (finishPurchaseFlow answers for it) and a connected WIFI network. install() puts them into
// the Robolectric host; the start runner and tests call it before the app's screens run.
package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.billingclient.api.ProxyBillingActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

public final class HostServices {

    public static final String PLAY_STORE_PACKAGE = "com.android.vending";
    public static final String BILLING_BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";

    private static PlayBillingService billing;

    private HostServices() {
    }

    /**
     * Installs the stand-ins into the Robolectric host of this application; returns the billing service, which
     * registers the purchase tokens it issues at this server.
     */
    public static PlayBillingService install(Application application, stubserver.StubServer server) {
        ShadowPackageManager packageManager = shadowOf(application.getPackageManager());
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = PLAY_STORE_PACKAGE;
        // A fixed version name; a phone's Play Store package reports its own version and also
        // carries activities, which this record lacks.
        playStore.versionName = "stand-in";
        packageManager.installPackage(playStore);
        ComponentName billingComponent = new ComponentName(PLAY_STORE_PACKAGE, "com.android.vending.billing.InAppBillingService");
        packageManager.addServiceIfNotPresent(billingComponent);
        packageManager.addIntentFilterForService(billingComponent, new IntentFilter(BILLING_BIND_ACTION));
        // a phone runs the manifest's FirebaseInitProvider when the process starts; Robolectric creates providers lazily
        if (com.google.firebase.FirebaseApp.getApps(application).isEmpty()) {
            com.google.firebase.FirebaseApp.initializeApp(application);
        }
        // and ML Kit's MlKitInitProvider, which sets up the context its detectors are built from
        com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(application);
        billing = new PlayBillingService(application, server);
        // bindService to that component then hands the app this in-process binder, instead of a
        // connection to the Play Store's own service process.
        shadowOf(application).setComponentNameAndServiceForBindService(billingComponent, billing);

        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // a device's network info carries its type name; the request headers name the network by it
        org.robolectric.util.ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        return billing;
    }

    public static PlayBillingService billing() {
        return billing;
    }

    /**
     * Plays the Play Store's purchase screen for a flow that the billing library started from this activity:
     * runs the library's ProxyBillingActivity and hands it the screen's result (paid only where a test asked
     * the billing service for it). Returns false when no flow was started.
     */
    public static boolean finishPurchaseFlow(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.peekNextStartedActivity();
        if (started == null || started.getComponent() == null
                || !ProxyBillingActivity.class.getName().equals(started.getComponent().getClassName())) {
            return false;
        }
        shadow.getNextStartedActivity();
        ActivityController<ProxyBillingActivity> proxy = Robolectric.buildActivity(ProxyBillingActivity.class, started).setup();
        // the proxy started the purchase screen for request code 100; this is that screen's answer
        Intent result = billing.takeFlowResult();
        shadowOf(proxy.get()).callOnActivityResult(100, result != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                result != null ? result : new Intent().putExtra("RESPONSE_CODE", 1));
        return true;
    }
}
