package com.soldedor.android.classical.utils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RxUtil {

    private RxUtil() {
    }

    /** The given composite, or a new one when it is null or already unsubscribed. */
    public static CompositeSubscription getNewCompositeSubIfUnsubscribed(CompositeSubscription subscription) {
        if (subscription == null || subscription.isUnsubscribed()) {
            return new CompositeSubscription();
        }
        return subscription;
    }

    public static void unsubscribeIfNotNull(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
