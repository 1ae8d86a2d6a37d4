/*
 * Drives the template detail screen and the download list under Robolectric, against the backend
 * that TestSupport starts in setUp. The first test takes a logged-out user through the VIP dialog,
 * the storage permission request, the fetched file, its database row and the viewer chooser. It
 * then taps again as a VIP over a file that already exists. The second test checks an id the
 * backend cannot serve, and the third seeds two rows and works each row's popup menu. Every test
 * starts with ads shown, nobody logged in and an empty DownloadModel table, so exact row counts
 * hold.
 */
package com.fenvidor.docc.mobile;

import static com.fenvidor.docc.mobile.TemplatesTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvidor.docc.mobile.activity.DownloadActivity;
import com.fenvidor.docc.mobile.activity.Main3ItemDetailsActivity;
import com.fenvidor.docc.mobile.config.AppConfig;
import com.fenvidor.docc.mobile.entity.DownloadModel;
import com.fenvidor.docc.mobile.entity.Main3ItemModel;
import com.fenvidor.docc.mobile.loginAndVip.model.User;
import com.fenvidor.docc.mobile.loginAndVip.ui.VipDialog;
import com.fenvidor.docc.mobile.util.UserManager;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Issue 7, jobs 3 and 4: downloading a template and the download list. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        // With ads not hidden, the VIP dialog offers its ad button, which the first test taps to
        // get past the gate.
        AppConfig.hideAd = false;
        // Logged out, so the download tap meets the VIP dialog instead of going straight through.
        UserManager.getInstance().logout();
        TestSupport.deviceStorage();
        // Rows are removed one by one by id because the tests assert exact counts, such as one row
        // after a download.
        for (DownloadModel model : LitePal.findAll(DownloadModel.class)) LitePal.delete(DownloadModel.class, model.getId());
    }

    private static Main3ItemDetailsActivity details(String id) {
        // The id is spliced in unquoted, so "3601" yields {id:3601,...}. The title is the one
        // later asserted on the saved row.
        Main3ItemModel.DataModel template = new Gson().fromJson("{id:" + id + ",title:'个人简历',cover:{imgUrl:''}}",
                Main3ItemModel.DataModel.class);
        // setup() runs the activity through create, start and resume, so its views can be found
        // and clicked.
        return Robolectric.buildActivity(Main3ItemDetailsActivity.class, new Intent().putExtra("details", template)).setup().get();
    }

    private static void tip(String text) throws InterruptedException {
        // The tip dialog appears only after the download finishes off the main thread, so this
        // waits until the newest dialog's view tree holds the text.
        TestSupport.waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
    }

    private static void becomeVip() {
        // A saved user with isVip 1 becomes the current user, and later download taps skip the VIP
        // dialog.
        User user = new User();
        user.setIsVip(1);
        UserManager.getInstance().saveUser(user);
    }

    @Test
    public void downloadPassesTheGateSavesOpensAndIsNotRepeated() throws Exception {
        Main3ItemDetailsActivity screen = details("3601");
        // The top bar's right image starts the download.
        screen.findViewById(R.id.top_bar_right_image).performClick();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof VipDialog);
        vip.findViewById(R.id.showAd).performClick();
        // Nothing is asked right after the tap; the permission request comes later, so the test
        // waits for it.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        TestSupport.waitFor(() -> shadowOf(screen).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals("android.permission.MANAGE_EXTERNAL_STORAGE", asked.requestedPermissions[0]);
        // Robolectric does not answer permission requests itself, so the test grants the
        // permission and then hands the result to the activity by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        tip("下载成功~");

        // The file lands under the public Downloads directory, in a folder named after the app,
        // with the name the backend served.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                screen.getString(R.string.app_name) + "/resume.txt");
        // The saved text must match the backend's data file byte for byte; the path is relative to
        // the test's working directory.
        assertEquals(Files.readString(Paths.get("stubs/backend/data/files/resume.txt")), Files.readString(file.toPath()));
        List<DownloadModel> saved = LitePal.findAll(DownloadModel.class);
        assertEquals(1, saved.size());
        assertEquals(file, new File(saved.get(0).getPath()));
        assertEquals("个人简历", saved.get(0).getTitle());
        // The started activity is a chooser that wraps the real VIEW intent in EXTRA_INTENT.
        Intent opened = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());

        // A VIP passes the gate without the dialog; a file already there is neither fetched nor saved again.
        becomeVip();
        // New content lets the test tell whether a second download would have overwritten the
        // file.
        Files.writeString(file.toPath(), "kept");
        screen.findViewById(R.id.top_bar_right_image).performClick();
        // A VIP gets no new VipDialog, and the tip says the document is already downloaded.
        assertFalse(ShadowDialog.getLatestDialog() instanceof VipDialog);
        tip("文档已下载~");
        assertEquals("kept", Files.readString(file.toPath()));
        assertEquals(1, LitePal.findAll(DownloadModel.class).size());
    }

    @Test
    public void unknownTemplateFailsToDownload() throws Exception {
        becomeVip();
        // Granting up front skips the request flow, so the tap goes straight to the fetch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // Id 9999 is one the backend cannot serve, so the failure tip shows and no row is saved.
        details("9999").findViewById(R.id.top_bar_right_image).performClick();
        tip("下载失败！");
        assertEquals(0, LitePal.findAll(DownloadModel.class).size());
    }

    @Test
    public void listSharesAndDeletesDownloads() throws Exception {
        // With no rows, the empty image is shown.
        DownloadActivity empty = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.iv_empty).getVisibility());
        for (String name : new String[]{"a", "b"}) {
            // Each seeded row points at a real file in the app's download directory, so share and
            // delete have something to act on.
            File file = new File(App.getInstance().getDownloadDirPath(), name + ".txt");
            Files.writeString(file.toPath(), name);
            DownloadModel model = new DownloadModel();
            model.setPath(file.getPath());
            model.setTitle(name);
            model.save();
        }
        // A new activity is built because the list is read when the activity is set up.
        DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(View.GONE, list.findViewById(R.id.iv_empty).getVisibility());
        RecyclerView rows = list.findViewById(R.id.recycler_download);
        assertEquals(2, rows.getAdapter().getItemCount());

        // Sharing the first row leaves both rows in place, so "b" is still listed.
        menu(rows, 0, 0);
        assertNotNull(find(rows, "b"));
        // The send intent sits inside a chooser and carries the file as EXTRA_STREAM.
        Intent shared = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertNotNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));

        // Row 1 is "b", as the confirmation text shows. Until the user confirms, the file stays on
        // disk.
        menu(rows, 1, 1);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(find(ask.getWindow().getDecorView(), "您确定要删除：b?"));
        assertTrue(new File(App.getInstance().getDownloadDirPath(), "b.txt").exists());
        // Confirming removes the file, the adapter row and the database row, leaving only "a".
        find(ask.getWindow().getDecorView(), "确定").performClick();
        assertFalse(new File(App.getInstance().getDownloadDirPath(), "b.txt").exists());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, LitePal.findAll(DownloadModel.class).size());
        assertEquals("a", LitePal.findAll(DownloadModel.class).get(0).getTitle());
    }

    /** Opens row's menu and taps its entry item (0 分享, 1 删除). */
    private static void menu(RecyclerView rows, int row, int item) {
        // Without an exact measure and layout, the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_item).performClick();
        // The popup is the application's latest PopupWindow. Its list is searched for because it
        // may be nested inside the content view.
        ListView menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // The item is clicked with a null view, passing the index as both position and id.
        menu.performItemClick(null, item, item);
    }

    private static ListView findList(View view) {
        // The search is depth first and returns the first ListView found, or null if there is
        // none; the loop's instanceof test skips leaf views.
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
