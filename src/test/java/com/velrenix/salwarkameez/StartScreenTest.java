/*
 * End-to-end tests of the FormalSuitMenu start screen, from launch through its buttons, dialogs
 * and the activities it starts. The tests use Robolectric's records of started activities and
 * results, and they feed results back into the menu as Android would. Helpers take started intents
 * off those records in order, so later lookups see only newer starts. Tests that need the
 * promotion server or remote config set it up before launch and undo it in finally, including the
 * system properties they change. Work that runs off the main thread is handled by waiting on
 * idleUntil.
 */
package com.velrenix.salwarkameez;

import static com.velrenix.salwarkameez.TestSupport.idleUntil;
import static com.velrenix.salwarkameez.TestSupport.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.volley.RequestQueue;
import com.lanbetec.activity.ImageSelectAcivity;
import com.velrenix.salwarkameez.TestSupport.MediaStoreRows;
import com.velrenix.salwarkameez.activity.EditorActivity;
import com.velrenix.salwarkameez.suit.AppUtils;
import com.view.SuitView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import promo.PromoServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {

    /**
     * Store page prefix; the tests add a package name to it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Confirms that the launch intent resolves to FormalSuitMenu and builds it.
     */
    private FormalSuitMenu launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(FormalSuitMenu.class.getName(), launcher.getComponent().getClassName());
        FormalSuitMenu menu = Robolectric.buildActivity(FormalSuitMenu.class, launcher).setup().get();
        // Clears any starts made during launch, so tests see only the starts they trigger.
        shadowOf(menu).clearNextStartedActivities();
        return menu;
    }

    /**
     * Callers must stop the returned server.
     */
    private static PromoServer promoServer() throws Exception {
        return PromoServer.start(System.getProperty("app.serverKeystore"), "changeit", 443);
    }

    /**
     * Clicks Start and then the given option in the dialog that opens.
     */
    private static IntentForResult startWith(FormalSuitMenu menu, int option) {
        menu.findViewById(R.id.btnStart).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        // A start for result is also recorded as a plain start, so that copy is removed here to
        // keep later getNextStartedActivity calls in step.
        shadowOf(menu).getNextStartedActivity();
        return shadowOf(menu).getNextStartedActivityForResult();
    }

    /**
     * Starts can be posted from other threads, so this waits with peek, which leaves the record in
     * place, and then takes it.
     */
    private static Intent awaitStarted(Activity activity) throws Exception {
        assertTrue(idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Idling afterwards runs what the button's handler posted.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits for a showing dialog that is not the given one; pass null to accept the first one that
     * shows.
     */
    private static AlertDialog awaitNewDialog(Dialog previous) throws Exception {
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The menu's next started activity is the editor on this photo, and the editor shows it. */
    private static void assertEditorOpensOn(FormalSuitMenu menu, Uri photo, int width) throws Exception {
        Intent editor = shadowOf(menu).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getData());
        SuitView suit = Robolectric.buildActivity(EditorActivity.class, editor).setup().get().findViewById(R.id.suitView);
        // Decoding runs asynchronously, and the width shows that the right photo reached the
        // editor's SuitView.
        assertTrue(idleUntil(() -> suit.inputBitmap != null && suit.inputBitmap.getWidth() == width));
    }

    @Test
    public void launcherOpensStartScreenWithItsButtonsAndAsksForPermissions() {
        FormalSuitMenu menu = launch();
        int[] buttons = {R.id.btnStart, R.id.btnFolder, R.id.btnRateUs, R.id.btnShareApp};
        String[] labels = {"Start", "My Folder", "Rate Us", "Share App"};
        for (int i = 0; i < buttons.length; i++) {
            View button = menu.findViewById(buttons[i]);
            assertTrue(button.isShown() && button.hasOnClickListeners());
            // The label is the first child of each button's layout.
            assertEquals(labels[i], ((TextView) ((ViewGroup) button).getChildAt(0)).getText().toString());
        }
        // The permissions are requested at launch, and that request must include camera and
        // storage access.
        List<String> asked = Arrays.asList(shadowOf(menu).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
    }

    @Test
    public void galleryPickOpensTheEditorOnThatPhoto() throws Exception {
        // An 80 × 60 photo backs the single MediaStore row, whose id is 7.
        File photo = writePhoto(new File(app.getCacheDir(), "picked.png"), 0xFF0000C0, 80, 60);
        MediaStoreRows.install(new Object[]{7L, 1L, "Camera", photo.getPath()});
        FormalSuitMenu menu = launch();
        IntentForResult pick = startWith(menu, R.id.gallery_gallery_camera_dialog);
        assertEquals(ImageSelectAcivity.class.getName(), pick.intent.getComponent().getClassName());
        // Request code 4 marks the gallery pick.
        assertEquals(4, pick.requestCode);
        ImageSelectAcivity picker = Robolectric.buildActivity(ImageSelectAcivity.class, pick.intent).setup().get();
        GridView photos = picker.findViewById(R.id.gv_ip_photo);
        assertTrue(idleUntil(() -> photos.getChildCount() == 1));
        photos.performItemClick(photos.getChildAt(0), 0, 7L);
        // Gives the picker's result back to the menu, as Android would return it.
        shadowOf(menu).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEditorOpensOn(menu, Uri.fromFile(photo), 80);
    }

    @Test
    public void cameraPhotoOpensTheEditorAndACancelledCaptureToasts() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FormalSuitMenu menu = launch();
        IntentForResult cancelled = startWith(menu, R.id.camera_gallery_camera_dialog);
        // A cancelled capture shows this toast and opens no editor.
        shadowOf(menu).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        assertEquals("RESULT_OK_NAHI_HAI", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        IntentForResult capture = startWith(menu, R.id.camera_gallery_camera_dialog);
        // Request code 3 marks the camera capture, whose output target is a file Uri.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(3, capture.requestCode);
        // From target 24 on, Android refuses the file:// Uri handed to the camera.
        assertTrue(app.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.N);
        // Writes a 90 × 70 photo where the camera was asked to save, which plays the part of the
        // camera app.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(new File(output.getPath()), 0xFFC00000, 90, 70);
        // The start screen may be recreated while the camera app runs.
        Bundle state = new Bundle();
        // The output location must survive the saved Bundle, because the recreated menu opens the
        // editor on the same Uri.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(menu, state);
        FormalSuitMenu recreated = Robolectric.buildActivity(FormalSuitMenu.class, menu.getIntent()).setup(state).get();
        // The capture result carries no data intent, so the photo has to be found through the
        // saved location.
        shadowOf(recreated).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEditorOpensOn(recreated, output, 90);
    }

    @Test
    public void promoGridShowsTheOtherAppsAndATapOpensTheirPage() throws Exception {
        PromoServer server = promoServer();
        try {
            FormalSuitMenu menu = launch();
            GridView grid = menu.findViewById(R.id.promotional_gridview);
            // Waits until both promo cells exist and have their icons loaded.
            assertTrue(idleUntil(() -> grid.getChildCount() == 2
                    && ((ImageView) grid.getChildAt(0).findViewById(R.id.image_view)).getDrawable() != null
                    && ((ImageView) grid.getChildAt(1).findViewById(R.id.image_view)).getDrawable() != null));
            assertEquals(2, grid.getCount());
            assertEquals("Photo Frame Studio", ((TextView) grid.getChildAt(0).findViewById(R.id.text_view_prom)).getText().toString());
            assertEquals("Collage Maker", ((TextView) grid.getChildAt(1).findViewById(R.id.text_view_prom)).getText().toString());
            // Passing cell 0's view as the view to reuse must still show item 1's title.
            View recycled = grid.getAdapter().getView(1, grid.getChildAt(0), grid);
            assertEquals("Collage Maker", ((TextView) recycled.findViewById(R.id.text_view_prom)).getText().toString());
            // Tapping the second app opens its store page.
            grid.performItemClick(grid.getChildAt(1), 1, 0);
            Intent open = awaitStarted(menu);
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(Uri.parse(STORE + "com.example.collagemaker"), open.getData());
        } finally {
            server.stop();
        }
    }

    @Test
    public void rateUsOpensTheStorePageAndShareAppSendsTheInvite() throws Exception {
        FormalSuitMenu menu = launch();
        menu.findViewById(R.id.btnRateUs).performClick();
        Intent rate = awaitStarted(menu);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(STORE + app.getPackageName()), rate.getData());

        menu.findViewById(R.id.btnShareApp).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent invite = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertEquals("text/plain", invite.getType());
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).endsWith("'Suit Photo Editor' at\n" + STORE + app.getPackageName()));
    }

    @Test
    public void remoteConfigStoresTheBannerFlagAndOffersTheUpdate() throws Exception {
        File values = new File(app.getCacheDir(), "remoteconfig.json");
        // The config file sets both update available and the banner flag to true.
        Files.write(values.toPath(), "{\"isupdateavailable\": true, \"donotshowmobfoxbanner\": true}".getBytes());
        String previous = System.getProperty("remoteconfig.file");
        // The config location is read from remoteconfig.file, and the earlier value is put back in
        // finally.
        System.setProperty("remoteconfig.file", values.getPath());
        try {
            FormalSuitMenu first = launch();
            // The first launch shows the update prompt.
            AlertDialog update = awaitNewDialog(null);
            assertEquals("Please Update the app for better experience...",
                    ((TextView) update.findViewById(android.R.id.message)).getText().toString());
            assertTrue(AppUtils.isBannerEnabled(app));
            // The negative button closes the prompt and starts nothing.
            click(update, DialogInterface.BUTTON_NEGATIVE);
            assertFalse(update.isShowing());
            assertNull(shadowOf(first).getNextStartedActivity());

            FormalSuitMenu second = launch();
            // The prompt shows again on the next launch, and its positive button opens this app's
            // store page.
            update = awaitNewDialog(update);
            assertEquals("Update", update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            click(update, DialogInterface.BUTTON_POSITIVE);
            assertEquals(Uri.parse(STORE + app.getPackageName()), awaitStarted(second).getData());
        } finally {
            if (previous == null) System.clearProperty("remoteconfig.file");
            else System.setProperty("remoteconfig.file", previous);
        }
    }

    @Test
    public void backTogglesTheExitDialogWhoseButtonsSendFeedbackOrExit() {
        FormalSuitMenu menu = launch();
        // Each press of Back shows or hides the same exit dialog.
        menu.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("Do you really want to exit?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        menu.onBackPressed();
        assertFalse(exit.isShowing());

        menu.onBackPressed();
        // The negative button starts a chooser that wraps a feedback mail, and the menu stays
        // open.
        click(exit, DialogInterface.BUTTON_NEGATIVE);
        Intent mail = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Suit Photo Editor Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        // The positive button finishes the menu.
        click(exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void failingServicesLeaveTheGridEmptyAndToast() throws Exception {
        // Sets promo.dir to an empty directory and remoteconfig.file to a file that does not exist
        // before anything starts.
        File emptyPromo = Files.createTempDirectory("promo").toFile();
        String previous = System.getProperty("remoteconfig.file");
        System.setProperty("promo.dir", emptyPromo.getPath());
        System.setProperty("remoteconfig.file", new File(emptyPromo, "missing.json").getPath());
        PromoServer server = promoServer();
        try {
            AtomicBoolean finished = new AtomicBoolean();
            // The listener is added to the app's Volley queue before launch, so the request's end
            // is not missed.
            MyApp.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished.set(true);
            });
            FormalSuitMenu menu = launch();
            // Waits for the request to finish and for the failure toast to appear; the latest
            // toast then begins with "Exception:".
            assertTrue(idleUntil(() -> finished.get() && ShadowToast.showedToast("Task Unsuccessful")));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Exception:"));
            GridView grid = menu.findViewById(R.id.promotional_gridview);
            // With nothing loaded, the grid gets no adapter and shows no cells.
            assertNull(grid.getAdapter());
            assertEquals(0, grid.getChildCount());
        } finally {
            // Stops the server and puts both properties back, even if a check failed.
            server.stop();
            System.clearProperty("promo.dir");
            if (previous == null) System.clearProperty("remoteconfig.file");
            else System.setProperty("remoteconfig.file", previous);
        }
    }
}
