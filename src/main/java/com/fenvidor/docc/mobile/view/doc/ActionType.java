/*
 * Names the editor's commands: RichEditorAction sends a constant's name() into the page, and
 * RichEditorCallback turns a reported type back with valueOf, so each name must match the page's
 * spelling exactly.
 */
package com.fenvidor.docc.mobile.view.doc;

/**
 * The editor's commands. The page (assets/doc/richEditor.html) knows them by these names, both when
 * RichEditorAction runs one and when it reports the state of one back.
 */
public enum ActionType {
    BOLD, ITALIC, UNDERLINE, STRIKETHROUGH, SUBSCRIPT, SUPERSCRIPT,
    NORMAL, H1, H2, H3, H4, H5, H6,
    INDENT, OUTDENT, JUSTIFY_LEFT, JUSTIFY_CENTER, JUSTIFY_RIGHT, JUSTIFY_FULL,
    ORDERED, UNORDERED, LINE, BLOCK_CODE, BLOCK_QUOTE, CODE_VIEW,
    SIZE, LINE_HEIGHT, FORE_COLOR, BACK_COLOR, FAMILY,
    TABLE, LINK, IMAGE
}
