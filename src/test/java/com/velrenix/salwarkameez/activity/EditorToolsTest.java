/*
 * Robolectric tests for the editor's crop (tab 3), stickers (tab 4) and text (tab 5) tools, and
 * for save, reset and the back button. Stickers and text are added as children of the static
 * StickerState.layer, and the tests drive them with synthetic touch events from TestSupport.touch.
 * Crop screens are built by hand from the intent the editor started and their results are replayed
 * with play. Results are checked by drawing the suit view and counting pixels of an expected
 * colour; cyan pixels stand for a selected item's frame.
 */
package com.velrenix.salwarkameez.activity;

import static com.velrenix.salwarkameez.TestSupport.assertShowsOnStrip;
import static com.velrenix.salwarkameez.TestSupport.count;
import static com.velrenix.salwarkameez.TestSupport.draw;
import static com.velrenix.salwarkameez.TestSupport.idleUntil;
import static com.velrenix.salwarkameez.TestSupport.touch;
import static com.velrenix.salwarkameez.activity.EditorTest.PHOTO;
import static com.velrenix.salwarkameez.activity.EditorTest.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cutpaste.activity.FreeHandCropActivity;
import com.elrivik.StickerState;
import com.fenlaro.activity.FaceCropActivity;
import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.suit.AppUtils;
import com.velrenix.salwarkameez.suit.ImageSaver;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startScreenRan() {
        AppUtils.initialize(app);
    }

    /**
     * Taps a tab by index without looking at what it opened.
     */
    private static void tab(Activity editor, int index) {
        ViewGroup tabs = editor.findViewById(R.id.panel_bottommenu).findViewById(R.id.ln_pn_filter_con);
        tabs.getChildAt(index).performClick();
    }

    private static void doubleTap(float x, float y) {
        // t takes 0, 100, 200, 300; t % 200 == 0 at 0 and 200, giving DOWN, UP, DOWN, UP at one
        // point 100 ms apart, which is two taps.
        for (int t = 0; t < 400; t += 100) {
            StickerState.layer.dispatchTouchEvent(touch(t, t % 200 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, x, y));
        }
    }

    private static void play(Activity editor, Intent started, Activity crop) {
        // Idles first so a pending finish has run before the crop screen is checked as finishing
        // and its result is handed to the editor.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(crop.isFinishing());
        shadowOf(editor).receiveResult(started, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    private static AlertDialog shownDialog() throws Exception {
        // The dialog may be shown after posted work, so this waits for one that is showing.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void cropTabGivesTheEditorTheFreehandOrFaceCut() throws Exception {
        EditorActivity editor = openEditor();
        tab(editor, 3);
        // The crop modes appear in the editor's top frame after tab 3 is tapped.
        ViewGroup modes = editor.findViewById(R.id.frame_top).findViewById(R.id.ln_pn_filter_con);
        assertShowsOnStrip(modes, (TextView) modes.getChildAt(1));

        modes.getChildAt(0).performClick();
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        FreeHandCropActivity freehand = Robolectric.buildActivity(FreeHandCropActivity.class, started).setup().get();
        View pad = freehand.findViewById(R.id.freehand_view);
        float x = pad.getWidth() / 2f, y = pad.getHeight() / 2f;
        // The drag draws a triangle from (x-100, y-100) to (x+100, y-100) down to (x, y+100)
        // around the pad's centre.
        pad.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, x - 100, y - 100));
        pad.dispatchTouchEvent(touch(10, MotionEvent.ACTION_MOVE, x + 100, y - 100));
        pad.dispatchTouchEvent(touch(20, MotionEvent.ACTION_MOVE, x, y + 100));
        pad.dispatchTouchEvent(touch(30, MotionEvent.ACTION_UP, x, y + 100));
        freehand.findViewById(R.id.freehand_done).performClick();
        play(editor, started, freehand);
        Bitmap cut = editor.suitView.inputBitmap;
        // The cut is trimmed to the traced shape, narrower than the 120-pixel photo.
        assertTrue(cut.getWidth() < 120);
        assertEquals(PHOTO, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 3));
        // The bottom-left corner lies outside the triangle's downward point, so it must be
        // transparent (0).
        assertEquals(0, cut.getPixel(1, cut.getHeight() - 2));

        // Modes 1 and 2 open the face crop; each round crops the previous cut and must yield a new
        // bitmap with photo in the centre and a transparent corner.
        for (int shape = 1; shape <= 2; shape++) {
            Bitmap before = editor.suitView.inputBitmap;
            modes.getChildAt(shape).performClick();
            started = shadowOf(editor).getNextStartedActivityForResult().intent;
            FaceCropActivity face = Robolectric.buildActivity(FaceCropActivity.class, started).setup().get();
            face.findViewById(R.id.crop_button).performClick();
            shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            play(editor, started, face);
            Bitmap faceCut = editor.suitView.inputBitmap;
            assertNotSame(before, faceCut);
            assertEquals(PHOTO, faceCut.getPixel(faceCut.getWidth() / 2, faceCut.getHeight() / 2));
            assertEquals(0, faceCut.getPixel(0, 0));
        }
        assertTrue(count(draw(editor.suitView), PHOTO) > 100);

        modes.getChildAt(1).performClick();
        started = shadowOf(editor).getNextStartedActivityForResult().intent;
        FaceCropActivity face = Robolectric.buildActivity(FaceCropActivity.class, started).setup().get();
        // Back on the face crop answers with a cancel that the editor reports by toast.
        face.onBackPressed();
        play(editor, started, face);
        assertEquals("you have canceled", ShadowToast.getTextOfLatestToast());
    }

    private static View page(Fragment stickers, int index) throws Exception {
        ((TabLayout) stickers.getView().findViewById(R.id.tabs)).getTabAt(index).select();
        // The tag the support FragmentPagerAdapter gives the fragment of each page:
        // "android:switcher:" + pager id + ":" + index.
        String tag = "android:switcher:" + R.id.sticker_view_pager + ":" + index;
        assertTrue(idleUntil(() -> stickers.getChildFragmentManager().findFragmentByTag(tag) != null
                && stickers.getChildFragmentManager().findFragmentByTag(tag).getView() != null));
        return stickers.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void stickersTabAddsStickersAndUnlocksPagesThroughTheDialog() throws Exception {
        EditorActivity editor = openEditor();
        tab(editor, 4);
        assertTrue(idleUntil(() -> editor.findViewById(R.id.sticker_view_pager) != null
                && editor.<ViewPager>findViewById(R.id.sticker_view_pager).getAdapter() != null));
        // The stickers panel is found under the fragment tag "text".
        Fragment stickers = editor.getSupportFragmentManager().findFragmentByTag("text");
        TabLayout tabs = editor.findViewById(R.id.tabs);
        assertEquals(7, tabs.getTabCount());
        assertEquals("Pink", tabs.getTabAt(6).getText().toString());

        View open = page(stickers, 1);
        // Page 1 is open: its lock image is gone.
        assertEquals(View.GONE, open.findViewById(R.id.imageView_layout_sticker).getVisibility());
        GridView grid = open.findViewById(R.id.gridView_stickerviewadapter);
        assertEquals(3, grid.getAdapter().getCount());
        // Picks item 1; the test expects its drawing to show the orange sampled from
        // stickers/Orange/square.png.
        grid.performItemClick(grid, 1, 1);
        ViewGroup layer = StickerState.layer;
        // A new sticker is added as the layer's last child.
        View sticker = layer.getChildAt(layer.getChildCount() - 1);
        assertTrue(idleUntil(() -> sticker.getWidth() > 0));
        // The storage folder comes from the storage.dir property, default stubs/storage.
        Bitmap square = BitmapFactory.decodeFile(System.getProperty("storage.dir", "stubs/storage") + "/stickers/Orange/square.png");
        int orange = square.getPixel(32, 32);
        assertTrue(count(draw(editor.suitView), orange) > 1000);

        float x = sticker.getLeft() + sticker.getWidth() / 2f, y = sticker.getTop() + sticker.getHeight() / 2f;
        layer.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, x, y));
        layer.dispatchTouchEvent(touch(10, MotionEvent.ACTION_MOVE, x + 30, y + 20));
        layer.dispatchTouchEvent(touch(20, MotionEvent.ACTION_UP, x + 30, y + 20));
        // A one-finger drag by (30, 20) moves the sticker by exactly that translation.
        assertEquals(30f, sticker.getTranslationX(), 0.01);
        assertEquals(20f, sticker.getTranslationY(), 0.01);
        x += 30;
        y += 20;
        // ACTION_POINTER_DOWN with pointer index 1 in the bits above ACTION_POINTER_INDEX_SHIFT,
        // i.e. 5 | (1 << 8) = 0x105.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        layer.dispatchTouchEvent(touch(100, MotionEvent.ACTION_DOWN, x - 20, y));
        layer.dispatchTouchEvent(touch(110, second, x - 20, y, x + 20, y));
        // The fingers go from 40 apart horizontally to 80 apart horizontally, then 80 apart
        // vertically: distance doubles (scale 2) and the line turns from horizontal to vertical
        // (rotation 90).
        layer.dispatchTouchEvent(touch(120, MotionEvent.ACTION_MOVE, x - 40, y, x + 40, y));
        layer.dispatchTouchEvent(touch(130, MotionEvent.ACTION_MOVE, x, y - 40, x, y + 40));
        assertEquals(2f, sticker.getScaleX(), 0.01);
        assertEquals(90f, sticker.getRotation(), 0.01);
        assertEquals(0, count(draw(editor.suitView), Color.CYAN));
        // A double tap on the sticker's centre must make cyan pixels appear where none were
        // before.
        doubleTap(x, y);
        assertTrue(count(draw(editor.suitView), Color.CYAN) > 100);

        View rateLocked = page(stickers, 2).findViewById(R.id.imageView_layout_sticker);
        assertEquals(View.VISIBLE, rateLocked.getVisibility());
        rateLocked.performClick();
        // Confirming the rate dialog unlocks page 2 and stores "rated" in the activity's
        // preferences.
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, rateLocked.getVisibility());
        assertTrue(editor.getPreferences(Activity.MODE_PRIVATE).getBoolean("rated", false));
        // Page 3 is unlocked too, so a single rating opens more than one page.
        assertEquals(View.GONE, page(stickers, 3).findViewById(R.id.imageView_layout_sticker).getVisibility());

        // Page 6 is unlocked by the share dialog, which stores "shared".
        View shareLocked = page(stickers, 6).findViewById(R.id.imageView_layout_sticker);
        assertEquals(View.VISIBLE, shareLocked.getVisibility());
        shareLocked.performClick();
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, shareLocked.getVisibility());
        assertTrue(editor.getPreferences(Activity.MODE_PRIVATE).getBoolean("shared", false));
    }

    private static View typeText(EditorActivity editor, String words) throws Exception {
        tab(editor, 5);
        assertTrue(idleUntil(() -> editor.findViewById(R.id.text_editor_input) != null));
        ((EditText) editor.findViewById(R.id.text_editor_input)).setText(words);
        // The typed text appears as the layer's newest child; the test waits until it has been
        // laid out.
        View text = StickerState.layer.getChildAt(StickerState.layer.getChildCount() - 1);
        assertTrue(idleUntil(() -> text.getWidth() > 0));
        return text;
    }

    @Test
    public void textTabShowsTypedTextInTheChosenFontAndBackground() throws Exception {
        EditorActivity editor = openEditor();
        int dark = count(draw(editor.suitView), Color.BLACK);
        int height = editor.suitView.getHeight();
        View text = typeText(editor, "Hello");
        // While typing, the top bar is hidden but the suit view keeps its height.
        assertEquals(View.GONE, editor.findViewById(R.id.top_bar_ac).getVisibility());
        assertEquals(height, editor.suitView.getHeight());
        // The typed text adds more than 50 black pixels to the drawing.
        assertTrue(count(draw(editor.suitView), Color.BLACK) > dark + 50);

        ViewGroup fonts = editor.findViewById(R.id.text_editor_fonts);
        int width = text.getWidth();
        fonts.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Font 3 gives the text a different width, and the selection moves from font 0 to font 3.
        assertNotEquals(width, text.getWidth());
        assertTrue(fonts.getChildAt(3).isSelected());
        assertFalse(fonts.getChildAt(0).isSelected());

        ViewGroup backgrounds = editor.findViewById(R.id.text_editor_backgrounds);
        backgrounds.getChildAt(3).performClick();
        // Background 3 fills more than 1000 pixels with yellow behind the text.
        assertTrue(count(draw(editor.suitView), Color.YELLOW) > 1000);
    }

    @Test
    public void saveWritesThePictureWithoutSelectionFrameAndOpensShare() throws Exception {
        EditorActivity editor = openEditor();
        View text = typeText(editor, "Hi");
        ((ViewGroup) editor.findViewById(R.id.text_editor_backgrounds)).getChildAt(3).performClick();
        // Back closes the text editor, and the double tap then selects the text so its cyan frame
        // shows.
        editor.onBackPressed();
        float x = text.getLeft() + text.getWidth() / 2f, y = text.getTop() + text.getHeight() / 2f;
        doubleTap(x, y);
        assertTrue(count(draw(editor.suitView), Color.CYAN) > 0);

        editor.findViewById(R.id.ib_col_save).performClick();
        assertTrue(idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null));
        Intent share = shadowOf(editor).getNextStartedActivity();
        // Saving starts the share screen with the saved file's path in "IMG_PATH".
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("IMG_PATH"));
        assertEquals(ImageSaver.getOutputFolder(editor), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The picture has the suit view's width and holds the photo and yellow background but no
        // cyan, so the selection frame is left out of the saved picture.
        assertEquals(editor.suitView.getWidth(), picture.getWidth());
        assertTrue(count(picture, PHOTO) > 100);
        assertTrue(count(picture, Color.YELLOW) > 100);
        assertEquals(0, count(picture, Color.CYAN));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void resetRestoresThePhotoAndBackClosesToolsBeforeTogglingExit() throws Exception {
        EditorActivity editor = openEditor();
        View suit = editor.suitView;
        int placed = count(draw(suit), PHOTO);
        float x = suit.getWidth() / 2f, y = suit.getHeight() / 4f;
        suit.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, x, y));
        // Dragging the photo by (1000, 1000) moves it fully off the view, leaving no PHOTO pixels.
        suit.dispatchTouchEvent(touch(10, MotionEvent.ACTION_MOVE, x + 1000, y + 1000));
        suit.dispatchTouchEvent(touch(20, MotionEvent.ACTION_UP, x + 1000, y + 1000));
        assertEquals(0, count(draw(suit), PHOTO));
        editor.findViewById(R.id.ib_col_flipY).performClick();
        // The flipY button puts the photo back to its first placement, the same pixel count as at
        // the start.
        assertEquals(placed, count(draw(suit), PHOTO));

        ViewGroup top = editor.findViewById(R.id.frame_top);
        tab(editor, 3);
        // Back first closes an open crop sub-panel, emptying the top frame.
        editor.onBackPressed();
        assertTrue(idleUntil(() -> top.getChildCount() == 0));
        typeText(editor, "Hi");
        editor.onBackPressed();
        // Back then removes the "text" panel, shows the top bar again and opens no dialog.
        assertTrue(idleUntil(() -> editor.getSupportFragmentManager().findFragmentByTag("text") == null));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.top_bar_ac).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        // With no tool open, each back press toggles the exit dialog: shown, hidden, shown again.
        editor.onBackPressed();
        AlertDialog exit = shownDialog();
        editor.onBackPressed();
        assertFalse(exit.isShowing());
        editor.onBackPressed();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button dismisses the dialog and keeps the editor open; the positive button
        // finishes it.
        assertFalse(exit.isShowing() || editor.isFinishing());
        editor.onBackPressed();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }
}
