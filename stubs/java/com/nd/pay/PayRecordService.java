// Stand-in for the maker's billing service, which keeps each user's purchase (activation) record
// of the dictionary. No purchase can be made in this build, so every user's record answers unpaid.
package com.nd.pay;

public class PayRecordService {

    private PayRecordService() {
    }

    /** Whether the user of this uid has bought (activated) the dictionary: never here. */
    public static boolean isActivated(long uid) {
        return false;
    }
}
