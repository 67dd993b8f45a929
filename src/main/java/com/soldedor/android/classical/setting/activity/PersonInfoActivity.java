/*
 * Shows the signed-in user's avatar, nickname, account name and id, and offers signing out. The
 * details are read from UCManager's current user on every resume, and the page closes itself once
 * no user is signed in. Signing out goes through UCManager. On success it posts
 * ACTION_UPDATE_COLLECTION_STATE with TRUE on EventBus, shows a toast and closes the page. On an
 * AccountException it only shows a failure toast and stays open.
 */
package com.soldedor.android.classical.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.view.CommonToolBar;

/**
 * The signed-in user: avatar, nickname, account name and id, and signing out.
 */
public class PersonInfoActivity extends DictWrapActivity {
    /**
     * Posted on EventBus with Boolean.TRUE after a successful sign-out; receivers match on this
     * exact string, so changing it changes who hears about the sign-out.
     */
    public static final String ACTION_UPDATE_COLLECTION_STATE = "action_update_collection_state";

    private ImageView mIvAvatar;
    private TextView mTvNickname;
    private TextView mTvUserName;
    private TextView mTvUid;

    @Override
    protected int getLayout() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        super.onCreateInit(savedInstanceState);
        CommonToolBar toolBar = (CommonToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle(R.string.ui_person_info);
        mIvAvatar = (ImageView) findViewById(R.id.iv_person_avatar);
        mTvNickname = (TextView) findViewById(R.id.tv_person_nickname);
        mTvUserName = (TextView) findViewById(R.id.tv_person_username);
        mTvUid = (TextView) findViewById(R.id.tv_person_uid);
        findViewById(R.id.btn_person_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the user here rather than in onCreateInit makes changes made while another page
        // was on top, such as a sign-out, show when the user comes back.
        showUser();
    }

    private void showUser() {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        // Either the CurrentUser or its User may be missing; both cases count as signed out.
        User user = currentUser == null ? null : currentUser.getUser();
        if (user == null) {
            // Signed out meanwhile (on another page): nothing to show.
            finish();
            return;
        }
        String nickName = user.getNickName();
        // An empty or null nickname falls back to the uid, so a user with uid 12345 and no
        // nickname shows "12345" in both the nickname and the id rows.
        mTvNickname.setText(TextUtils.isEmpty(nickName) ? String.valueOf(user.getUid()) : nickName);
        mTvUserName.setText(user.getUserName());
        mTvUid.setText(String.valueOf(user.getUid()));
        // The avatar is looked up by uid; the persona head drawable stands in until it arrives.
        NDAvatarLoader.with(this).uid(user.getUid())
                .placeHolder(getResources().getDrawable(R.drawable.dict_settings_persona_head))
                .into(mIvAvatar);
    }

    private void logout() {
        try {
            UCManager.getInstance().logout(this);
        } catch (AccountException e) {
            Toast.makeText(this, R.string.ui_logout_fail, Toast.LENGTH_SHORT).show();
            // Returning here keeps the page open and posts no event, so listeners are told only of
            // a sign-out that succeeded.
            return;
        }
        EventBus.postEvent(ACTION_UPDATE_COLLECTION_STATE, Boolean.TRUE);
        Toast.makeText(this, R.string.ui_logout_done, Toast.LENGTH_SHORT).show();
        finish();
    }
}
