// Stand-in for com.google.firebase:firebase-auth (not served here). The sign-in service can't be
// reached from here, so it has no account: every sign-in task fails with "no account".
// AdditionalUserInfo: the provider's profile of a signed-in account.
package com.google.firebase.auth;

import java.util.Map;

public interface AdditionalUserInfo {

    Map<String, Object> getProfile();
}
