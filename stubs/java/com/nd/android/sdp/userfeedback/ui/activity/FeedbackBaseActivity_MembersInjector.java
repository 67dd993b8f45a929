// Stand-in for the maker's user-feedback SDK: the members injector Dagger would generate for
// FeedbackBaseActivity (in its package, so it can set the protected @Inject field).
package com.nd.android.sdp.userfeedback.ui.activity;

import com.nd.ent.error.IError;

public final class FeedbackBaseActivity_MembersInjector {

    private FeedbackBaseActivity_MembersInjector() {
    }

    public static void injectMIError(FeedbackBaseActivity instance, IError error) {
        instance.mIError = error;
    }
}
