/*
 * Shows a tabbed, paged grid of sticker images kept in Firebase Storage. On first creation it
 * downloads a JSON index whose text is cached in StickerState.json. loadStickers parses that text
 * into page titles and builds a pager of StickerContainer pages, each a grid of that page's
 * sticker paths. Pages with index 2 to 5 stay covered by an overlay until the rated flag is set,
 * and pages from 6 on until the shared flag is set. Both flags come from preferences and are
 * changed by the unlock listeners. Most state is static and is read and written by the listeners
 * and nested classes.
 */
package com.elrivik;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.firebase.image.FirebaseStorageLoaderFactory;
import app.imageloader.ImageLoader;

import com.velrenix.salwarkameez.R;

import java.io.File;
import java.io.IOException;

public class StickerFragment extends Fragment {

  /**
   * Page count reported to the pager; loadStickers replaces it with the number of titles in the
   * index.
   */
  private static int pageCount = 20;
  static final String TAG = "StickerFragment";
  // Firebase instance variables
  private com.google.firebase.storage.FirebaseStorage storage = com.google.firebase.storage.FirebaseStorage.getInstance();
  /**
   * Root storage reference built from the firebase_url string in loadStickerIndex; ImageAdapter
   * resolves each sticker path against it.
   */
  public static com.google.firebase.storage.StorageReference storageRef;
  /**
   * Activity of the most recently created StickerFragment; nested classes and listeners use it as
   * context and to show the unlock dialog.
   */
  static Activity activity;
  /**
   * Titles in index order; each title also names the sticker folder and the key under details for
   * that page.
   */
  private static String[] pageTitles;
  static ViewPagerAdapter pagerAdapter;
  /**
   * shared and rated mirror the preference keys of the same names and decide which locked pages
   * open.
   */
  static boolean shared;
  static boolean rated;
  static SharedPreferences preferences;
  /**
   * Set by each StickerContainer as it builds its view, so it reflects the last page built rather
   * than the page on screen.
   */
  static boolean overlayVisible;
  /**
   * Parsed index; assigned by loadStickers once the text parses as a JSON object.
   */
  private static org.json.JSONObject stickerJson;

  /**
   * One stateless click listener shared by every sticker grid.
   */
  private static AdapterView.OnItemClickListener itemClickListener = new StickerItemClickListener();

  private ViewPager viewPager;
  private DotIndicator indicator;
  private TabLayout tabLayout;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The statics are refreshed on each creation, so the newest fragment's activity and
    // preferences replace the earlier ones.
    activity = getActivity();
    preferences = activity.getPreferences(Activity.MODE_PRIVATE);
    shared = preferences.getBoolean("shared", false);
    rated = preferences.getBoolean("rated", false);

    // The index is downloaded only while no index text is cached; otherwise onResume builds the
    // pager from the cache.
    if (StickerState.json == null) {
      loadStickerIndex();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.sticker_fragment, container, false);

    /*
     * PageView: Horizontal Viewpager
     * Indicator: Dots
     */

    viewPager = v.findViewById(R.id.sticker_view_pager);
    tabLayout = v.findViewById(R.id.tabs);

    // page indicator dots
    indicator = v.findViewById(R.id.sticker_page_indicator);

