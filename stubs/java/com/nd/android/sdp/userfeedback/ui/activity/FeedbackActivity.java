// Stand-in for the maker's user-feedback component's page, cmp://com.nd.oa.user_feedback/user_feedback
// (declared for that address in the manifest), built on the SDK's FeedbackBaseActivity. The text
// typed in (android.R.id.edit) is sent to the content server (POST /api/feedback) when the button
// (android.R.id.button1) is tapped; sent, the page says thanks and closes; a failure shows the
// injected IError's hint; an empty text is not sent.
package com.nd.android.sdp.userfeedback.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.android.sdp.userfeedback.di.component.UserFeedbackCmp;
import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictServiceFactory;

import rx.Subscription;

public class FeedbackActivity extends FeedbackBaseActivity {

    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText content = new EditText(this);
        content.setId(android.R.id.edit);
        content.setHint("请输入您的意见");
        final Button send = new Button(this);
        send.setId(android.R.id.button1);
        send.setText("提交");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = content.getText().toString().trim();
                if (!text.isEmpty()) {
                    send.setEnabled(false);
                    mSubscription = DictServiceFactory.getFactory().getDataServiceByNet(null)
                            .sendFeedback(text, new CommandCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean ok) {
                                    Toast.makeText(FeedbackActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                                    finish();
                                }

                                @Override
                                public void onFail(Throwable e) {
                                    send.setEnabled(true);
                                    Toast.makeText(FeedbackActivity.this, getErrorHint(e), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });
        root.addView(content);
        root.addView(send);
        setContentView(root);
    }

    @Override
    protected void setComponent(UserFeedbackCmp cmp) {
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
