// Stand-in for com.google.firebase:firebase-auth (not served here). The sign-in service can't be
// reached from here, so it has no account: every sign-in task fails with "no account".
// FirebaseAuth: no user is signed in, no result is pending, and sign-ins fail.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    /**
     * Never fails in this stub, unlike Firebase, whose getInstance throws IllegalStateException
     * when the default FirebaseApp has not been initialized.
     */
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return noAccount();
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        return noAccount();
    }

    private static Task<AuthResult> noAccount() {
        return Tasks.forException(new IllegalStateException("no account"));
    }
}
