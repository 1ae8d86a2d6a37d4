/*
 * Builds MainActivity, lays out the recommend tab's RecyclerView and checks that it is a two-span
 * staggered grid of ten cards. Card 1 must show the title and type of
 * Main2Model.getModels().get(1) in tv_item1 and tv_item2. Clicking the whole card, not a child
 * view, must start SimplePlayer with that model's title and url as extras.
 */
package com.fenvidor.docc.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenvidor.docc.mobile.activity.MainActivity;
import com.fenvidor.docc.mobile.activity.SimplePlayer;
import com.fenvidor.docc.mobile.entity.Main2Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 10, job 1: the 推荐 tab's cards open the player with their title and url, through the gate. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTabTest {
    @Test
    public void cardOpensPlayerWithItsTitleAndUrl() throws Exception {
        TestSupport.startBackend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cards = main.findViewById(R.id.recycler_main2);
        // Measuring and laying out at a fixed 1080x1920 size makes the grid create holders for its
        // first cards; without it, position 1 would have no holder and the click could not be
        // made.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1920);
        assertEquals(2, ((StaggeredGridLayoutManager) cards.getLayoutManager()).getSpanCount());
        assertEquals(10, cards.getAdapter().getItemCount());

        // Position 1 in the adapter is expected to match index 1 of getModels(), so the adapter
        // must keep the model list's order.
        Main2Model model = Main2Model.getModels().get(1);
        View card = cards.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(model.getTitle(), ((TextView) card.findViewById(R.id.tv_item1)).getText().toString());
        assertEquals(model.getType(), ((TextView) card.findViewById(R.id.tv_item2)).getText().toString());
        card.performClick();

        // getNextStartedActivity takes the intent off the shadow's queue, so the assertions below
        // read the launch that the click caused.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), started.getComponent().getClassName());
        assertEquals(model.getTitle(), started.getStringExtra("title"));
        assertEquals(model.getUrl(), started.getStringExtra("url"));
    }
}
