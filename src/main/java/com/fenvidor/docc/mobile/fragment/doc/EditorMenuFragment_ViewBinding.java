/*
 * Connects an EditorMenuFragment to its inflated layout. The constructor fills five of the
 * fragment's fields (three TextViews and two ColorPaletteViews) with results of c.c and c.a, keyed
 * by resource ids under source. It also attaches click listeners to the views returned by c.b. The
 * font-name, font-size and line-height rows each call their own no-argument fragment method. Every
 * formatting, heading, list and insert control calls the single onClickAction, passing along the
 * listener's argument v. The body of unbind() is empty, so fields and listeners stay in place
 * after it is called.
 */
package com.fenvidor.docc.mobile.fragment.doc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.view.doc.ColorPaletteView;

public class EditorMenuFragment_ViewBinding implements Unbinder {
  /**
   * This constructor writes straight into target's fields and calls its handler methods, so those
   * members cannot be private in EditorMenuFragment. Renaming any of them there needs the matching
   * change here.
   */
  public EditorMenuFragment_ViewBinding(final EditorMenuFragment target, View source) {
    // Fields that get no click handler take their value from c.c applied directly to source.
    target.tvFontSize = c.c(source, R.id.tv_font_size, "field 'tvFontSize'", TextView.class);
    View view;
    // tv_font_name is both stored as a field and given a handler, so the view from c.b goes on to
    // c.a for the field. That same reference then receives the listener below.
    view = c.b(source, R.id.tv_font_name, "field 'tvFontName' and method 'onClickFontFamily'");
    target.tvFontName = c.a(view, R.id.tv_font_name, "field 'tvFontName'", TextView.class);
    // target is declared final so these anonymous listeners can capture it and reach the fragment
    // when they fire.
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickFontFamily();
      }
    });
    target.tvFontSpacing = c.c(source, R.id.tv_font_spacing, "field 'tvFontSpacing'", TextView.class);
    target.cpvFontTextColor = c.c(source, R.id.cpv_font_text_color, "field 'cpvFontTextColor'", ColorPaletteView.class);
    target.cpvHighlightColor = c.c(source, R.id.cpv_highlight_color, "field 'cpvHighlightColor'", ColorPaletteView.class);
    // ll_font_size and ll_line_height only receive listeners; no field on target is set for them.
    view = c.b(source, R.id.ll_font_size, "method 'onClickFontSize'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickFontSize();
      }
    });
    // The local view is reassigned for each control, so each listener must be attached before the
    // next reassignment.
    view = c.b(source, R.id.ll_line_height, "method 'onClickLineHeight'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickLineHeight();
      }
    });
    view = c.b(source, R.id.iv_action_bold, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        // From here on, each listener forwards its own argument v to the shared onClickAction,
        // unlike the three rows above.
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.iv_action_italic, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.iv_action_underline, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.iv_action_strikethrough, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.iv_action_justify_left, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.iv_action_justify_center, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.iv_action_justify_right, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.iv_action_justify_full, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.iv_action_subscript, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.iv_action_superscript, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.iv_action_insert_numbers, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.iv_action_insert_bullets, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.iv_action_indent, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.iv_action_outdent, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.iv_action_code_view, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.iv_action_blockquote, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.iv_action_code_block, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    // The normal-text row and the six heading rows use the same shared onClickAction as the icon
    // buttons.
    view = c.b(source, R.id.ll_normal, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.ll_h1, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.ll_h2, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.ll_h3, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.ll_h4, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.ll_h5, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.ll_h6, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    // The insert, table and line controls repeat the same forwarding pattern as the other
    // onClickAction controls.
    view = c.b(source, R.id.iv_action_insert_image, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.iv_action_insert_link, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.iv_action_table, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
    view = c.b(source, R.id.iv_action_line, "method 'onClickAction'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickAction(v);
      }
    });
  }

  /**
   * Nothing is released here: target keeps its field values and the views keep their listeners.
   */
  @Override
  public void unbind() {
  }
}
