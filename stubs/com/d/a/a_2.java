package com.d.a;

/**
 * Stand-in for the task type of an unidentified helper library (com.d.a.a_2, as the app calls it):
 * a() is the work that com.d.b.a_2 runs off the main thread.
 */
public abstract class a_2 {
    public abstract void a();
}
