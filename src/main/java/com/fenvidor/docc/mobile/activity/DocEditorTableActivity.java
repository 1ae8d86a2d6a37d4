/*
 * Collects row and column counts for a new table and returns them to the starting activity as the
 * int extras "rows" and "cols" with RESULT_OK. The confirm handler rejects an empty rows field,
 * then an empty cols field, each with its own toast. Only then does it hide the keyboard and parse
 * both values; a parse failure shows a toast and keeps the page open. The back button finishes
 * without setting a result, and getCachedView memoizes findViewById per id.
 */
package com.fenvidor.docc.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.ViewIds;
import com.fenvidor.docc.mobile.base.BaseActivity;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class DocEditorTableActivity extends BaseActivity {
    private HashMap cachedViews;

    /**
     * Gives the anonymous listener access to the inherited activity field for Toast contexts.
     */
    public static final Activity getHostActivity(DocEditorTableActivity owner) {
        return owner.activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doc_editor_table;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) this.getCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DocEditorTableActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) this.getCachedView(ViewIds.topbar)).setTitle(R.string.edit_table);
        ((TextView) this.getCachedView(ViewIds.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EditText input = (EditText) DocEditorTableActivity.this.getCachedView(ViewIds.et_rows);
                Intrinsics.checkNotNullExpressionValue(input, "et_rows");
                String rows = input.getText().toString();

                // An empty rows field is reported before cols is even read, so with both empty
                // only the rows prompt shows.
                if (rows.length() == 0) {
                    Activity host = DocEditorTableActivity.getHostActivity(DocEditorTableActivity.this);
                    Toast toast = Toast.makeText(host, "请输入行数", 0);
                    toast.show();
                } else {
                    input = (EditText) DocEditorTableActivity.this.getCachedView(ViewIds.et_cols);
                    Intrinsics.checkNotNullExpressionValue(input, "et_cols");
                    String cols = input.getText().toString();

                    if (cols.length() == 0) {
                        Activity host = DocEditorTableActivity.getHostActivity(DocEditorTableActivity.this);
                        Toast toast = Toast.makeText(host, "请输入列数", 0);
                        toast.show();
                    } else {
                        QMUIKeyboardHelper.hideKeyboard(DocEditorTableActivity
                                .this.getCachedView(ViewIds.topbar));
                        Intent result = new Intent();
                        // Integer.parseInt throws NumberFormatException for text that is not a
                        // whole number or is outside int range, such as "99999999999": the page
                        // stays open with a prompt. Zero passes through unchanged.
                        try {
                            // Rows is parsed first, so a bad rows value skips parsing cols, and
                            // either failure gives the same toast. Signs are accepted: "-3" yields
                            // -3 and is returned as is.
                            result.putExtra("rows", Integer.parseInt(rows));
                            result.putExtra("cols", Integer.parseInt(cols));
                        } catch (NumberFormatException e) {
                            Toast.makeText(DocEditorTableActivity.getHostActivity(DocEditorTableActivity.this), "请输入正确的行数和列数", 0).show();
                            return;
                        }
                        // -1 is Activity.RESULT_OK; this line is reached only when both values
                        // parsed.
                        DocEditorTableActivity.this.setResult(-1, result);
                        DocEditorTableActivity.this.finish();
                    }
                }

            }
        });
    }

    /**
     * Creates the map on first use and stores each findViewById result under its id, so a second
     * call for the same id skips the lookup. A null result is stored but looked up again next
     * time.
     */
    public View getCachedView(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View cached = (View) this.cachedViews.get(id);
        View view = cached;
        if (cached == null) {
            view = this.findViewById(id);
            this.cachedViews.put(id, view);
        }

        return view;
    }
}
