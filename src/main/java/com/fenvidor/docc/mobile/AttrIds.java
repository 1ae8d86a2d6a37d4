/*
 * Holds two one-element attribute id arrays, primary and secondary.
 */
package com.fenvidor.docc.mobile;

public final class AttrIds {
    public static final int[] attrIdsPrimary = new int[]{0x7f030032};

    public static final int[] attrIdsSecondary = new int[]{0x7f03004e};
}
