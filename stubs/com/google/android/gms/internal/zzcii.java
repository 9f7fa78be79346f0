/*
 * Stand-in for an exception type of the Play services measurement library, which no registry here
 * serves. PrioritizedTask hands a task failure of this type on to the default uncaught exception
 * handler; nothing here throws it.
 */
package com.google.android.gms.internal;

public class zzcii extends RuntimeException {
}
