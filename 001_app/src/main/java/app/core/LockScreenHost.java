package app.core;

/**
 * Combines the {@link LockCallbacks} with the {@link LockScreenController}.
 */
public interface LockScreenHost extends LockCallbacks, LockScreenController {}
