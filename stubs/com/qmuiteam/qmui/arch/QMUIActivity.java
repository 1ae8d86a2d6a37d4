// Stand-in for QMUI arch's com.qmuiteam.qmui.arch.QMUIActivity (arch is not served): the screens'
// AppCompatActivity base; a back press goes through doOnBackPressed, which screens may override.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
