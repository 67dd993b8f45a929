// Stand-in for the maker's PBL component's avatar page, cmp://com.nd.pbl.pblcomponent/settingAvatar?uid=<uid>
// (declared for that address in the manifest). There is no avatar service: the page shows the user of
// uid, the signed-in user's nick name when the uid is theirs, and the uid.
package com.nd.pbl.pblcomponent;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

public class SettingAvatarActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("头像");
        String uid = getIntent().getData().getQueryParameter("uid");
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        TextView text = new TextView(this);
        text.setId(android.R.id.text1);
        text.setText(user != null && String.valueOf(user.getUser().getUid()).equals(uid)
                ? user.getUser().getNickName() + "\nuid " + uid : "uid " + uid);
        setContentView(text);
    }
}
