/*
 * Tests the templates tab: MainActivity's recycler_main3 has twelve rows, and each row holds a
 * nested recycler_item list that is filled over HTTP from BackendStandIn. A row whose load fails
 * offers a retry. Views are found by their visible text, and row lays the list out again before
 * each read so that holders exist and show their latest binding. The details test follows a
 * template click into Main3ItemDetailsActivity and checks the Serializable extra it receives.
 */
package com.fenvidor.docc.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvidor.docc.mobile.activity.Main3ItemDetailsActivity;
import com.fenvidor.docc.mobile.activity.MainActivity;
import com.fenvidor.docc.mobile.adapter.Main3Adapter;
import com.fenvidor.docc.mobile.entity.Main3ItemModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 7, jobs 1 and 2: the 模板 tab's rows and the template details screen. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    /** The visible TextView under root whose text is text, or null. */
    static TextView find(View root, String text) {
        // An invisible view hides its whole subtree, so text under a GONE or INVISIBLE parent
        // never matches; this is how the tests tell a hidden loading or error label from a shown
        // one.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        // Searches depth first in child order and returns the first match.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // The 9000 px height gives all twelve rows a holder. Because the layout is done again on
        // every call, the holders read after a data change show their new binding.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 9000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void rowsShowTheirTemplatesAndOpenOneInDetails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = main.findViewById(R.id.recycler_main3);
        assertEquals(12, rows.getAdapter().getItemCount());
        // Templates arrive asynchronously, so waitFor runs the looper until row 1 shows two
        // templates and row 11 shows one.
        TestSupport.waitFor(() -> find(row(rows, 1), "2份模板") != null && find(row(rows, 11), "1份模板") != null);
        assertNotNull(find(row(rows, 1), "求职简历"));
        RecyclerView items = row(rows, 1).findViewById(R.id.recycler_item);
        RecyclerView.Adapter<?> loaded = items.getAdapter();
        assertEquals(2, loaded.getItemCount());
        assertNotNull(find(items, "应届生简历"));
        ImageView cover = items.getChildAt(0).findViewById(R.id.iv_item);
        // The cover image also loads asynchronously, so the test waits for its drawable.
        TestSupport.waitFor(() -> cover.getDrawable() != null);

        // Bound again, a row that holds its templates shows them at once, without a request.
        rows.getAdapter().notifyItemChanged(1);
        RecyclerView again = row(rows, 1).findViewById(R.id.recycler_item);
        // The list shows the same two items through a different adapter, which shows that the
        // rebound row built a new list from the templates it already held.
        assertTrue(again.getAdapter() != loaded && again.getAdapter().getItemCount() == 2);

        // Clicking the nested list's second item must start Main3ItemDetailsActivity with that
        // template, id 3602, as the details extra.
        row(again, 1).performClick();
        Main3ItemDetailsActivity details = TestSupport.next(main, Main3ItemDetailsActivity.class);
        Main3ItemModel.DataModel template = (Main3ItemModel.DataModel) details.getIntent().getSerializableExtra("details");
        assertEquals("3602", template.getId());
        assertEquals("应届生简历", ((TextView) details.findViewById(R.id.tv_details)).getText().toString());
        TestSupport.waitFor(() -> ((ImageView) details.findViewById(R.id.photoView)).getDrawable() != null);
        assertNotNull(details.findViewById(R.id.top_bar_right_image));
    }

    @Test
    public void failedRowOffersARetryThatLoadsIt() throws Exception {
        String hosts = System.getProperty("fixed.hosts");
        // Points fixed.hosts at port 1 on loopback so the first loads fail. The finally block puts
        // the old value back even if the wait fails, so the retry below and every later test reach
        // BackendStandIn again.
        System.setProperty("fixed.hosts", "http://127.0.0.1:1/");
        RecyclerView rows;
        try {
            rows = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.recycler_main3);
            // Rows 0 and 1 must both show 加载失败！ before the setting is restored, so no request from
            // either row reaches BackendStandIn.
            TestSupport.waitFor(() -> find(row(rows, 0), "加载失败！") != null && find(row(rows, 1), "加载失败！") != null);
        } finally {
            System.setProperty("fixed.hosts", hosts);
        }
        find(row(rows, 0), "重新加载").performClick();
        TestSupport.waitFor(() -> find(row(rows, 0), "1份模板") != null);
        assertEquals(null, find(row(rows, 0), "加载失败！"));
        assertNotNull(find(row(rows, 0), "入职通知书"));

        // A holder bound to a loaded row before its own retry answers keeps showing that row.
        Main3Adapter adapter = (Main3Adapter) rows.getAdapter();
        BaseViewHolder holder = (BaseViewHolder) rows.findViewHolderForAdapterPosition(1);
        // Row 1's retry is started, and then the same holder is rebound to row 0 at once. When row
        // 1's answer arrives, it must not redraw this holder, which now shows row 0.
        find(holder.itemView, "重新加载").performClick();
        adapter.bindViewHolder(holder, 0);
        // The wait is on the adapter's data, not on the view, so the check runs only after row 1's
        // retry has finished.
        TestSupport.waitFor(() -> adapter.getData().get(1).getItemModels().size() == 2);
        assertNotNull(find(holder.itemView, "1份模板"));
        assertNotNull(find(holder.itemView, "入职通知书"));
        assertEquals(null, find(holder.itemView, "加载中"));
    }

    @Test
    public void detailsCloseWithoutATemplate() {
        // The screen must finish itself both with no extra at all and with a details extra that is
        // a String rather than a template.
        assertTrue(Robolectric.buildActivity(Main3ItemDetailsActivity.class).setup().get().isFinishing());
        Intent wrong = new Intent().putExtra("details", "3601");
        assertTrue(Robolectric.buildActivity(Main3ItemDetailsActivity.class, wrong).setup().get().isFinishing());
    }
}
