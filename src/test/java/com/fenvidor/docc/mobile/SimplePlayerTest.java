/*
 * Exercises SimplePlayer as it is opened through its static launcher from a set-up MainActivity,
 * using the first Main2Model as content. The tests check that the title shows in the top bar and
 * in the controller, that the video is started and then released when the screen is destroyed, and
 * that back leaves full screen before it finishes the screen. The last test checks that the
 * launcher starts nothing when the title or the url is empty.
 */
package com.fenvidor.docc.mobile;

import static com.fenvidor.docc.mobile.EditorTest.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvidor.docc.mobile.activity.MainActivity;
import com.fenvidor.docc.mobile.activity.SimplePlayer;
import com.fenvidor.docc.mobile.entity.Main2Model;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Issue 10, job 3: the player screen, and the launcher's rule for empty titles and urls. */
@RunWith(RobolectricTestRunner.class)
public class SimplePlayerTest {
    /**
     * Every test opens the player for this one model, so the url registered with ShadowMediaPlayer
     * and every expected title come from the same source.
     */
    private final Main2Model model = Main2Model.getModels().get(0);
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        // Storage access is granted before MainActivity is built, so the activity makes no
        // permission request during these tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The launcher builds the intent itself, and that same intent is then fed to a new
     * SimplePlayer. The extras under test are therefore exactly the ones the launcher wrote, and
     * setup takes the activity through create, start and resume.
     */
    private ActivityController<SimplePlayer> open() {
        SimplePlayer.launcher.launch(main, model.getTitle(), model.getUrl());
        return Robolectric.buildActivity(SimplePlayer.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void titlesBarStartsPlayerAndReleasesItOnLeaving() {
        List<ShadowMediaPlayer> made = new ArrayList<>();
        // The listener keeps the shadow of each MediaPlayer the screen creates, so the test can
        // read the player's state later without reaching into NiceVideoPlayer.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(shadow));
        // Robolectric's media player cannot prepare a data source it has no info for.
        // MediaInfo(1000, 0) registers the url as a 1000 ms clip that prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(model.getUrl()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<SimplePlayer> screen = open();
        // Idling the main looper runs the queued prepare and start work, so the state read below
        // can reach STARTED.
        shadowOf(Looper.getMainLooper()).idle();
        SimplePlayer player = screen.get();

        assertEquals(model.getTitle(), ((QMUITopBarLayout) player.findViewById(R.id.topbar)).getTitleView().getText().toString());
        TxVideoPlayerController controller = first(player.findViewById(R.id.video_player), TxVideoPlayerController.class);
        assertEquals(model.getTitle(), first(controller, TextView.class).getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, made.get(0).getState());
        assertEquals(1, ((ViewGroup) player.findViewById(R.id.banner_container)).getChildCount());

        // Taking the activity down through pause, stop and destroy must release the media player,
        // which ShadowMediaPlayer reports as END.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, made.get(0).getState());
    }

    @Test
    public void backLeavesFullScreenFirstThenCloses() {
        SimplePlayer player = open().get();
        NiceVideoPlayer video = player.findViewById(R.id.video_player);
        // In this test, a long click on the controller is what switches the video to full screen.
        first(video, TxVideoPlayerController.class).performLongClick();
        assertTrue(video.isFullScreen());

        // The first back press only leaves full screen and leaves the activity running; only the
        // second press finishes it.
        player.onBackPressed();
        assertFalse(video.isFullScreen());
        assertFalse(player.isFinishing());

        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void launcherStartsNothingForAnEmptyTitleOrUrl() {
        // Each call has one empty argument, so the null from the queue proves that neither call
        // started an activity.
        SimplePlayer.launcher.launch(main, "", model.getUrl());
        SimplePlayer.launcher.launch(main, model.getTitle(), "");
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
