/*
 * Exercises the rich-text editor without running its page. The WebView is a Robolectric shadow, so
 * js() reads the last script the app evaluated, and page() returns the registered "MRichEditor"
 * callback object to play the page's replies. Most UI updates from those replies, and the reset
 * after ButterKnife's debounced clicks, are posted to the main looper, so idle() runs after each
 * of them. setUp starts the backend, grants storage access so saving can write files, and forces
 * ButterKnife's debounce flag back on. The tests cover saving a new document through the name
 * dialog, the toolbar and format panel, the link and table forms, and image insertion.
 */
package com.fenvidor.docc.mobile;

import static com.fenvidor.docc.mobile.TemplatesTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvidor.docc.mobile.activity.DocEditorActivity;
import com.fenvidor.docc.mobile.activity.DocEditorHyperlinkActivity;
import com.fenvidor.docc.mobile.activity.DocEditorTableActivity;
import com.fenvidor.docc.mobile.activity.MainActivity;
import com.fenvidor.docc.mobile.entity.DocModel;
import com.fenvidor.docc.mobile.loginAndVip.model.User;
import com.fenvidor.docc.mobile.util.DateUtils;
import com.fenvidor.docc.mobile.util.UserManager;
import com.fenvidor.docc.mobile.view.doc.ActionImageView;
import com.fenvidor.docc.mobile.view.doc.ActionType;
import com.fenvidor.docc.mobile.view.doc.RichEditorCallback;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Issue 6, jobs 2, 5, 6 and 7. No page script runs: the page is the JavaScript evaluated and the calls on "MRichEditor". */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // ButterKnife's static debouncing is re-enabled by a post that a test's end may drop.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private and static, so it is made accessible and set with a null receiver.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static void idle() {
        // Runs every task queued on the main looper, such as UI updates posted after a page
        // callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click, then what it posted (ButterKnife takes the next click only after that). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String js(Activity editor) {
        // Only the most recent script is kept, so each assertion has to follow its action before
        // anything else evaluates JavaScript.
        return shadowOf((WebView) editor.findViewById(R.id.wv_container)).getLastEvaluatedJavascript();
    }

    /** What the page calls back. */
    private static RichEditorCallback page(Activity editor) {
        // The cast holds only because the activity registers a RichEditorCallback under this name.
        return (RichEditorCallback) shadowOf((WebView) editor.findViewById(R.id.wv_container)).getJavascriptInterface("MRichEditor");
    }

    /** Taps save; the page answers RE.getHtml() with html. */
    static void save(Activity editor, String html) {
        editor.findViewById(R.id.top_bar_right_image).performClick();
        // The first effect of save is asking the page for its HTML; the file is written only once
        // returnHtml supplies it.
        assertEquals("RE.getHtml()", js(editor));
        page(editor).returnHtml(html);
        idle();
    }

    static <T extends View> T first(View root, Class<T> type) {
        // The root itself counts as a match, then the search goes depth first through the
        // children; null means no view of that type.
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aNewDocumentIsNamedWrittenSavedAndListed() throws Exception {
        User vip = new User();
        // As a VIP, the add button opens the editor with no gate dialog in between.
        vip.setIsVip(1);
        UserManager.getInstance().saveUser(vip);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ib_add).performClick();
        DocEditorActivity editor = TestSupport.next(main, DocEditorActivity.class);
        save(editor, "<p>hi</p>");
        Dialog name = ShadowDialog.getLatestDialog();
        View decor = name.getWindow().getDecorView();
        // Confirming with an empty name shows a toast, keeps the dialog open and saves nothing.
        find(decor, "确定").performClick();
        assertEquals("请输入文档名字", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());
        assertTrue(LitePal.findAll(DocModel.class).isEmpty());

        first(decor, EditText.class).setText("笔记");
        find(decor, "确定").performClick();
        // On confirm, a row holds the title, today's date from DateUtils and an all-digit db id.
        // Its content field is a file path, not the HTML.
        DocModel doc = LitePal.findAll(DocModel.class).get(0);
        assertEquals("笔记", doc.getTitle());
        assertEquals(DateUtils.formatToday(), doc.getTime());
        assertTrue(doc.getDbId().matches("\\d+"));
        File file = new File(doc.getContent());
        // The HTML goes to a digits-named .txt file in the documents directory.
        assertEquals(new File(App.getInstance().getDocumentDirPath()), file.getParentFile());
        assertTrue(file.getName().matches("\\d+\\.txt"));
        assertEquals("<p>hi</p>", Files.readString(file.toPath()));
        // After saving, the editor finishes and the main screen's empty image is hidden, so the
        // new document is listed.
        assertTrue(editor.isFinishing());
        assertEquals(View.GONE, main.findViewById(R.id.iv_empty).getVisibility());
    }

    @Test
    public void toolbarAndMenuReachThePageAndThePagesStateComesBack() {
        DocEditorActivity editor = Robolectric.buildActivity(DocEditorActivity.class).setup().get();
        LinearLayout bar = editor.findViewById(R.id.ll_action_bar_container);
        // The action bar is built with 24 buttons, each tagged with its ActionType for
        // findViewWithTag.
        assertEquals(24, bar.getChildCount());
        ActionImageView bold = bar.findViewWithTag(ActionType.BOLD);
        bold.performClick();
        assertEquals("RE.exec(\"BOLD\")", js(editor));
        // The page's report that BOLD is on marks the button activated and tints it with the
        // accent colour; the click alone does not.
        page(editor).updateStyle("BOLD", "true");
        idle();
        assertTrue(bold.isActivated());
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(editor, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP),
                bold.getColorFilter());

        View panel = editor.findViewById(R.id.fl_action);
        // iv_action toggles the format panel; the second tap near the end hides it again.
        tap(editor, R.id.iv_action);
        assertEquals(View.VISIBLE, panel.getVisibility());
        tap(editor, R.id.iv_action_italic);
        assertEquals("RE.exec(\"ITALIC\")", js(editor));

        tap(editor, R.id.ll_font_size);
        RecyclerView sizes = editor.findViewById(R.id.rv_container);
        // A tall exact layout binds every size row, so position 3 has a view holder; it maps to
        // 18.0 and the label shows "18".
        sizes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        sizes.layout(0, 0, 1080, 9000);
        sizes.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("RE.setFontSize(18.0)", js(editor));
        TextView size = editor.findViewById(R.id.tv_font_size);
        assertEquals("18", size.getText().toString());
        // The page's reported size overrides the label, and the size list is removed once a size
        // is picked.
        page(editor).updateStyle("SIZE", "20");
        idle();
        assertEquals("20", size.getText().toString());
        assertNull(editor.findViewById(R.id.rv_container));

        ViewGroup colours = editor.findViewById(R.id.cpv_font_text_color);
        // Palette child 2 sends #F44336. When the page reports #2196F3, child 6 becomes selected
        // and child 2 does not, so selection follows the page's state, not the last tap.
        colours.getChildAt(2).performClick();
        assertEquals("RE.setForeColor(\"#F44336\")", js(editor));
        assertTrue(colours.getChildAt(2).isSelected());
        page(editor).updateStyle("FORE_COLOR", "#2196F3");
        idle();
        assertTrue(colours.getChildAt(6).isSelected());
        assertFalse(colours.getChildAt(2).isSelected());

        tap(editor, R.id.iv_action);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void linkAndTableFormsCheckTheirFieldsAndAPickedImageGoesInAsBase64() throws Exception {
        DocEditorActivity editor = Robolectric.buildActivity(DocEditorActivity.class).setup().get();
        // Each form is confirmed empty, half-filled and filled. The link script passes the display
        // text first and the address second, each quoted as JSON.
        form(editor, R.id.iv_action_insert_link, DocEditorHyperlinkActivity.class,
                R.id.et_address, "请输入链接地址", "http://a.cn", R.id.et_display_text, "请输入链接描述", "主页");
        assertEquals("RE.createLink(" + JSONObject.quote("主页") + "," + JSONObject.quote("http://a.cn") + ")", js(editor));
        form(editor, R.id.iv_action_table, DocEditorTableActivity.class,
                R.id.et_rows, "请输入行数", "2", R.id.et_cols, "请输入列数", "3");
        assertEquals("RE.insertTable(2,3)", js(editor));
        tap(editor, R.id.iv_action_table);
        Activity table = Robolectric.buildActivity(DocEditorTableActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        ((EditText) table.findViewById(R.id.et_rows)).setText("99999999999");
        ((EditText) table.findViewById(R.id.et_cols)).setText("3");
        table.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入正确的行数和列数", ShadowToast.getTextOfLatestToast());
        assertFalse(table.isFinishing());

        File picked = new File(editor.getFilesDir(), "pic.png");
        // The picked file holds the three bytes 1, 2, 3, which encode to "AQID" in Base64. They
        // are sent with the file's name.
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        tap(editor, R.id.iv_action_insert_image);
        Intent ask = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
        // The picked file's Uri comes back as a RESULT_OK result on the GET_CONTENT intent the
        // editor started.
        shadowOf(editor).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        assertEquals("RE.insertImageData(\"pic.png\",\"AQID\")", js(editor));
    }

    /** Opens the form, confirms it with each field empty in turn, then filled, and hands back its answer. */
    private static void form(DocEditorActivity editor, int button, Class<? extends Activity> type,
                             int field1, String toast1, String value1, int field2, String toast2, String value2) {
        tap(editor, button);
        Intent ask = shadowOf(editor).getNextStartedActivity();
        Activity form = Robolectric.buildActivity(type, ask).setup().get();
        form.findViewById(R.id.tv_confirm).performClick();
        assertEquals(toast1, ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(field1)).setText(value1);
        form.findViewById(R.id.tv_confirm).performClick();
        assertEquals(toast2, ShadowToast.getTextOfLatestToast());
        // Until both fields are filled, confirming only shows the toast for the first empty field,
        // and the form stays open.
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(field2)).setText(value2);
        form.findViewById(R.id.tv_confirm).performClick();
        assertTrue(form.isFinishing());
        // The form's own result code and intent are passed back to the editor as the result of the
        // request that opened it.
        shadowOf(editor).receiveResult(ask, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }
}
