/*
 * Lets a test call code that exits the JVM. run installs a SecurityManager whose exit check
 * throws, finds that exception anywhere in the cause chain, returns its status, and then puts back
 * the earlier manager.
 */
package com.db.dc;

import java.security.Permission;

/**
 * Runs code that ends the process, and stops System.exit so the test JVM goes on.
 */
final class ExitTrap {
    interface Body {
        void run() throws Exception;
    }

    /**
     * Because this extends SecurityException, throwing it from checkExit stops System.exit and
     * carries the status back up to the caller.
     */
    private static final class Exited extends SecurityException {
        final int status;

        Exited(int status) {
            this.status = status;
        }
    }

    /**
     * Returns the status that body passed to System.exit, or throws when it did not call it.
     */
    static int run(Body body) throws Exception {
        SecurityManager previous = System.getSecurityManager();
        // Every permission except exit is allowed, so neither the body nor the setSecurityManager
        // call in finally is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exited(status);
            }
        });
        try {
            body.run();
        } catch (Throwable thrown) {
            // The loop walks the causes because a call made through reflection, such as
            // UnityPlayerActivityTest.bridge, wraps the exit in InvocationTargetException.
            for (Throwable cause = thrown; cause != null; cause = cause.getCause()) {
                if (cause instanceof Exited) {
                    return ((Exited) cause).status;
                }
            }
            // Any other failure reaches the test unchanged.
            throw thrown;
        } finally {
            System.setSecurityManager(previous);
        }
        // This line is reached only when the body returned normally, so a test that expects an
        // exit fails.
        throw new AssertionError("the process did not end");
    }
}
