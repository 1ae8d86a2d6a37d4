/*
 * Collects a hyperlink's address and display text and returns them to the activity that started
 * this screen. The back button just finishes without setting a result. The confirm button checks
 * the address and then the display text, toasting a prompt for the first empty one and staying
 * open. When both are filled it hides the keyboard, returns them as the "address" and
 * "displayText" extras with RESULT_OK, and finishes.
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

public final class DocEditorHyperlinkActivity extends BaseActivity {
    private HashMap cachedViews;

    /**
     * Exposes the inherited activity field to the anonymous click listener, which uses it as the
     * Toast context.
     */
    public static final Activity getHostActivity(DocEditorHyperlinkActivity owner) {
        return owner.activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doc_editor_hyperlink;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) this.getCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DocEditorHyperlinkActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) this.getCachedView(ViewIds.topbar)).setTitle(R.string.edit_hyperlink);
        ((TextView) this.getCachedView(ViewIds.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EditText input = (EditText) DocEditorHyperlinkActivity.this.getCachedView(ViewIds.et_address);
                Intrinsics.checkNotNullExpressionValue(input, "et_address");
                String address = input.getText().toString();

                // Only empty text is rejected: whitespace such as " " has length 1 and passes. If
                // both fields are empty, only the address prompt appears, because the display text
                // is checked afterwards.
                if (address.length() == 0) {
                    Activity host = DocEditorHyperlinkActivity.getHostActivity(DocEditorHyperlinkActivity.this);
                    Toast toast = Toast.makeText(host, "请输入链接地址", 0);
                    toast.show();
                } else {
                    input = (EditText) DocEditorHyperlinkActivity.this.getCachedView(ViewIds.et_display_text);
                    Intrinsics.checkNotNullExpressionValue(input, "et_display_text");
                    String displayText = input.getText().toString();

                    if (displayText.length() == 0) {
                        Activity host = DocEditorHyperlinkActivity.getHostActivity(DocEditorHyperlinkActivity.this);
                        Toast toast = Toast.makeText(host, "请输入链接描述", 0);
                        toast.show();
                    } else {
                        QMUIKeyboardHelper.hideKeyboard(DocEditorHyperlinkActivity
                                .this.getCachedView(ViewIds.topbar));
                        Intent result = new Intent();
                        result.putExtra("address", address);
                        result.putExtra("displayText", displayText);
                        // -1 is Activity.RESULT_OK; the result must be set before finish for the
                        // caller to receive these extras.
                        DocEditorHyperlinkActivity.this.setResult(-1, result);
                        DocEditorHyperlinkActivity.this.finish();
                    }
                }

            }
        });
    }

    /**
     * Lazily creates the map, then returns the stored view for the id, or looks it up once and
     * stores it. A null lookup is stored too, but a null entry counts as a miss, so that id is
     * searched again on each call.
     */
    public View getCachedView(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View cached = (View) this.cachedViews.get(i);
        View view = cached;
        if (cached == null) {
            view = this.findViewById(i);
            this.cachedViews.put(i, view);
        }

        return view;
    }
}
