// Stand-in for the maker's user-feedback SDK: its dependency-injection component.
package com.nd.android.sdp.userfeedback.di.component;

import com.nd.android.sdp.userfeedback.ui.activity.FeedbackBaseActivity;

public interface UserFeedbackCmp {

    void inject(FeedbackBaseActivity activity);
}
