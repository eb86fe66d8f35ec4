package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit (a_2, as the app calls it) that is handed to a.a.a.a.c. It
 * reports nothing.
 */
public class a_2 {
}
