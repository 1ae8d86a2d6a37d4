// Stand-in for androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult under
// its shrunk name: a contract whose result is the shrunk ActivityResult (a); hands on to the served
// contract.
package androidx.activity.result.f;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.a;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public final class c extends ActivityResultContract<Intent, a> {
    private final ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();

    @Override
    public Intent createIntent(Context context, Intent input) {
        return contract.createIntent(context, input);
    }

    @Override
    public a parseResult(int resultCode, Intent intent) {
        return new a(contract.parseResult(resultCode, intent));
    }
}
