// Stand-in for the maker's user-feedback SDK: holds its dependency-injection component
// (hand-written in place of Dagger's generated one). The component injects an IError that gives an
// error's message (or a generic hint when it has none).
package com.nd.android.sdp.userfeedback.di;

import com.nd.android.sdp.userfeedback.di.component.UserFeedbackCmp;
import com.nd.android.sdp.userfeedback.ui.activity.FeedbackBaseActivity;
import com.nd.android.sdp.userfeedback.ui.activity.FeedbackBaseActivity_MembersInjector;
import com.nd.ent.error.IError;

public class Dagger {

    public static Dagger instance = new Dagger();

    private final IError mError = new IError() {
        @Override
        public String getErrorHint(Throwable throwable) {
            if (throwable == null || throwable.getMessage() == null || throwable.getMessage().isEmpty()) {
                return "操作失败，请稍后重试";
            }
            return throwable.getMessage();
        }
    };

    private final UserFeedbackCmp mUserFeedbackCmp = new UserFeedbackCmp() {
        @Override
        public void inject(FeedbackBaseActivity activity) {
            FeedbackBaseActivity_MembersInjector.injectMIError(activity, mError);
        }
    };

    public UserFeedbackCmp userFeedbackCmp() {
        return mUserFeedbackCmp;
    }
}
