package com.soldedor.android.classical.pay;

/**
 * The activation (purchase) state of a user, as the billing service gave it; the no-arg state has
 * no user (id 0 = unknown) and is not activated.
 */
public class PayActivateState {

    private final long userId;
    private final boolean activateState;

    public PayActivateState() {
        this(0L, false);
    }

    /** The state recorded for this user. */
    PayActivateState(long userId, boolean activateState) {
        this.userId = userId;
        this.activateState = activateState;
    }

    public long getUserId() {
        return userId;
    }

    public boolean getActivateState() {
        return activateState;
    }
}
