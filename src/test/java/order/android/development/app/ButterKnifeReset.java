package order.android.development.app;

import java.lang.reflect.Field;

/**
 * ButterKnife 6's DebouncingOnClickListener keeps a static 'enabled' flag that a click clears and a
 * Runnable posted to the main looper sets again. Robolectric reuses one sandbox (and so this static)
 * for every test with the same config and drops pending looper tasks between tests, so a test that
 * ends right after a click leaves every later bound click swallowed. Call this in @Before.
 */
final class ButterKnifeReset {
    private ButterKnifeReset() {}

    static void enableClicks() {
        try {
            Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
