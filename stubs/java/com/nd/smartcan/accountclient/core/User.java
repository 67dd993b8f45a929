// Stand-in for the maker's account SDK: a user's profile.
package com.nd.smartcan.accountclient.core;

public class User {

    private final long mUid;
    private final String mUserName;
    private final String mNickName;

    public User(long uid, String userName, String nickName) {
        mUid = uid;
        mUserName = userName;
        mNickName = nickName;
    }

    public long getUid() {
        return mUid;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getNickName() {
        return mNickName;
    }
}
