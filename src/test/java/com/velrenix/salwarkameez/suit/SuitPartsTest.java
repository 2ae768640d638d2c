/*
 * Covers suit helpers one behaviour per test: BitmapHolder copying and detaching, BitmapLruCache
 * sizing in kilobytes, AppUtils density conversion and its stored banner flag, and AdHelper's
 * interstitial cadence and banner layout. Several tests first reset static fields such as
 * AppUtils.context, AdHelper.interstitial and AppUtils.launchCount, because that state outlives a
 * single activity or test.
 */
package com.velrenix.salwarkameez.suit;

import static com.velrenix.salwarkameez.TestSupport.filled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.velrenix.salwarkameez.activity.PreviewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuitPartsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bitmapHolderStoresACopyAndDetachesAMutableCopy() {
        // setBitmap keeps its own copy: erasing the original to blue afterwards still detaches
        // red. An immutable green input is also copied and detached as a new mutable bitmap, and
        // neither source is recycled. A second detach, or a detach from a fresh holder, returns
        // null.
        BitmapHolder holder = BitmapHolder.getInstance();
        Bitmap first = filled(4, 4, Color.RED);
        holder.setBitmap(first);
        first.eraseColor(Color.BLUE);
        assertEquals(Color.RED, holder.detachBitmap(true, true).getPixel(0, 0));
        Bitmap second = filled(4, 4, Color.GREEN).copy(Bitmap.Config.ARGB_8888, false);
        holder.setBitmap(second);
        Bitmap detached = holder.detachBitmap(true, true);
        assertNotSame(second, detached);
        assertTrue(detached.isMutable() && !first.isRecycled() && !second.isRecycled());
        assertEquals(Color.GREEN, detached.getPixel(0, 0));
        assertNull(holder.detachBitmap(true, true));
        assertNull(new BitmapHolder().detachBitmap(true, true));
    }

    @Test
    public void lruCacheCountsKilobytesOfAnEighthOfTheHeap() {
        // The default size is maxMemory/1024/8, in KB. With room for 80, each 100x100 ARGB_8888
        // bitmap counts as 100*100*4/1024 = 39 KB. After three puts only two fit (78), and the
        // oldest entry, a, is evicted.
        assertEquals((int) (Runtime.getRuntime().maxMemory() / 1024 / 8), new BitmapLruCache().maxSize());
        BitmapLruCache cache = new BitmapLruCache(80);
        for (String key : new String[]{"a", "b", "c"}) cache.putBitmap(key, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        assertEquals(78, cache.size());
        assertNull(cache.getBitmap("a"));
        assertTrue(cache.getBitmap("c") != null);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dpToPxUsesTheScreenDensityOrTwoBeforeAnyContext() {
        // With AppUtils.context cleared, dpToPx assumes a density of 2, turning 10 dp into 20 px.
        // After initialize under xxhdpi it uses 3, giving 30 px.
        AppUtils.context = null;
        assertEquals(20f, AppUtils.dpToPx(10), 0);
        AppUtils.initialize(app);
        assertEquals(30f, AppUtils.dpToPx(10), 0);
    }

    @Test
    public void bannerFlagIsStoredAndReadAtInitialize() {
        // The flag is false until setBannerEnabled stores true. The stored value reaches
        // AppUtils.bannerEnabled on the next initialize.
        AppUtils.initialize(app);
        assertTrue(!AppUtils.bannerEnabled);
        AppUtils.setBannerEnabled(app, true);
        AppUtils.initialize(app);
        assertTrue(AppUtils.bannerEnabled && AppUtils.isBannerEnabled(app));
    }

    @Test
    public void interstitialShowsOnEveryOtherLaunchAfterTheFirstLoad() {
        // Static ad state is cleared so the first PreviewActivity launch creates the interstitial.
        // The listener set after that launch counts closes and passes each one on to
        // InterstitialReloadListener.
        AdHelper.interstitial = null;
        AppUtils.launchCount = 0;
        List<Integer> shown = new ArrayList<>();
        int[] closes = {0};
        for (int launch = 0; launch < 5; launch++) {
            Robolectric.buildActivity(PreviewActivity.class).setup();
            if (launch == 0) {
                AdListener reload = new InterstitialReloadListener();
                AdHelper.interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        closes[0]++;
                        reload.onAdClosed();
                    }
                });
            }
            shown.add(closes[0]);
        }
        // Close counts taken after launches 0 to 4 are 0, 0, 1, 1, 2: a close is added on launches
        // 2 and 4, every other launch after the first load.
        assertEquals(Arrays.asList(0, 0, 1, 1, 2), shown);
    }

    @Test
    public void bannerShowsTheAdViewAndHidesASecondChild() {
        // Runs once with only the AdView and once with a second child. showBanner must make the
        // AdView visible and hide the second child when there is one; the placeholder that was
        // never added keeps its default VISIBLE.
        for (int children = 1; children <= 2; children++) {
            LinearLayout container = new LinearLayout(app);
            AdView ad = new AdView(app, null);
            ad.setVisibility(View.GONE);
            container.addView(ad);
            TextView placeholder = new TextView(app);
            if (children == 2) container.addView(placeholder);
            AdHelper.showBanner(app, container);
            assertEquals(View.VISIBLE, ad.getVisibility());
            assertEquals(children == 2 ? View.GONE : View.VISIBLE, placeholder.getVisibility());
        }
    }
}
