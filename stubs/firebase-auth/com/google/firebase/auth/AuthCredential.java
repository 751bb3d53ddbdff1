// Stand-in for com.google.firebase:firebase-auth (not served here). The sign-in service can't be
// reached from here, so it has no account: every sign-in task fails with "no account".
// AuthCredential: what a sign-in provider hands over to sign in with.
package com.google.firebase.auth;

public class AuthCredential {

    private final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
