/* Stand-in for Firebase, which cannot run here: the token is made on this device and nothing is sent. */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** This install's token: made once, then the same. */
    public String getToken() {
        return token;
    }
}
