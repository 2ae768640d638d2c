/*
 * Checks that SuitFragment.loadSuits leaves the shown suit list in place when a reply has status
 * false or is not JSON at all. openOnlineSuits asks EditorActivity to show the fragment, waits
 * until its grid has an adapter and looks the fragment up by the tag "text". shown returns
 * whatever adapter the grid currently holds.
 */
package com.velrenix.salwarkameez.suit;

import static com.velrenix.salwarkameez.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.activity.EditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuitListTest {

    private static SuitFragment openOnlineSuits(EditorActivity editor) throws Exception {
        editor.showSuitFragment();
        assertTrue(idleUntil(() -> {
            GridView grid = editor.findViewById(R.id.gridview_suitfrag);
            return grid != null && grid.getAdapter() != null;
        }));
        // The lookup depends on the fragment being added under the tag "text"; a different tag
        // would return null here.
        return (SuitFragment) editor.getSupportFragmentManager().findFragmentByTag("text");
    }

    private static SuitFragment.ImageAdapter shown(EditorActivity editor) {
        return (SuitFragment.ImageAdapter) ((GridView) editor.findViewById(R.id.gridview_suitfrag)).getAdapter();
    }

    @Test
    public void loadSuitsKeepsTheListOnAFalseStatusOrBadJson() throws Exception {
        AppUtils.initialize(RuntimeEnvironment.getApplication());
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        SuitFragment fragment = openOnlineSuits(editor);
        SuitFragment.ImageAdapter loaded = shown(editor);

        // Neither a false status nor an HTML body may replace the adapter; the check compares
        // adapter identity, not contents.
        fragment.loadSuits("{\"status\":false,\"suits\":[\"other.png\"]}");
        fragment.loadSuits("<html>Not Found</html>");
        assertTrue(loaded == shown(editor));

        // Back removes the fragment and idling the main looper lets that finish. Reopening must
        // then show three suits, the first at suits/online_suit_1.png.
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        openOnlineSuits(editor);
        assertEquals(3, shown(editor).getCount());
        assertEquals("suits/online_suit_1.png", shown(editor).getSuitPath(0));
    }
}
