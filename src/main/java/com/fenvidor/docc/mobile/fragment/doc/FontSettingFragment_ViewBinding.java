/*
 * Assigns FontSettingFragment's rvContainer the RecyclerView-typed result of c.c for id
 * rv_container under source; unbind() is empty, so the field stays set.
 */
package com.fenvidor.docc.mobile.fragment.doc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.fenvidor.docc.mobile.R;

public class FontSettingFragment_ViewBinding implements Unbinder {
  public FontSettingFragment_ViewBinding(FontSettingFragment target, View source) {
    target.rvContainer = c.c(source, R.id.rv_container, "field 'rvContainer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
