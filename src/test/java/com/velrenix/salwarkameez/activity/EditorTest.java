/*
 * Shares an editor launch with the other editor test classes and checks that the incoming photo
 * appears inside the first suit. openEditor writes a 120 x 160 photo of colour PHOTO, starts the
 * editor on its file Uri and polls until the suit view holds the decoded bitmap.
 */
package com.velrenix.salwarkameez.activity;

import static com.velrenix.salwarkameez.TestSupport.count;
import static com.velrenix.salwarkameez.TestSupport.draw;
import static com.velrenix.salwarkameez.TestSupport.idleUntil;
import static com.velrenix.salwarkameez.TestSupport.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.suit.AppUtils;
import com.view.SuitView;

import java.io.File;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * Opaque colour with red 0x00, green 0xC0, blue 0x00; tests count its pixels to find the photo
     * in drawings.
     */
    static final int PHOTO = 0xFF00C000;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startScreenRan() {
        // The start screen sets the screen metrics before it opens the editor.
        AppUtils.initialize(app);
    }

    /** Opens the editor on a photo file, as the start screen does, and waits for the photo. */
    static EditorActivity openEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The photo is 120 x 160, the width the tests compare against.
        File photo = writePhoto(new File(app.getCacheDir(), "photo.png"), PHOTO, 120, 160);
        Intent intent = new Intent(app, EditorActivity.class).setData(Uri.fromFile(photo));
        final EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // The photo is loaded asynchronously, so this polls until the suit view's input bitmap is
        // set.
        assertTrue(idleUntil(() -> editor.suitView.inputBitmap != null));
        return editor;
    }

    @Test
    public void opensTheIncomingPhotoInTheDefaultSuit() throws Exception {
        EditorActivity editor = openEditor();
        SuitView suitView = editor.findViewById(R.id.suitView);
        // Width 120 shows the photo arrived at its written size.
        assertEquals(120, suitView.inputBitmap.getWidth());
        Bitmap firstSuit;
        try (InputStream in = app.getAssets().open("suits/" + app.getAssets().list("suits")[0])) {
            firstSuit = BitmapFactory.decodeStream(in);
        }
        // Same sample point as suitColour in EditorPanelsTest: lower middle, where the garment is.
        int suitColour = firstSuit.getPixel(firstSuit.getWidth() / 2, firstSuit.getHeight() * 3 / 4);
        Bitmap screen = draw(suitView);
        assertTrue(count(screen, PHOTO) > 100);
        // Both the photo and the first asset suit's garment colour must each cover more than 100
        // drawn pixels.
        assertTrue(count(screen, suitColour) > 100);
    }
}
