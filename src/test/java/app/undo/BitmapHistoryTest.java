/*
 * Checks that BitmapHistory writes its snapshots as files named with a "temp" prefix in external
 * storage and, after each save, keeps at most the three newest. The writes finish off the test
 * thread, so each save is followed by a wait until the file listing shows the expected count and a
 * name not seen before. The names are collected in the order they appear, and the end state is
 * compared against them.
 */
package app.undo;

import static com.velrenix.salwarkameez.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapHistoryTest {

    /**
     * Lists the snapshot file names; list returns null when the directory cannot be read, and that
     * becomes an empty list.
     */
    private static List<String> snapshots() {
        String[] names = Environment.getExternalStorageDirectory().list((dir, name) -> name.startsWith("temp"));
        return names == null ? new ArrayList<>() : Arrays.asList(names);
    }

    @Test
    public void keepsTheThreeNewestSnapshots() throws Exception {
        BitmapHistory history = new BitmapHistory();
        Bitmap picture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        List<String> written = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Thread.sleep(5);
            history.saveBitmap(picture);
            int expected = Math.min(i + 1, 3);
            // Expected counts run 1, 2, 3, 3: the fourth save replaces one file, so the check for
            // a new name is what shows it has landed.
            assertTrue(idleUntil(() -> {
                List<String> now = snapshots();
                return now.size() == expected && !written.containsAll(now);
            }));
            // Records each newly seen name, which builds up the save order.
            for (String name : snapshots()) if (!written.contains(name)) written.add(name);
        }
        // The oldest of the four is gone, and the three left must match the last three saved once
        // sorted, so names must sort in save order.
        assertEquals(written.subList(1, 4), sorted(snapshots()));
    }

    private static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<>(names);
        copy.sort(null);
        return copy;
    }
}
