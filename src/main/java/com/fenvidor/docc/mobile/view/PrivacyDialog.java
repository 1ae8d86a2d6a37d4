/*
 * Shows a consent dialog about the user agreement and privacy policy, and records acceptance in
 * shared preferences. showPrivacy reads the "first" flag from the "LuckyPrivacy" preferences and
 * builds and shows the dialog only while that flag is true. onCreate inflates the layout, finds
 * the views and builds a message with two tappable, colored ranges that open PrivacyActivity. show
 * rebuilds that message after the dialog is displayed. Only the positive button clears the flag,
 * so a declined dialog appears again on the next showPrivacy call; both buttons notify the
 * listener and then dismiss.
 */
package com.fenvidor.docc.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.activity.PrivacyActivity;

public class PrivacyDialog extends Dialog {
    private QMUIAlphaImageButton negtiveBn;
    private QMUIAlphaImageButton positiveBn;
    private TextView messageTv;
    /**
     * Both button handlers call this without a null check, so it must be set before either button
     * is tapped.
     */
    public OnClickBottomListener onClickBottomListener;

    public static interface OnClickBottomListener{
        /**
         * 确定按钮的点击事件
         */
        void onPositiveClick();

        /**
         * 取消按钮的点击事件
         */
        void onNegtiveClick();

    }

    public PrivacyDialog(Context context, OnClickBottomListener onClickBottomListener) {
        super(context, R.style.CustomDialog);
        this.onClickBottomListener=onClickBottomListener;
    }

    private void onPositiveButtonClick(View view){
        // The flag is written before the listener runs, so any later showPrivacy returns false and
        // shows nothing; apply() saves in the background.
        getContext().getSharedPreferences("LuckyPrivacy",Context.MODE_PRIVATE).edit().putBoolean("first",false).apply();
        onClickBottomListener.onPositiveClick();
        this.dismiss();
    }
    private void onNegativeButtonClick(View view){
        // The "first" flag is left unchanged, so the dialog is offered again on the next
        // showPrivacy call.
        onClickBottomListener.onNegtiveClick();
        this.dismiss();
    }

    private void initEvent(){
        // Must run after initView, because the buttons are null until they are found in the
        // inflated layout.
        positiveBn.setOnClickListener(view -> onPositiveButtonClick(view));
        negtiveBn.setOnClickListener(view -> onNegativeButtonClick(view));
    }

    private void initView(){
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        messageTv = findViewById(R.id.message);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The span offsets below are character indices into this text. 9–13 covers the four
        // characters inside the first 《》 pair, and 16–20 covers those inside the second; the end
        // index is exclusive. Editing the text means recounting these offsets.
        builder.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，" +
                "点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        // The agreement range passes 1 to openPrivacy and the policy range passes 0.
        ClickableSpan termClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.openPrivacy(getContext(),1);
            }
        };
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.openPrivacy(getContext(),0);
            }
        };
        builder.setSpan(termClick, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyClick, 16,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color spans are added after this call, so the text is set again at the end to show
        // them.
        messageTv.setText(builder);
        // A span object marks only one range in a builder, so each range gets its own
        // ForegroundColorSpan instance.
        ForegroundColorSpan termColor = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")),
                9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(termColor, 16,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
        // ranges do not respond.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(builder);
    }

    private void refreshView(){
        // Builds the same message and spans as initView on messageTv, so it works only after
        // onCreate has found that view.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，" +
                "点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan termClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.openPrivacy(getContext(),1);
            }
        };
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.openPrivacy(getContext(),0);
            }
        };
        builder.setSpan(termClick, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyClick, 16,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(builder);
        ForegroundColorSpan termColor = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")),
                9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(termColor, 16,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(builder);
    }

    public static boolean showPrivacy(Context context, OnClickBottomListener onClickBottomListener){
        // A missing key reads as true, so the dialog shows until the positive button saves false;
        // the result tells the caller whether the dialog was shown.
        boolean first = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).getBoolean("first", true);
        if(first)
            new PrivacyDialog(context,onClickBottomListener).show();
        return first;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // Tapping outside does not close the dialog, so the user has to choose with the buttons.
        setCanceledOnTouchOutside(false);
        // refreshView and initEvent use the views found here, so initView must run first.
        initView();
        refreshView();
        initEvent();
    }

    @Override
    public void show() {
        // On the first display super.show() runs onCreate, so messageTv exists by the time
        // refreshView runs.
        super.show();
        refreshView();
    }
}
