/*
 * Sends install-referrer broadcasts to the app and checks what reaches the stub server as an
 * appInstall event. A proper referrer must deliver its source and medium, a hash over package
 * name, source and medium, and the package name, and must leave the medium saved in
 * AppPreferences. A different action or an empty referrer must report nothing.
 */
package jobs.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.selledor.android.manager.AppPreferences;
import com.selledor.android.util.StringUtils;

import org.junit.Test;

import java.util.Map;

import jobs.JobTestBase;
import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Job 15: the Play Store's install-referrer broadcast attributes the install. */
public class InstallTrackingJobTest extends JobTestBase {

    /**
     * Returns the first appInstall event whose utm_medium is cpc, ignoring installs recorded by
     * other tests; null until such an event exists, which waitFor polls on.
     */
    private Map<String, String> installReport() {
        for (Store.Event event : server.store().events()) {
            if ("appInstall".equals(event.getName()) && "cpc".equals(event.getParams().get("utm_medium"))) {
                return event.getParams();
            }
        }
        return null;
    }

    @Test
    public void referrerReachesTheServerWithItsSourceMediumAndHash() {
        // The space in the source is percent-encoded twice: one decoding gives
        // utm_source=spring%20ads&utm_medium=cpc, and decoding the value again gives the "spring
        // ads" asserted below.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source%3Dspring%2520ads%26utm_medium%3Dcpc"));
        waitFor(() -> installReport() != null);

        Map<String, String> report = installReport();
        assertEquals("spring ads", report.get("utm_source"));
        assertEquals("cpc", report.get("utm_medium"));
        // utm_term must be the MD5 hex of the package name, then the source inside angle brackets,
        // then the medium.
        assertEquals(StringUtils.md5Hex(app.getPackageName() + "<spring ads>cpc"), report.get("utm_term"));
        assertEquals(app.getPackageName(), report.get("packageName"));
        assertEquals("cpc", AppPreferences.getInstance().getMedium());
    }

    private long installReports() {
        return server.store().events().stream().filter(e -> "appInstall".equals(e.getName())).count();
    }

    @Test
    public void otherBroadcastsAndAnEmptyReferrerReportNothing() throws Exception {
        // Counts all appInstall events rather than matching one, since any new install report in
        // this test is wrong.
        long before = installReports();
        app.sendBroadcast(new Intent("com.android.vending.OTHER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source%3Dx%26utm_medium%3Dy"));
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", ""));
        // With no event to wait for, the main looper is drained, the test sleeps so background
        // requests could reach the server, and the looper is drained again; an unchanged count
        // then shows neither broadcast reported.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, installReports());
    }
}
