/*
 * Checks two promotion helpers against a bare Activity: AppListResponseListener, which turns a
 * JSON reply into lists of AppUtils.AppItem, and PlayStoreOpener, which chooses the activity that
 * opens a store link. reply() builds the status-and-applist shape and app() a complete entry with
 * name, package_name, redirect_url and app_icon_url. Single keys can then be removed to force a
 * failure. Lists the listener hands back are collected through the callback passed to it.
 */
package com.velrenix.salwarkameez.suit;

import static com.velrenix.salwarkameez.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromoRulesTest {

    /**
     * The plain activity owns the ProgressDialog and supplies the package name the listener drops
     * from the list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static JSONObject app(String packageName) throws JSONException {
        return new JSONObject().put("name", "App " + packageName).put("package_name", packageName)
                .put("redirect_url", "https://store.example/" + packageName)
                .put("app_icon_url", "https://apps.example/icons/" + packageName + ".png");
    }

    private static JSONObject reply(Object status, JSONObject... apps) throws JSONException {
        return new JSONObject().put("status", status).put("applist", new JSONArray(Arrays.asList(apps)));
    }

    @Test
    public void appListKeepsOtherAppsOnlyAndGivesNothingOnAFalseStatusOrAMissingKey() throws Exception {
        List<List<AppUtils.AppItem>> delivered = new ArrayList<>();
        // Each successful onResponse appends one list here, so the size of delivered counts
        // successful deliveries.
        AppListResponseListener listener = new AppListResponseListener(new ProgressDialog(activity), activity, delivered::add);
        String own = activity.getPackageName();

        // Three apps with this test's own package in the middle leave two, in order. Index 1 is
        // com.example.two, with its redirect_url carried into the AppItem.
        listener.onResponse(reply(true, app("com.example.one"), app(own), app("com.example.two")));
        assertEquals(1, delivered.size());
        assertEquals(2, delivered.get(0).size());
        assertEquals("com.example.two", delivered.get(0).get(1).packageName);
        assertEquals("https://store.example/com.example.two", delivered.get(0).get(1).redirectUrl);

        // A reply whose only app is this package delivers nothing, as does one with status false,
        // and neither shows a toast.
        listener.onResponse(reply(true, app(own)));
        listener.onResponse(reply(false, app("com.example.one")));
        assertEquals(1, delivered.size());
        assertNull(ShadowToast.getTextOfLatestToast());

        // One entry missing redirect_url fails the whole reply: the toast "failed" appears and
        // nothing is delivered, although the first app was complete.
        JSONObject noRedirect = app("com.example.three");
        noRedirect.remove("redirect_url");
        listener.onResponse(reply(true, app("com.example.one"), noRedirect));
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, delivered.size());
    }

    /**
     * Runs PlayStoreOpener on the url, waits until it has started an activity, then pops that
     * intent.
     */
    private Intent open(String url) throws Exception {
        new PlayStoreOpener(activity).execute(url);
        assertTrue(idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void playStoreOpenerLaunchesTheStoreAppWhenOneAnswersElseAnyViewer() throws Exception {
        // With no resolver entries, the opener falls back to a plain ACTION_VIEW of the url with
        // no component set.
        String url = "https://play.google.com/store/apps/details?id=com.example.one";
        Intent viewer = open(url);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.parse(url), viewer.getData());
        assertNull(viewer.getComponent());

        // Two viewers resolve the url, with the store package registered second. The opener must
        // still target the com.android.vending activity, keep the url as data and set
        // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED as its only flag.
        for (String packageName : new String[]{"com.example.browser", "com.android.vending"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.name = packageName + ".Viewer";
            info.activityInfo.packageName = packageName;
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = packageName;
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
        }
        Intent store = open(url);
        assertEquals(new ComponentName("com.android.vending", "com.android.vending.Viewer"), store.getComponent());
        assertEquals(Uri.parse(url), store.getData());
        assertEquals(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, store.getFlags());
    }
}
