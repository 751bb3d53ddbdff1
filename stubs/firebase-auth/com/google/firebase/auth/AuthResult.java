// Stand-in for com.google.firebase:firebase-auth (not served here). The sign-in service can't be
// reached from here, so it has no account: every sign-in task fails with "no account".
// AuthResult: the outcome of a successful sign-in.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();

    AdditionalUserInfo getAdditionalUserInfo();
}
