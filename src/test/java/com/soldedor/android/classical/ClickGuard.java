package com.soldedor.android.classical;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's click debounce is static and opens again through a posted message; a click that ends
 * a test leaves it shut, since that test's looper drops the message. Tests that click first open it.
 */
public final class ClickGuard {

    private ClickGuard() {
    }

    public static void open() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