    return v;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Rebuilds the pager from the cached index text on every resume. A first-time download instead
    // calls loadStickers when it completes.
    if (StickerState.json != null) {
      loadStickers(StickerState.json);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  /**
   * Needs the views found in onCreateView. Each call creates a new adapter and replaces the static
   * one the unlock listeners refresh.
   */
  private void setupPager() {
    pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    indicator.setViewPager(viewPager);
    tabLayout.setupWithViewPager(viewPager);
  }

  public interface UnlockListener {
    void onUnlock();
  }

  /**
   * Starts an asynchronous download of stickers/stickers.txt into a temp file, and
   * StickerFileReadListener later reads that file and calls loadStickers. If the temp file cannot
   * be created, the error is only logged and no pager is built.
   */
  private void loadStickerIndex() {
    storageRef = storage.getReferenceFromUrl(getString(R.string.firebase_url));
    com.google.firebase.storage.StorageReference stickerIndexRef = storageRef.child("stickers/stickers.txt");
    try {
      final StringBuilder text = new StringBuilder();
      final File localFile = File.createTempFile("stickers", "txt");
      com.google.firebase.storage.FileDownloadTask task = stickerIndexRef.getFile(localFile);
      task.addOnSuccessListener(new StickerFileReadListener(this, localFile, text));
      task.addOnFailureListener(new ReadFailureListener(this));

    } catch (IOException ex) {
      ex.printStackTrace();
      Log.d(TAG, "StickersFragment.readFirebaseStorage IOException" + ex.getMessage());
    }
  }

  /**
   * Expects an object with a boolean status, an int total_page, and files mapping the keys "1" to
   * total_page onto page titles. Example: total_page 2 with files {"1":"Love","2":"Fun"} gives the
   * titles Love and Fun and a two-page pager. When status is false, no pager is built; JSON errors
   * are only printed.
   */
  final void loadStickers(String json) {
    // The text is cached before parsing, so even text that fails to parse is stored and parsed
    // again on each resume.
    StickerState.json = json;
    try {
      stickerJson = new org.json.JSONObject(json);
      if (stickerJson.getBoolean("status")) {
        pageTitles = new String[stickerJson.getInt("total_page")];
        org.json.JSONObject jsonFiles = stickerJson.getJSONObject("files");
        // The files keys are 1-based strings while the title array is 0-based.
        for (int i = 0; i < pageTitles.length; i++) {
          pageTitles[i] = jsonFiles.getString("" + (i + 1));
        }
        pageCount = pageTitles.length;
        setupPager();
      }
    } catch (org.json.JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Pairs the sticker paths of one grid with a source tag; StickerItemClickListener treats a tag
   * containing local as asset paths.
   */
  static class TagArray {
    public String[] names;
    public String tag;

    public TagArray(String[] names, String tag) {
      this.names = names;
      this.tag = tag;
    }
  }

  public static class ImageAdapter extends BaseAdapter {

    private Context context;
    private final LayoutInflater inflater;
    private TagArray tagArray;

    public ImageAdapter(Context context, TagArray tagArray) {
      this.context = context;
      inflater = LayoutInflater.from(this.context);
      this.tagArray = tagArray;

    }

    /**
     * Returns the path built in setupGrid, of the form stickers/<page title>/<name>.
     */
    public String getStickerUrl(int position) {
      return tagArray.names[position];
    }

    public String getSource() {
      return tagArray.tag;
    }

    @Override
    public int getCount() {
      return tagArray.names.length;
    }

    @Override
    public Object getItem(int position) {
      return position;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    /**
     * Reuses the row view when one is given, hides its label, and starts an asynchronous load of
     * the sticker image from storage into it. Any exception while building the reference or
     * starting the load is swallowed, and the image view keeps whatever it held.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.sticker_item_row, null);
      }
      ImageView imageView = convertView.findViewById(R.id.image_sticker_row);

      TextView textView = convertView.findViewById(R.id.textview_sticker_row);
      textView.setVisibility(View.GONE);
      try {
        // Load the sticker image from Firebase storage
        com.google.firebase.storage.StorageReference spaceRef = storageRef.child(tagArray.names[position] + "");
        ImageLoader.with(activity)
            .using(new FirebaseStorageLoaderFactory())
            .load(spaceRef)
            .into(imageView);

      } catch (Exception e) {

      }
      return convertView;
    }

  }

  /**
   * One pager page. It reads its 1-based page number from the object argument and shows that
   * page's sticker grid, covered by a lock overlay when the page still needs unlocking.
   */
  public static class StickerContainer extends Fragment {

    /**
     * Zero-based page index; StickerOverlayClickListener reads it to choose between the rating and
     * sharing unlock.
     */
    int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
      // The last two arguments ensure LayoutParams are inflated
      // properly.
      View rootView = inflater.inflate(R.layout.stickers_pager_adapter, container, false);
      GridView gridView = rootView.findViewById(R.id.gridView_stickerviewadapter);
      final RelativeLayout layout = rootView.findViewById(R.id.imageView_layout_sticker);
      Bundle args = getArguments();
      // Example: object 3 gives page 2, which falls in the range that needs rated.
      page = args.getInt("object") - 1;
      // Pages 0 and 1 are always open, 2 to 5 need rated, and 6 and above need shared. The grid is
      // filled in every case, and the overlay only sits on top of it.
      if (page < 2) {
        overlayVisible = false;
        layout.setVisibility(View.INVISIBLE);
        setupGrid(gridView);
      } else if (page < 6) {
        if (rated) {
          overlayVisible = false;
          layout.setVisibility(View.INVISIBLE);
          setupGrid(gridView);
        } else {
          setupGrid(gridView);
          layout.setVisibility(View.VISIBLE);
          overlayVisible = true;
        }
      } else {
        if (shared) {
          overlayVisible = false;
          layout.setVisibility(View.INVISIBLE);
          setupGrid(gridView);
        } else {
          setupGrid(gridView);
          layout.setVisibility(View.VISIBLE);
          overlayVisible = true;
        }
      }

      // This settles the final state as VISIBLE or GONE, so the INVISIBLE set above never remains.
      if (overlayVisible) {
        layout.setVisibility(View.VISIBLE);
      } else {
        layout.setVisibility(View.GONE);
      }
      // The listener is attached even when the overlay is gone; a view that is GONE receives no
      // taps.
      layout.setOnClickListener(new StickerOverlayClickListener(this, layout));


      return rootView;
    }

    /**
     * Looks up details[pageTitles[page]] in the index, prefixes each name with stickers/<title>/,
     * and sets an adapter over the result. Example: title Love with names a.png and b.png gives
     * stickers/Love/a.png and stickers/Love/b.png. When the index is not loaded or the lookup
     * fails, the grid gets a null adapter and shows nothing.
     */
    private void setupGrid(GridView gridView) {
      Bundle args = getArguments();
      page = args.getInt("object") - 1;
      ImageAdapter adapter = null;
      if (stickerJson != null) {
        try {
          org.json.JSONArray jsonArray = stickerJson.getJSONObject("details").getJSONArray("" + pageTitles[page]);
          String[] names = new String[jsonArray.length()];
          for (int i = 0; i < jsonArray.length(); i++) {
            names[i] = jsonArray.getString(i);
            Log.d("" + pageTitles[page], "" + names[i]);
          }
          for (int i = 0; i < names.length; i++) {
            names[i] = "stickers/" + pageTitles[page] + "/" + names[i];
          }

          TagArray tagArray = new TagArray(names, "cloud");
          adapter = new ImageAdapter(activity, tagArray);

        } catch (org.json.JSONException ex) {
          ex.printStackTrace();
          if (page == 3) Toast.makeText(activity, ex.getMessage() + "", Toast.LENGTH_LONG).show();
        }
      } else {
        Toast.makeText(activity, "Json NUll", Toast.LENGTH_LONG).show();
      }

      gridView.setAdapter(adapter);
      gridView.setOnItemClickListener(itemClickListener);
    }
  }

  /**
   * Creates a fresh StickerContainer for each position, with the position's 1-based number in the
   * object argument. Titles and count come from the statics set by loadStickers.
   */
  public static class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return pageTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
      StickerContainer container = new StickerContainer();
      Bundle args = new Bundle();
      args.putInt("object", position + 1);
      container.setArguments(args);
      return container;
    }

    @Override
    public int getCount() {
      // pageCount starts at 20, but setupPager runs only after loadStickers has set it to the
      // title count.
      return pageCount;
    }

    /**
     * Pages already built are rebuilt on notifyDataSetChanged, so an unlock also opens the locked
     * pages built beside the current one.
     */
    @Override
    public int getItemPosition(Object object) {
      return POSITION_NONE;
    }
  }
}
