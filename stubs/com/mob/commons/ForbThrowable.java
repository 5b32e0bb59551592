/* Stand-in for Mob's ForbThrowable (not served by any registry): marks a failure caused by a forbidden state. */
package com.mob.commons;

public class ForbThrowable extends Throwable {
    public ForbThrowable() {
        super("forbidden");
    }
}
