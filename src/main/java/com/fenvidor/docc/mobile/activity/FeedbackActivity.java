/*
 * Feedback screen whose back button closes it and whose submit button shows a long thank-you toast
 * and then finishes. The submit handler reads no field from the layout.
 */
package com.fenvidor.docc.mobile.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.ViewIds;
import com.fenvidor.docc.mobile.base.BaseActivity;

import java.util.HashMap;

/**
 * 意见反馈
 */
public final class FeedbackActivity extends BaseActivity {
    private HashMap cachedViews;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) this.getCachedView(ViewIds.topbar)).setTitle("给点意见");
        ((QMUITopBarLayout) this.getCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FeedbackActivity.this.finish();
            }
        });
        ((TextView) this.getCachedView(ViewIds.tv_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The toast is shown before finish, so it remains on screen as the page closes.
                Toast.makeText(FeedbackActivity.this, (CharSequence) "谢谢您的宝贵意见~", Toast.LENGTH_LONG).show();
                FeedbackActivity.this.finish();
            }
        });
    }

    /**
     * Looks each view id up once and keeps the view in a lazily created map; an id whose lookup
     * returned null is searched again on every call.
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
