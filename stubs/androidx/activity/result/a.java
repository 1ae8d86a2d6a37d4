// Stand-in for androidx.activity.result.ActivityResult under its shrunk name: e = getResultCode,
// d = getData; ActivityResult is final, so this holds the served one it stands for.
package androidx.activity.result;

import android.content.Intent;

public final class a {
    private final ActivityResult result;

    public a(ActivityResult result) {
        this.result = result;
    }

    public int e() {
        return result.getResultCode();
    }

    public Intent d() {
        return result.getData();
    }
}
