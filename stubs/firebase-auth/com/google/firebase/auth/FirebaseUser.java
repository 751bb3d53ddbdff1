// Stand-in for com.google.firebase:firebase-auth (not served here). The sign-in service can't be
// reached from here, so it has no account: every sign-in task fails with "no account".
// FirebaseUser: a signed-in account (none exists here).
package com.google.firebase.auth;

public abstract class FirebaseUser {

    public abstract String getUid();

    public abstract String getEmail();

    public abstract String getDisplayName();
}
