/*
 * Supplies two mapper instances through a(), one from the androidx base adapters and one from
 * com.chad.library.
 */
package com.fenvidor.docc.mobile;

import android.util.SparseIntArray;

import androidx.databinding.c;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends c {

  private static final SparseIntArray mLayouts = new SparseIntArray(0);

  @Override
  public List<c> a() {
    // Capacity 2 matches the two entries added below.
    ArrayList<c> result = new ArrayList<c>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }
}
