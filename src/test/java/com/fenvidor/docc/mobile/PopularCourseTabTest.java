/*
 * Checks the fourth tab of a freshly set-up MainActivity, which holds three RecyclerViews. It
 * asserts the item counts of the first and third lists, lays out the second list so its rows
 * exist, and clicks the ib_item button in that list's third row. The started intent must name
 * SimplePlayer and carry the title and url of Main4Model.getModels2() at index 2, so the row
 * positions and the order of that model list must agree.
 */
package com.fenvidor.docc.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvidor.docc.mobile.activity.MainActivity;
import com.fenvidor.docc.mobile.activity.SimplePlayer;
import com.fenvidor.docc.mobile.entity.Main4Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 10, job 2: 人气课程 shows three lists; a row's ib_item opens the player with its title and url. */
@RunWith(RobolectricTestRunner.class)
public class PopularCourseTabTest {
    @Test
    public void rowButtonOpensPlayerWithItsTitleAndUrl() throws Exception {
        // Runs before MainActivity is built, so the URL properties it sets are already in place
        // when the activity is created.
        TestSupport.startBackend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.recycler_main4_1)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.recycler_main4_3)).getAdapter().getItemCount());
        RecyclerView rows = main.findViewById(R.id.recycler_main4_2);
        // A RecyclerView creates no view holders until it is measured and laid out. A 1080 by 1920
        // box is room enough for all three rows, so findViewHolderForAdapterPosition(2) below gets
        // a holder rather than null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(3, rows.getAdapter().getItemCount());

        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ib_item).performClick();

        Main4Model model = Main4Model.getModels2().get(2);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), started.getComponent().getClassName());
        assertEquals(model.getTitle(), started.getStringExtra("title"));
        assertEquals(model.getUrl(), started.getStringExtra("url"));
    }
}
