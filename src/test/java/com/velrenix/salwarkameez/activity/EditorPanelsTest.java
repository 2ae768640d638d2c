/*
 * Robolectric tests for the editor's bottom panel: the suits tab (index 0), the background tab (1)
 * and the filters tab (2). Each test starts from EditorTest.openEditor, which loads a photo of
 * colour PHOTO, and checks results by drawing the suit view into a bitmap and counting pixels of
 * an expected colour. Before each test the static set of installed modules inside
 * SplitInstallManager is emptied by reflection; tests add MODULE to it to make the filter module
 * count as installed. Screens the editor starts for a result are built by hand from the started
 * intent, and their result is replayed into the editor with receiveResult.
 */
package com.velrenix.salwarkameez.activity;

import static com.velrenix.salwarkameez.TestSupport.assertShowsOnStrip;
import static com.velrenix.salwarkameez.TestSupport.count;
import static com.velrenix.salwarkameez.TestSupport.draw;
import static com.velrenix.salwarkameez.TestSupport.idleUntil;
import static com.velrenix.salwarkameez.TestSupport.writePhoto;
import static com.velrenix.salwarkameez.activity.EditorTest.PHOTO;
import static com.velrenix.salwarkameez.activity.EditorTest.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.filter.salwarkameej.activity.FilterActivity;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.TestSupport.MediaStoreRows;
import com.velrenix.salwarkameez.suit.AppUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPanelsTest {

    /**
     * The module the filters tab asks to install; the expected toast texts are built from it.
     */
    private static final String MODULE = "filter_salwarkameej";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Live reference to the static set read in freshProcess, so adding to it changes what the
     * install manager reports as installed for the rest of the test.
     */
    private Set<String> installedModules;

    @Before
    @SuppressWarnings("unchecked")
    public void freshProcess() throws Exception {
        // The editor needs the screen metrics that the start screen would normally set.
        AppUtils.initialize(app);
        // The set is static and outlives a single test in one JVM, so it is cleared here;
        // get(null) below works only because the field is static.
        Field field = SplitInstallManager.class.getDeclaredField("installedModules");
        field.setAccessible(true);
        installedModules = (Set<String>) field.get(null);
        installedModules.clear();
    }

    /** Taps a tab of the editor's bottom panel; returns the item strip of the sub-panel it opened. */
    private static ViewGroup openTab(EditorActivity editor, int index) {
        // The panel's first child holds two rows: child 0 is the area that receives an opened
        // sub-panel, child 1 holds the tab strip.
        ViewGroup column = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.panel_bottommenu)).getChildAt(0);
        ViewGroup tabs = ((ViewGroup) column.getChildAt(1)).findViewById(R.id.ln_pn_filter_con);
        tabs.getChildAt(index).performClick();
        ViewGroup top = (ViewGroup) column.getChildAt(0);
        // Returns null when the tap put nothing in the top area; otherwise the item strip inside
        // the first view placed there.
        return top.getChildCount() == 0 ? null : (ViewGroup) top.getChildAt(0).findViewById(R.id.ln_pn_filter_con);
    }

    /** The colour in the lower middle of a suit image, where its garment is. */
    private static int suitColour(Bitmap suit) {
        // For a 200 x 400 suit image this samples the pixel at (100, 300).
        return suit.getPixel(suit.getWidth() / 2, suit.getHeight() * 3 / 4);
    }

    private static GridView shownGrid(Activity activity, int id) throws Exception {
        // Waits for the grid, its adapter and at least one laid-out child, so performItemClick
        // below has a real child view; the grid is then looked up again outside the lambda.
        assertTrue(idleUntil(() -> {
            GridView grid = activity.findViewById(id);
            return grid != null && grid.getAdapter() != null && grid.getChildCount() > 0;
        }));
        return activity.findViewById(id);
    }

    @Test
    public void suitsTabPutsOnAssetSuitsAndDownloadedSuits() throws Exception {
        EditorActivity editor = openEditor();
        ViewGroup tiles = openTab(editor, 0);
        String[] suits = app.getAssets().list("suits");
        // The strip has one tile per entry in the assets "suits" folder.
        assertEquals(suits.length, tiles.getChildCount());

        tiles.getChildAt(1).performClick();
        Bitmap second;
        try (InputStream in = app.getAssets().open("suits/" + suits[1])) {
            second = BitmapFactory.decodeStream(in);
        }
        // The garment colour of the second asset suit must cover more than 100 pixels of the drawn
        // suit view.
        assertTrue(count(draw(editor.suitView), suitColour(second)) > 100);

        // Tapping the last tile opens a grid of downloaded suits instead of putting on an asset
        // suit.
        tiles.getChildAt(suits.length - 1).performClick();
        GridView online = shownGrid(editor, R.id.gridview_suitfrag);
        // Three suits are expected from the stub storage folder.
        assertEquals(3, online.getAdapter().getCount());
        // Position 2 and id 2 pick the third downloaded suit, the one decoded on the next line
        // from a path relative to the working directory.
        online.performItemClick(online.getChildAt(2), 2, 2);
        int third = suitColour(BitmapFactory.decodeFile("stubs/storage/suits/online_suit_3.png"));
        // The downloaded suit is loaded off the main thread, so the check is polled.
        assertTrue(idleUntil(() -> count(draw(editor.suitView), third) > 100));

        editor.findViewById(R.id.done_rl_suitfrag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Done removes the grid; idling first lets the removal run.
        assertNull(editor.findViewById(R.id.gridview_suitfrag));
    }

    @Test
    public void backgroundTabTakesColourCameraAndGalleryPhotos() throws Exception {
        EditorActivity editor = openEditor();
        ViewGroup tabs = editor.findViewById(R.id.panel_bottommenu).findViewById(R.id.ln_pn_filter_con);
        ViewGroup sources = openTab(editor, 1);
        // Both the tab caption and the source caption must differ in colour from pixel (1, 1) of
        // their strip's background.
        assertShowsOnStrip(tabs, (TextView) tabs.getChildAt(1).findViewById(R.id.textview));
        assertShowsOnStrip(sources, (TextView) sources.getChildAt(1));

        // Source 2 opens a colour dialog: the negative button must leave no red pixels, the
        // positive button must fill more than 1000 pixels with red.
        sources.getChildAt(2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(draw(editor.suitView), Color.RED));
        sources.getChildAt(2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(count(draw(editor.suitView), Color.RED) > 1000);

        // The camera source runs with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        sources.getChildAt(1).performClick();
        IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The test plays the camera app: it writes a 90 x 120 blue PNG at the EXTRA_OUTPUT path
        // and answers RESULT_OK with no data, so the editor must read the photo from the path it
        // chose.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(new File(output.getPath()), Color.BLUE, 90, 120);
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(count(draw(editor.suitView), Color.BLUE) > 1000);

        String path = writePhoto(new File(app.getCacheDir(), "bg.png"), Color.YELLOW, 90, 120).getPath();
        // Registers the fake MediaStore provider with a single row: id 1, bucket 7, bucket name
        // "Camera", and the yellow file's path.
        MediaStoreRows.install(new Object[]{1L, 7L, "Camera", path});
        sources.getChildAt(0).performClick();
        GridView photos = shownGrid(editor, R.id.gv_ip_photo);
        // Position 0 with id 1, the id of the only row.
        photos.performItemClick(photos.getChildAt(0), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a photo closes the gallery grid as well as setting the yellow background.
        assertNull(editor.findViewById(R.id.gv_ip_photo));
        assertTrue(count(draw(editor.suitView), Color.YELLOW) > 1000);
    }

    @Test
    public void filtersTabInstallsTheModuleAndTakesTheFilteredPhoto() throws Exception {
        EditorActivity editor = openEditor();
        openTab(editor, 2);
        // With the module not installed, the tab first shows "Downloading Plugin:" and then
        // "Installed :" toasts, waited for because the install completes asynchronously.
        assertTrue(idleUntil(() -> ("Installed :" + MODULE).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(ShadowToast.showedToast("Downloading Plugin:" + MODULE));
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The filter screen is started for a result with request code 0.
        assertEquals(0, started.requestCode);

        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, started.intent).setup().get();
        ((ViewGroup) filter.findViewById(R.id.ll_filter_tools)).getChildAt(0).performClick();
        assertTrue(idleUntil(() -> filter.findViewById(R.id.filter_fragment_strip) != null));
        ViewGroup thumbs = filter.findViewById(R.id.filter_fragment_strip);
        // The first filter tool opens a strip of five filter thumbnails.
        assertEquals(5, thumbs.getChildCount());
        thumbs.getChildAt(0).performClick();
        ImageView preview = filter.findViewById(R.id.image_view_filter);
        assertTrue(idleUntil(() -> ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(5, 5) != PHOTO));
        int grey = ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(5, 5);
        // PHOTO has red 0x00 and green 0xC0, so equal red and green at (5, 5) shows the first
        // filter has changed the pixel to a grey.
        assertEquals(Color.red(grey), Color.green(grey));

        filter.findViewById(R.id.filter_fragment_apply).performClick();
        filter.findViewById(R.id.done_filter_activity).performClick();
        assertTrue(filter.isFinishing());
        shadowOf(editor).receiveResult(started.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // After apply and done, the editor's input photo carries the filtered grey pixel.
        assertEquals(grey, editor.suitView.inputBitmap.getPixel(5, 5));
    }

    /** Opens the filter screen from the tab (module installed), taps one of its top-bar buttons and plays the result into the editor. */
    private static FilterActivity filterAndAnswer(EditorActivity editor, int button) {
        // Expects the module to be installed already, so the tab starts the filter screen directly
        // with no install toasts.
        openTab(editor, 2);
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, started.intent).setup().get();
        filter.findViewById(button).performClick();
        shadowOf(editor).receiveResult(started.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        return filter;
    }

    @Test
    public void filterModuleOnceInstalledOpensDirectlyAndFailuresOrCancelKeepThePhoto() throws Exception {
        EditorActivity editor = openEditor();
        // The (List, int) constructor is not public; reflection builds a FAILED session state for
        // MODULE to feed into the editor's listener.
        Constructor<SplitInstallSessionState> state =
                SplitInstallSessionState.class.getDeclaredConstructor(List.class, int.class);
        state.setAccessible(true);
        editor.new Listener().onStateUpdate(state.newInstance(Collections.singletonList(MODULE), SplitInstallSessionStatus.FAILED));
        assertEquals("Error On Installing Plugin:" + MODULE, ShadowToast.getTextOfLatestToast());
        // A failed install must start no activity.
        assertNull(shadowOf(editor).getNextStartedActivity());

        installedModules.add(MODULE);
        assertTrue(filterAndAnswer(editor, R.id.done_filter_activity).isFinishing());
        // Done without applying a filter shows no new toast, the latest is still the earlier
        // error, and the photo pixel stays PHOTO.
        assertEquals("Error On Installing Plugin:" + MODULE, ShadowToast.getTextOfLatestToast());
        assertEquals(PHOTO, editor.suitView.inputBitmap.getPixel(5, 5));

        filterAndAnswer(editor, R.id.back_filter_activity);
        // Back on the filter screen answers with a cancel that the editor reports by toast,
        // leaving the photo unchanged.
        assertEquals("you have canceled", ShadowToast.getTextOfLatestToast());
        assertEquals(PHOTO, editor.suitView.inputBitmap.getPixel(5, 5));
    }
}
