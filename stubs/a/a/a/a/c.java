package a.a.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Fabric crash-reporting set-up (a.a.a.a.c, as the app calls it; not served by any
 * registry here). It registers the kits it is given and sends nothing anywhere.
 */
public class c {
    static final List<Object> kits = new ArrayList<>();

    public static void a(Context context, Object... newKits) {
        kits.addAll(Arrays.asList(newKits));
    }
}
