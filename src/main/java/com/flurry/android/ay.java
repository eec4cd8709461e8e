/*
 * Lazily created singleton that replaces the thread default uncaught-exception handler with an fe
 * bound to it. It keeps the previous default in da and a dm handler in db, and each static access
 * method forwards a thread and throwable to one of them, skipping it when null.
 */
package com.flurry.android;

final class ay {
    private static ay instance;
    private boolean enabled = true;
    Thread.UncaughtExceptionHandler db = new dm();
    /**
     * Field initializers run before the constructor body, so this captures the default handler
     * that was in place before the constructor installs fe.
     */
    final Thread.UncaughtExceptionHandler da = Thread.getDefaultUncaughtExceptionHandler();

    static void access$2500(ay manager, Thread thread, Throwable e) {
        if (manager.db != null) {
            manager.db.uncaughtException(thread, e);
        }
    }

    static void access$2900(ay manager, Thread thread, Throwable e) {
        if (manager.da != null) {
            manager.da.uncaughtException(thread, e);
        }
    }

    private ay() {
        Thread.setDefaultUncaughtExceptionHandler(new fe(this));
    }

    public static synchronized ay Y() {
        if (instance == null) {
            instance = new ay();
        }
        return instance;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
