// Stand-in for QMUI arch's QMUIActivity under its shrunk name; hands on to QMUIActivity.
package com.qmuiteam.qmui.arch;

public class b extends QMUIActivity {
}
