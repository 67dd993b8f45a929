package com.soldedor.android.classical.pay;

/**
 * The activation (purchase) state of a user. There is no billing service here: every state is
 * "not activated"; the no-arg state also has no user (id 0 = unknown).
 */
public class PayActivateState {

    private final long userId;
    private final boolean activateState;

    public PayActivateState() {
        this(0L);
    }

    /** The (not activated) state recorded for this user. */
    PayActivateState(long userId) {
        this.userId = userId;
        this.activateState = false;
    }

    public long getUserId() {
        return userId;
    }

    public boolean getActivateState() {
        return activateState;
    }
}
