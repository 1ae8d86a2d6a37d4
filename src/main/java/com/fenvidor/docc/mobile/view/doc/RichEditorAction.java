/*
 * Turns each editor command into one JavaScript call, RE.function(args), and runs it in the
 * WebView without waiting for a result. Strings are quoted as JSON string literals and other
 * values are appended as Java prints them, so the page's RE functions receive ordinary JS values.
 * Only refreshHtml expects an answer, and it comes back later through
 * RichEditorCallback.returnHtml.
 */
package com.fenvidor.docc.mobile.view.doc;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Runs the editor's commands in the page (assets/doc/richEditor.html) as calls to its RE object;
 * strings go in as JavaScript string literals.
 */
public class RichEditorAction {
    private final WebView webView;

    public RichEditorAction(WebView webView) {
        this.webView = webView;
    }

    /** One of the plain commands (bold, a heading, a list, alignment, ...) on the selection. */
    public void command(ActionType type) {
        // The constant's name is the argument, so BOLD becomes RE.exec("BOLD").
        exec("exec", type.name());
    }

    public void undo() {
        // UNDO and REDO go through the same exec entry as the ActionType commands, although they
        // are not constants of it.
        exec("exec", "UNDO");
    }

    public void redo() {
        exec("exec", "REDO");
    }

    /** Font size in px. */
    public void fontSize(double size) {
        exec("setFontSize", size);
    }

    /** Line height in px, of the blocks the selection touches. */
    public void lineHeight(double height) {
        exec("setLineHeight", height);
    }

    /** Text colour: any CSS colour. */
    public void foreColor(String color) {
        exec("setForeColor", color);
    }

    /** Highlight (background) colour: any CSS colour. */
    public void backColor(String color) {
        exec("setBackColor", color);
    }

    public void fontName(String family) {
        exec("setFontName", family);
    }

    public void insertHtml(String html) {
        exec("insertHtml", html);
    }

    /** An image from its base64 data, named name. */
    public void insertImageData(String name, String base64) {
        exec("insertImageData", name, base64);
    }

    public void createLink(String text, String address) {
        exec("createLink", text, address);
    }

    public void insertTable(int rows, int cols) {
        exec("insertTable", rows, cols);
    }

    /** Asks the page for its HTML; it comes back to listener through callback. */
    public void refreshHtml(RichEditorCallback callback, RichEditorCallback.OnGetHtmlListener listener) {
        // The listener is set before the request goes out because the answer is delivered to
        // whichever listener is set when it returns; a later refreshHtml replaces an earlier
        // listener.
        callback.setOnGetHtmlListener(listener);
        exec("getHtml");
    }

    private void exec(String function, Object... args) {
        StringBuilder js = new StringBuilder("RE.").append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            // JSONObject.quote escapes quotes, backslashes and line breaks, so HTML or base64
            // can't end the literal early. Other arguments are written with toString:
            // fontSize(16.0) gives RE.setFontSize(16.0) and insertTable(3, 4) gives
            // RE.insertTable(3,4). A null string fails the instanceof test and becomes JS null.
            js.append(i > 0 ? "," : "").append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : args[i]);
        }
        // The null callback drops whatever the call returns.
        webView.evaluateJavascript(js.append(')').toString(), null);
    }
}
