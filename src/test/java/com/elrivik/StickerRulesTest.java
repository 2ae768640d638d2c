/*
 * Tests the sticker pager in EditorActivity, which is driven by static state: StickerState.json
 * holds the sticker index, and StickerFragment.rated and shared decide which pages are locked.
 * Each test opens the editor, shows the sticker fragment and runs the main looper before it checks
 * anything. Because the index is static, it is cleared after every test so that it cannot carry
 * into the next one.
 */
package com.elrivik;

import static com.velrenix.salwarkameez.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.activity.EditorActivity;
import com.velrenix.salwarkameez.suit.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerRulesTest {

    /**
     * Sets up AppUtils as the start screen would before the editor opens.
     */
    @Before
    public void startScreenRan() {
        AppUtils.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void forgetIndex() {
        StickerState.json = null;
    }

    /**
     * Idling the main looper runs the pending fragment transaction that showSticker started.
     */
    private static EditorActivity stickersOpen() {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        editor.showStickersFragment();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void pagesOneAndTwoAreOpenThreeToSixNeedARatingAndTheRestAShare() throws Exception {
        EditorActivity editor = stickersOpen();
        // The pager gets its adapter only after the index loads, so the test waits for it.
        assertTrue(idleUntil(() -> editor.<ViewPager>findViewById(R.id.sticker_view_pager).getAdapter() != null));
        boolean[][] states = {{false, false}, {true, false}, {false, true}};
        for (boolean[] state : states) {
            // The three states are: neither flag set, rated only, and shared only.
            StickerFragment.rated = state[0];
            StickerFragment.shared = state[1];
            for (int page = 0; page < 7; page++) {
                // Adding each page with commitNow builds its view right away, so its lock overlay
                // can be read.
                Fragment container = StickerFragment.pagerAdapter.getItem(page);
                editor.getSupportFragmentManager().beginTransaction().add(R.id.rel_content, container).commitNow();
                // Pages 0 and 1 are always open, pages 2 to 5 open once the app is rated, and page
                // 6 opens once it is shared. An open page hides its overlay with GONE.
                boolean open = page < 2 || (page < 6 ? state[0] : state[1]);
                assertEquals("page " + page, open ? View.GONE : View.VISIBLE,
                        container.getView().findViewById(R.id.imageView_layout_sticker).getVisibility());
            }
        }
    }

    @Test
    public void anIndexWithFalseStatusOrBadJsonBuildsNoPages() {
        // One index reports status false; the other claims two pages but lists only one file.
        String[] indexes = {"{\"status\":false,\"total_page\":1,\"files\":{\"1\":\"Red\"}}",
                "{\"status\":true,\"total_page\":2,\"files\":{\"1\":\"Red\"}}"};
        for (String index : indexes) {
            StickerState.json = index;
            EditorActivity editor = stickersOpen();
            // Neither index produces an adapter, and the stored json is left exactly as it was.
            assertNull(editor.<ViewPager>findViewById(R.id.sticker_view_pager).getAdapter());
            assertEquals(index, StickerState.json);
        }
    }
}
