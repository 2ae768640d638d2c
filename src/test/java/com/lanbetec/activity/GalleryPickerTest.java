/*
 * Tests ImageSelectAcivity against fake MediaStore rows that point at real PNG files in the cache
 * directory. Rows are grouped into albums in a list, and the selected album's photos show in a
 * grid. Tapping an album switches both the grid and the highlight, and tapping a photo finishes
 * with that file's Uri. Thumbnails load on other threads, so the checks wait until every grid cell
 * has a drawable.
 */
package com.lanbetec.activity;

import static com.velrenix.salwarkameez.TestSupport.idleUntil;
import static com.velrenix.salwarkameez.TestSupport.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.TestSupport.MediaStoreRows;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryPickerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a 64 × 48 PNG of a single colour, which gives the picker a real file to load.
     */
    private File photo(String name) throws Exception {
        return writePhoto(new File(app.getCacheDir(), name), 0xFF3050A0, 64, 48);
    }

    private static int background(ListView albums, int row) {
        return ((ColorDrawable) albums.getChildAt(row).getBackground()).getColor();
    }

    /**
     * True only when the grid has exactly count cells and every thumbnail has loaded.
     */
    private static boolean shown(GridView photos, int count) {
        if (photos.getChildCount() != count) return false;
        for (int i = 0; i < count; i++) {
            if (((ImageView) photos.getChildAt(i).findViewById(R.id.im_row_album_adapter_item_photo)).getDrawable() == null) return false;
        }
        return true;
    }

    @Test
    public void listsTheDeviceAlbumsAndReturnsTheTappedPhoto() throws Exception {
        File beach = photo("beach.png"), party = photo("party.png"), saved = photo("saved.png");
        // Each row gives a photo id, an album id, the album name and the file path, as the clicks
        // below use them. The two Camera rows form one album of two photos.
        MediaStoreRows.install(new Object[]{3L, 10L, "Camera", beach.getPath()},
                new Object[]{2L, 20L, "Download", saved.getPath()},
                new Object[]{1L, 10L, "Camera", party.getPath()});
        ImageSelectAcivity picker = Robolectric.buildActivity(ImageSelectAcivity.class).setup().get();
        ListView albums = picker.findViewById(R.id.lv_ip_album);
        GridView photos = picker.findViewById(R.id.gv_ip_photo);
        // The first album, Camera, starts out selected and shows both of its photos.
        assertTrue(idleUntil(() -> albums.getChildCount() == 2 && shown(photos, 2)));
        assertEquals("Camera", ((TextView) albums.getChildAt(0).findViewById(R.id.tv_row_album_adapter_item_album)).getText().toString());
        assertEquals("Download", ((TextView) albums.getChildAt(1).findViewById(R.id.tv_row_album_adapter_item_album)).getText().toString());
        // The selected album row is dark grey and the others are light grey.
        assertEquals(Color.DKGRAY, background(albums, 0));
        assertEquals(Color.LTGRAY, background(albums, 1));

        // Clicks Download by its album id 20; the grid switches to its single photo and the
        // highlight moves with it.
        albums.performItemClick(albums.getChildAt(1), 1, 20L);
        assertTrue(idleUntil(() -> shown(photos, 1) && background(albums, 1) == Color.DKGRAY));
        assertEquals(Color.LTGRAY, background(albums, 0));
        // Photo id 2 is saved.png, and the result carries its file Uri.
        photos.performItemClick(photos.getChildAt(0), 0, 2L);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Uri.fromFile(saved), shadowOf(picker).getResultIntent().getData());

        // A fresh picker closed with Back returns RESULT_CANCELED.
        ImageSelectAcivity again = Robolectric.buildActivity(ImageSelectAcivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    @Test
    public void aDeviceWithoutPhotosLeavesBothListsEmpty() throws Exception {
        // Installs a MediaStore with no rows at all.
        MediaStoreRows.install();
        ImageSelectAcivity picker = Robolectric.buildActivity(ImageSelectAcivity.class).setup().get();
        // After the first query, the 200 ms pause and the idle give any later query time to run.
        // The count stays at one, and neither list gets an adapter.
        assertTrue(idleUntil(() -> MediaStoreRows.queries == 1));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MediaStoreRows.queries);
        assertNull(((ListView) picker.findViewById(R.id.lv_ip_album)).getAdapter());
        assertNull(((GridView) picker.findViewById(R.id.gv_ip_photo)).getAdapter());
    }
}
