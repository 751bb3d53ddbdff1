// Stand-in for Google Play services' reCAPTCHA (SafetyNet verifyWithRecaptcha), which these machines lack: the served
// play-services-safetynet library asks it through a binder that only a Google-signed com.google.android.gms package
// serves, so without Play services the call never answers. This Robolectric shadow of the library's SafetyNetClient
// (registered in src/test/resources/robolectric.properties) answers each verify as a solved challenge: a fresh token
// that it registers at the stub server, whose /recaptcha/api/siteverify grants each registered token once.
package stubhost;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

import stubserver.StubServer;

@Implements(SafetyNetClient.class)
public class ShadowSafetyNetClient {

    /**
     * The site key is never read here and the task comes back already complete, whereas the Play
     * services call completes asynchronously.
     */
    @Implementation
    protected Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        String token = "stubcaptcha-" + UUID.randomUUID();
        StubServer.registerRecaptchaToken(token);
        SafetyNetApi.RecaptchaTokenResponse response = new SafetyNetApi.RecaptchaTokenResponse();
        response.setResult(new SafetyNetApi.RecaptchaTokenResult() {
            @Override
            public String getTokenResult() {
                return token;
            }

            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        });
        return Tasks.forResult(response);
    }
}
