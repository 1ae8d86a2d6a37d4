// Stand-in for Anko's startActivity helper under its shrunk name org.jetbrains.anko.b.a: c hands the
// pairs on to AnkoInternals.internalStartActivity.
package org.jetbrains.anko.b;

import android.app.Activity;
import android.content.Context;

import h.i_2;
import kotlin.Pair;
import org.jetbrains.anko.internals.AnkoInternals;

public final class a {
    public static void c(Context ctx, Class<? extends Activity> activity, i_2<String, ?>[] params) {
        Pair[] pairs = new Pair[params.length];
        for (int i = 0; i < params.length; i++) {
            pairs[i] = params[i].pair;
        }
        AnkoInternals.internalStartActivity(ctx, activity, pairs);
    }
}
