/*
 * Binds DocEditorActivity's five view fields and seven click handlers for a given root view. Each
 * field receives the result returned for its layout id, and each clickable id gets a listener
 * whose callback forwards to the matching @OnClick method.
 */
package com.fenvidor.docc.mobile.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenvidor.docc.mobile.R;

public class DocEditorActivity_ViewBinding implements Unbinder {
  /**
   * The five fields read by DocEditorActivity's methods, such as flAction in onClickAction, hold
   * views only once this constructor has run.
   */
  public DocEditorActivity_ViewBinding(final DocEditorActivity target, View source) {
    target.mTopBar = c.c(source, R.id.topBar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mWebView = c.c(source, R.id.wv_container, "field 'mWebView'", WebView.class);
    target.flAction = c.c(source, R.id.fl_action, "field 'flAction'", FrameLayout.class);
    target.llActionBarContainer = c.c(source, R.id.ll_action_bar_container, "field 'llActionBarContainer'", LinearLayout.class);
    target.bannerView = c.c(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    View view;
    // The variable view is reused for each clickable id; iv_action toggles the formatting panel.
    view = c.b(source, R.id.iv_action, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onClickAction();
      }
    });
    // The text colour, highlight and line-height buttons apply the fixed values chosen in
    // DocEditorActivity.
    view = c.b(source, R.id.iv_action_txt_color, "method 'onClickTextColor'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onClickTextColor();
      }
    });
    view = c.b(source, R.id.iv_action_txt_bg_color, "method 'onClickHighlight'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onClickHighlight();
      }
    });
    view = c.b(source, R.id.iv_action_line_height, "method 'onClickLineHeight'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onClickLineHeight();
      }
    });
    // The image, link and table buttons start the picker or the result launchers.
    view = c.b(source, R.id.iv_action_insert_image, "method 'onClickInsertImage'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onClickInsertImage();
      }
    });
    view = c.b(source, R.id.iv_action_insert_link, "method 'onClickInsertLink'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onClickInsertLink();
      }
    });
    view = c.b(source, R.id.iv_action_table, "method 'onClickInsertTable'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onClickInsertTable();
      }
    });
  }

  /**
   * Nothing is cleared, so the activity keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
