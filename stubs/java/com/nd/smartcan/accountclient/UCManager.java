// Stand-in for the maker's account (UC) SDK: no account server. Signed out by default; the
// stand-in login page signs a user in by name (login), which gives a CurrentUser whose uid is
// derived from the name (the same name always gets the same uid); logout signs out.
package com.nd.smartcan.accountclient;

import android.content.Context;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;

public class UCManager {

    private static final UCManager INSTANCE = new UCManager();

    private volatile CurrentUser mCurrentUser;

    private UCManager() {
    }

    public static UCManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, null when signed out. */
    public CurrentUser getCurrentUser() {
        return mCurrentUser;
    }

    /** Signs in the user of this name (user name and nick name both the name). */
    public void login(String name) {
        long uid = (name.hashCode() & 0x7fffffffL) + 1L;
        mCurrentUser = new CurrentUser(new User(uid, name, name));
    }

    public void logout(Context context) throws AccountException {
        mCurrentUser = null;
    }

    /** The avatar URL of a user: there is no avatar service here, so always "". */
    public String getAvatarWithUid(long uid, String realm, int size) {
        return "";
    }
}
