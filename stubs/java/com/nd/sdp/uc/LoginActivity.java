// Stand-in for the maker's account (UC) component's sign-in page, cmp://com.nd.sdp.uc_component/login
// (declared for that address in the manifest). There is no account server: the name typed in
// (android.R.id.edit) signs that user in through the UCManager stand-in when the button
// (android.R.id.button1) is tapped, and the page closes; an empty name does nothing.
package com.nd.sdp.uc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.smartcan.accountclient.UCManager;

public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(this);
        name.setId(android.R.id.edit);
        name.setHint("用户名");
        Button login = new Button(this);
        login.setId(android.R.id.button1);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = name.getText().toString().trim();
                if (!text.isEmpty()) {
                    UCManager.getInstance().login(text);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        root.addView(name);
        root.addView(login);
        setContentView(root);
    }
}
