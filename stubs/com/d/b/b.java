package com.d.b;

/**
 * Stand-in for the text check of an unidentified helper library (com.d.b.b, as the app calls it):
 * a(path) is true when the path is null or empty, so the app skips it before new File(path).
 */
public class b {
    public static boolean a(String text) {
        return text == null || text.length() == 0;
    }
}
