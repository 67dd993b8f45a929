// Stand-in for the maker's account SDK: the signed-in user.
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;

public class CurrentUser {

    private final User mUser;

    CurrentUser(User user) {
        mUser = user;
    }

    /** The user's profile (the real SDK may fetch it and throw). */
    public User getUserInfo() throws AccountException {
        return mUser;
    }

    public User getUser() {
        return mUser;
    }
}
