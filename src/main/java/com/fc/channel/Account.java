package com.fc.channel;

import java.util.UUID;

/**
 * The player's account. No sign-in is named here, so it is a guest account whose id is made once
 * and stays the same for the life of the app.
 */
public class Account {
    private static final Account sInstance = new Account();
    public static Account Instance() { return sInstance; }

    private final String mUid = UUID.randomUUID().toString();

    public String Uid() {
        return mUid;
    }
}
