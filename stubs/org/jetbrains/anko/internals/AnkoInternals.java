// Stand-in for Anko's org.jetbrains.anko.internals.AnkoInternals (not served): starts an activity of
// the given class with each pair as an intent extra.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {
    public static void internalStartActivity(Context ctx, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, activity);
        for (Pair<String, ?> param : params) {
            // The values the app passes (Integer, Boolean, String, its models) are all Serializable,
            // and the typed getters (getIntExtra, getStringExtra, ...) read them back as they are.
            intent.putExtra(param.getFirst(), (Serializable) param.getSecond());
        }
        ctx.startActivity(intent);
    }
}
