/*
 * Exercises MainActivity's document list using documents written straight into the database and
 * the document folder. Before each test the backend and device storage are prepared and all-files
 * access is granted. Each test then opens MainActivity, lays out its RecyclerView at a fixed size
 * so that rows exist, and reads or taps rows as a user would. Changes made behind the screen reach
 * it through a posted SaveDocEvent or by reopening. Editor steps reuse EditorTest's helpers, and
 * the row menu is driven through the latest popup's ListView.
 */
package com.fenvidor.docc.mobile;

import static com.fenvidor.docc.mobile.EditorTest.first;
import static com.fenvidor.docc.mobile.TemplatesTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvidor.docc.mobile.activity.DocEditorActivity;
import com.fenvidor.docc.mobile.activity.MainActivity;
import com.fenvidor.docc.mobile.activity.MineActivity;
import com.fenvidor.docc.mobile.entity.DocModel;
import com.fenvidor.docc.mobile.entity.SaveDocEvent;
import com.fenvidor.docc.mobile.util.DateUtils;

import org.greenrobot.eventbus.EventBus;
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
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 6, jobs 1, 3 and 4: the home tab's documents, opening one in the editor and the row menu. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
    /**
     * Both fields are set by open(), so a test must call it before row or shown.
     */
    private MainActivity main;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        TestSupport.deviceStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /** A saved document whose file holds "<p>title</p>". */
    private static DocModel doc(String title, String time) throws Exception {
        DocModel doc = new DocModel();
        doc.setTitle(title);
        doc.setTime(time);
        // The title also serves as the database id and the file name, so titles must be unique
        // within a test.
        doc.setDbId(title);
        doc.setContent(App.getInstance().getDocumentDirPath() + "/" + title + ".txt");
        // The file must exist with this content before its row is opened; the editor test expects
        // exactly this HTML to be inserted.
        Files.writeString(Paths.get(doc.getContent()), "<p>" + title + "</p>");
        doc.save();
        return doc;
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rows = main.findViewById(R.id.recycler_main1);
    }

    private View row(int position, int height) {
        // RecyclerView binds only rows that fit, so it is measured and laid out 1080 wide and
        // height tall before a holder is requested; positions beyond that height have no holder,
        // and the lookup returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, height);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows as shown: a header's date, a document's title. */
    private List<String> shown() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // A height of 9000px lays out every row these tests create at once.
            View row = row(i, 9000);
            // Headers and documents share one row layout: a visible tv_item1 marks a date header,
            // and otherwise tv_item2 holds the title.
            boolean header = row.findViewById(R.id.tv_item1).getVisibility() == View.VISIBLE;
            out.add(((TextView) row.findViewById(header ? R.id.tv_item1 : R.id.tv_item2)).getText().toString());
        }
        return out;
    }

    @Test
    public void listsNewestFirstUnderOneDatePerRunReloadsOnSaveAndHidesAddWhileScrolled() throws Exception {
        open();
        // Before any document exists, the empty image shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_empty).getVisibility());
        doc("a", "2024年01月01日");
        doc("b", "2024年01月03日");
        doc("c", "2024年01月01日");
        // Documents saved behind the screen appear once the posted SaveDocEvent makes the list
        // reload.
        EventBus.getDefault().post(new SaveDocEvent());
        // b (01-03) is newest and gets its own header, while a and c share a single 01-01 header.
        assertEquals(Arrays.asList("2024年01月03日", "b", "2024年01月01日", "a", "c"), shown());
        assertEquals(View.GONE, main.findViewById(R.id.iv_empty).getVisibility());

        // Tapping the top bar opens MineActivity.
        main.findViewById(R.id.topbar).performClick();
        assertEquals(MineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Nine more documents make the list taller than a 300px window, so it can scroll.
        for (int i = 1; i <= 9; i++) doc("d" + i, "2023年01月0" + i + "日");
        EventBus.getDefault().post(new SaveDocEvent());
        View add = main.findViewById(R.id.ib_add);
        // Laying out at 300px high gives a short window, so scrolling 1500px actually moves the
        // list.
        row(0, 300);
        rows.scrollBy(0, 1500);
        // Scrolling down hides the add button and scrolling back shows it again; the change is
        // awaited instead of checked at once.
        TestSupport.waitFor(() -> add.getVisibility() == View.GONE);
        rows.scrollBy(0, -1500);
        TestSupport.waitFor(() -> add.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRowOpensItsDocumentAndSavingAgainRewritesItsFileAndRow() throws Exception {
        DocModel kept = doc("kept", "2024年01月01日");
        // This document's file is deleted while its record stays, so a later tap finds its file
        // gone.
        new File(doc("gone", "2024年01月02日").getContent()).delete();
        doc("other", "2023年01月01日");
        open();
        // Position 0 is a date header, so tapping it starts nothing.
        row(0, 9000).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // gone (01-02) sorts first, at position 1; tapping it shows the toast and removes its
        // record, which leaves two.
        row(1, 9000).performClick();
        assertEquals("文件已被删除！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, LitePal.findAll(DocModel.class).size());
        assertEquals(Arrays.asList("2024年01月01日", "kept", "2023年01月01日", "other"), shown());

        // After the reload, position 1 holds kept, which opens the editor.
        row(1, 9000).performClick();
        DocEditorActivity editor = TestSupport.next(main, DocEditorActivity.class);
        WebView page = editor.findViewById(R.id.wv_container);
        // Reporting 100% progress marks the page as loaded, after which the editor inserts the
        // file's HTML.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        // The editor's script has exactly RichEditorAction's form for insertHtml, with the file's
        // content JSON-quoted.
        assertEquals("RE.insertHtml(" + JSONObject.quote("<p>kept</p>") + ")", EditorTest.js(editor));
        assertEquals(View.GONE, editor.findViewById(R.id.fl_action).getVisibility());

        // Saving an opened document rewrites its own file, keeps its path in the record, moves it
        // under today's date and closes the editor.
        EditorTest.save(editor, "<p>new</p>");
        assertEquals("<p>new</p>", Files.readString(Paths.get(kept.getContent())));
        assertEquals(kept.getContent(), LitePal.order("time desc").find(DocModel.class).get(0).getContent());
        assertTrue(editor.isFinishing());
        assertEquals(Arrays.asList(DateUtils.formatToday(), "kept", "2023年01月01日", "other"), shown());
    }

    @Test
    public void rowMenuSharesAPdfOpensAndDeletesAfterAsking() throws Exception {
        DocModel doc = doc("报告", "2024年01月01日");
        open();
        menu(0);
        // Sharing writes a PDF named after the title to external storage; its first four bytes are
        // the PDF signature.
        byte[] pdf = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "报告.pdf").toPath());
        assertEquals("%PDF", new String(pdf, 0, 4));
        // The started intent is a chooser wrapping the ACTION_SEND intent in EXTRA_INTENT.
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertNotNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));

        menu(1);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(DocEditorActivity.class.getName(), edit.getComponent().getClassName());
        // Edit passes the document as the serializable "doc" extra.
        assertEquals("报告", ((DocModel) edit.getSerializableExtra("doc")).getTitle());

        menu(2);
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Delete asks first; confirming removes the file and the record and, with none left, shows
        // the empty image.
        assertNotNull(find(ask, "您确定要删除：报告?"));
        find(ask, "确定").performClick();
        assertFalse(new File(doc.getContent()).exists());
        assertTrue(LitePal.findAll(DocModel.class).isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_empty).getVisibility());
    }

    /** Taps the first document's menu and its entry item (0 分享, 1 编辑, 2 删除). */
    private void menu(int item) {
        // Row 1 is the only document in these tests, under the header at 0, and its iv_item opens
        // the popup menu.
        row(1, 9000).findViewById(R.id.iv_item).performClick();
        // The main looper is idled so that pending posts run before the popup is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Passing the position as the id selects the entry without needing a view.
        first(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class)
                .performItemClick(null, item, item);
    }
}
