// Stand-in for Google Identity's one-tap sign-in service in Google Play services (SignInClient.beginSignIn), which
// these machines lack: without a Google-signed com.google.android.gms package the served play-services-auth call
// never answers. This Robolectric shadow of the library's SignInClient implementation (registered in
// src/test/resources/robolectric.properties) answers as Play services does on a device with no Google account saved:
// the task fails with ApiException 16 "Cannot find a matching credential.".
package stubhost;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.google.android.gms.internal.auth-api.zbbg")
public class ShadowSignInClient {

    @Implementation
    protected Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        // The request is never read and every call fails at once, whereas Play services succeeds
        // when a saved account matches it.
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "Cannot find a matching credential.")));
    }
}
