/*
 * Drives the saved-picture screens under Robolectric with native graphics: pictures written
 * through ImageSaver are shown and shared by ShareActivity and PreviewActivity, and listed, opened
 * and deleted by FolderActivity. Before each test, setUp initializes AppUtils and installs
 * MediaStoreRows, whose rows list the folder test reads after a delete. The helpers save a
 * one-colour bitmap and return its path, click a view and take the next started activity, and read
 * the EXTRA_STREAM Uri from a share intent. Share checks compare that Uri with Uri.fromFile of the
 * saved path.
 */
package com.velrenix.salwarkameez.activity;

import static com.velrenix.salwarkameez.TestSupport.filled;
import static com.velrenix.salwarkameez.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.TestSupport.MediaStoreRows;
import com.velrenix.salwarkameez.suit.AppUtils;
import com.velrenix.salwarkameez.suit.ImageSaver;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import promo.PromoServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedPicturesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test, so every activity built below starts from an initialized
        // AppUtils.
        AppUtils.initialize(app);
        // Installed before each test; the folder test expects rows to hold exactly its own two
        // saves, less the one it deletes.
        MediaStoreRows.install();
    }

    /**
     * Saves a 60x80 bitmap of a single colour under the given name and returns the path ImageSaver
     * gives back. The tests sample pixel (30, 40), the centre, to tell which picture a screen
     * shows.
     */
    private String savePicture(String name, int color) {
        return ImageSaver.saveBitmap(filled(60, 80, color), app, name);
    }

    /**
     * Clicks the view with this id and pops the next activity the click started, or null when it
     * started none. A null result is how the tests check that a missing app or missing image leads
     * to a toast instead.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The shared file travels as the EXTRA_STREAM parcelable on the share intent.
     */
    private static Uri stream(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void shareScreenShowsTheSavedPictureAndSharesIt() throws Exception {
        String path = savePicture("saved.png", Color.RED);
        // The server is started with the keystore named by the app.serverKeystore system property
        // on port 443. The promotional grid checks below rely on what it answers.
        PromoServer server = PromoServer.start(System.getProperty("app.serverKeystore"), "changeit", 443);
        try {
            // The IMG_PATH extra carries the saved path into the activity; setup() takes it
            // through create, start and resume.
            ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                    new Intent(app, ShareActivity.class).putExtra("IMG_PATH", path)).setup().get();
            assertEquals(path, ((TextView) share.findViewById(R.id.savedpath_shareactivity)).getText().toString());
            // The displayed drawable must be a BitmapDrawable, and its red centre pixel shows the
            // saved picture was loaded rather than some other image.
            Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.savedImageViewshareactivity)).getDrawable()).getBitmap();
            assertEquals(Color.RED, shown.getPixel(30, 40));

            // allshare goes through a chooser, so the stream Uri sits on the wrapped EXTRA_INTENT,
            // not on the chooser itself.
            Intent chooser = click(share, R.id.allshare);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(Uri.fromFile(new File(path)), stream(chooser.getParcelableExtra(Intent.EXTRA_INTENT)));

            // While nothing resolves ACTION_SEND of type image/jpg, facebookshare starts nothing
            // and toasts. Once a ResolveInfo for package com.facebook.katana is registered for
            // that intent, the same button sends straight to that package with the stream
            // attached.
            assertNull(click(share, R.id.facebookshare));
            assertEquals("Facebook not installed", ShadowToast.getTextOfLatestToast());
            ResolveInfo facebook = new ResolveInfo();
            facebook.activityInfo = new ActivityInfo();
            facebook.activityInfo.packageName = "com.facebook.katana";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpg"), facebook);
            Intent toFacebook = click(share, R.id.facebookshare);
            assertEquals("com.facebook.katana", toFacebook.getPackage());
            assertEquals(Uri.fromFile(new File(path)), stream(toFacebook));

            // The instagram button starts nothing and toasts until a package with that name is
            // installed through the shadow package manager. After that it targets that package
            // directly.
            assertNull(click(share, R.id.instagram));
            assertEquals("Instagram app not installed", ShadowToast.getTextOfLatestToast());
            PackageInfo instagram = new PackageInfo();
            instagram.packageName = "com.instagram.android";
            instagram.applicationInfo = new ApplicationInfo();
            instagram.applicationInfo.packageName = instagram.packageName;
            shadowOf(app.getPackageManager()).installPackage(instagram);
            Intent toInstagram = click(share, R.id.instagram);
            assertEquals("com.instagram.android", toInstagram.getPackage());
            assertEquals(Uri.fromFile(new File(path)), stream(toInstagram));

            // feedback also goes through a chooser; the mail intent inside it must carry the
            // subject made of app_name, a space and email_subject.
            Intent mail = click(share, R.id.feedback).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertEquals(app.getString(R.string.app_name) + " " + app.getString(R.string.email_subject),
                    mail.getStringExtra(Intent.EXTRA_SUBJECT));

            // The promo grid fills later, so idleUntil waits for an adapter before counting two
            // items. Clicking position 1 then starts a view of that item's store page, again only
            // after idling.
            GridView promo = share.findViewById(R.id.promotional_gridview);
            assertTrue(idleUntil(() -> promo.getAdapter() != null));
            assertEquals(2, promo.getAdapter().getCount());
            promo.performItemClick(null, 1, 0);
            assertTrue(idleUntil(() -> shadowOf(share).peekNextStartedActivity() != null));
            assertEquals("https://play.google.com/store/apps/details?id=com.example.collagemaker",
                    shadowOf(share).getNextStartedActivity().getDataString());

            // whatsappshare first starts an activity carrying the stream. After
            // checkActivities(true), startActivity throws when nothing resolves; the same click
            // then starts nothing and shows the install toast.
            assertEquals(Uri.fromFile(new File(path)), stream(click(share, R.id.whatsappshare)));
            shadowOf(app).checkActivities(true);
            assertNull(click(share, R.id.whatsappshare));
            assertEquals("Whatsapp have not been installed...Please install.", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopped whatever the assertions do, so a failure does not leave the server running
            // on port 443 for later tests.
            server.stop();
        }
    }

    @Test
    public void shareScreenWithoutAPathToastsInsteadOfSharing() {
        // Built with no intent, so there is no IMG_PATH; both allshare and whatsappshare must
        // start nothing and toast "Unable to load Image".
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        for (int id : new int[]{R.id.allshare, R.id.whatsappshare}) {
            assertNull(click(share, id));
            assertEquals("Unable to load Image", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void folderListsSavedPicturesOpensOneAndDeletesOne() throws Exception {
        // Two saved pictures must give exactly two grid children once the folder has loaded.
        savePicture("a.png", Color.RED);
        savePicture("b.png", Color.BLUE);
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class).setup().get();
        GridView grid = folder.findViewById(R.id.gridview);
        assertTrue(idleUntil(() -> grid.getChildCount() == 2));

        // The path at position 0 is the one handed to PreviewActivity as IMG_PATH when that cell
        // is clicked.
        String first = (String) grid.getAdapter().getItem(0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent preview = shadowOf(folder).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(first, preview.getStringExtra("IMG_PATH"));

        // A long press opens a popup whose content is a ListView with the single item "Delete".
        // Choosing it must remove that path from the grid, the adapter and MediaStoreRows, where
        // column 3 is compared with the path.
        assertTrue(grid.getChildAt(0).performLongClick());
        ListView items = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        assertTrue(idleUntil(() -> items.getChildCount() == 1));
        assertEquals("Delete", ((MenuItem) items.getAdapter().getItem(0)).getTitle().toString());
        items.performItemClick(items.getChildAt(0), 0, 0);
        assertTrue(idleUntil(() -> grid.getChildCount() == 1));
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(!first.equals(grid.getAdapter().getItem(0)));
        assertEquals(1, MediaStoreRows.rows.size());
        assertTrue(!first.equals(MediaStoreRows.rows.get(0)[3]));
    }

    @Test
    public void previewShowsTheFileAndSharesItAndToastsForAnUnreadableFile() throws Exception {
        String path = savePicture("p.png", Color.GREEN);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent(app, PreviewActivity.class).putExtra("IMG_PATH", path)).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.imgImage)).getDrawable()).getBitmap();
        // A green centre pixel shows the file at IMG_PATH was decoded and displayed.
        assertEquals(Color.GREEN, shown.getPixel(30, 40));
        Intent chooser = click(preview, R.id.allshare);
        assertEquals(Uri.fromFile(new File(path)), stream(chooser.getParcelableExtra(Intent.EXTRA_INTENT)));

        // The file sits in the output folder but holds text that cannot be decoded, so opening it
        // toasts at once. ShadowToast.reset clears that first toast, so the second assertion
        // proves the share click toasts by itself and starts nothing.
        File broken = new File(ImageSaver.getOutputFolder(app), "broken.png");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not an image".getBytes());
        }
        PreviewActivity unreadable = Robolectric.buildActivity(PreviewActivity.class,
                new Intent(app, PreviewActivity.class).putExtra("IMG_PATH", broken.getPath())).setup().get();
        assertEquals("Unable to load Image", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(click(unreadable, R.id.allshare));
        assertEquals("Unable to load Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void folderThumbnailsSampleByTheShorterSide() {
        // Only outWidth and outHeight are set, so calculateInSampleSize works from dimensions
        // alone against a required 220x100. The expected values divide the image's shorter side by
        // the matching required side. For 1600x1200 the height is shorter and 1200/100 gives 12.
        // For 1200x1600 the width is shorter and 1200/220 gives 5. For 200x100, 100/100 gives 1.
        FolderActivity.ImageAdapter adapter = Robolectric.buildActivity(FolderActivity.class).setup().get().imageAdapter;
        BitmapFactory.Options options = new BitmapFactory.Options();
        int[][] sizes = {{1600, 1200, 12}, {1200, 1600, 5}, {200, 100, 1}};
        for (int[] size : sizes) {
            options.outWidth = size[0];
            options.outHeight = size[1];
            assertEquals(size[2], adapter.calculateInSampleSize(options, 220, 100));
        }
    }
}
