/*
 * Shows a grid of suit thumbnails stored in Firebase Storage. The list of suit paths comes from
 * "suits/suit.txt", which is downloaded to a temporary file and parsed by loadSuits. The parsed
 * list is kept in a static field, so later instances fill the grid from it without fetching again.
 * The selection listener, host activity and storage reference are also static, and they are set by
 * newInstance, onCreate and the first fetch respectively. Each grid cell loads its image from
 * storage through ImageLoader.
 */
package com.velrenix.salwarkameez.suit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.firebase.image.FirebaseStorageLoaderFactory;
import app.imageloader.ImageLoader;

import com.velrenix.salwarkameez.R;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.elrivik.StickerFragment;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuitFragment extends Fragment {

    final static String TAG = StickerFragment.class.getSimpleName();
    /**
     * Set by newInstance before the fragment exists, and shared by every instance.
     */
    static SuitSelectListener listener;
    /**
     * Host activity
     */
    static Activity activity;
    /**
     * Set only in fetchSuitsFromFirebase. The adapter's getView resolves every thumbnail against
     * it, so a fetch must have run at least once.
     */
    public static StorageReference storageRef;
    /**
     * List of suits
     */
    private static String[] suits;
    /**
     * Grid view
     */
    private GridView gridView;

    //Google Storage Reference
    private FirebaseStorage storage = FirebaseStorage.getInstance();

    public static Fragment newInstance(SuitSelectListener suitSelectListener) {
        listener = suitSelectListener;
        return new SuitFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }


    @Override
    public void onResume() {
        // onCreateView has run by this point, so gridView is set whether the grid is filled from
        // the cache or later from loadSuits.
        if (suits != null && suits.length > 0) {
            populateGrid();
        } else {
            fetchSuitsFromFirebase();
        }
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the fragment layout
        View view = inflater.inflate(R.layout.suit_fragment, container, false);
        // save grid view to global reference
        gridView = view.findViewById(R.id.gridview_suitfrag);
        //back button listener
        RelativeLayout back = view.findViewById(R.id.cross_rl_suitfrag);
        back.setOnClickListener(new EditorBackClickListener(this));
        //done button click listener
        RelativeLayout done = view.findViewById(R.id.done_rl_suitfrag);
        done.setOnClickListener(new EditorBackPressListener(this));

        return view;
    }

    /**
     * Creates the grid adapter with given feed items and sets click listener
     */
    private void populateGrid() {
        gridView.setAdapter(new ImageAdapter(activity, suits));
        gridView.setOnItemClickListener(new FragmentImageClickListener(this));
    }

    /**
     * read list of suits from firebase storage
     */
    private void fetchSuitsFromFirebase() {

        // Get a reference to the storage root
        storageRef = storage.getReferenceFromUrl(getString(R.string.firebase_url));
        StorageReference textRef = storageRef.child("suits/suit.txt");
        try {

            final StringBuilder builder = new StringBuilder();

            // The temporary file is passed to both listeners, so the success and failure paths can
            // each deal with it.
            final File localFile = File.createTempFile("suit", "txt");

            FileDownloadTask fileDownloadTask = textRef.getFile(localFile);

            fileDownloadTask.addOnSuccessListener(new FileReadSuccessListener(this, localFile, builder));
            fileDownloadTask.addOnFailureListener(new StorageFailureListener(this, localFile));


        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "SuitFragment.readFirebaseStorage IOException" + e.getMessage());
        }
    }

    /**
     * Expects JSON shaped like {"status":true,"suits":["a.png"]}, which yields suits =
     * ["suits/a.png"]. When status is false, neither the cache nor the grid changes. A malformed
     * body or a missing key raises a JSONException, which is only printed.
     */
    void loadSuits(String serResp) {
        //manual json population
        try {
            JSONObject jsonObj = new JSONObject(serResp);
            boolean status = jsonObj.getBoolean("status");

            if (status == true) {
                // Getting JSON Array node
                JSONArray suitsJson = jsonObj.getJSONArray("suits");

                suits = new String[suitsJson.length()];
                for (int i = 0; i < suits.length; i++) {
                    String value = suitsJson.getString(i);
                    suits[i] = "suits/"+ value;
                }
                populateGrid();
            }

        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    public interface SuitSelectListener {
        void onSuitSelected(String suitUrl);
    }

    /**
     * Static, so it takes the host context as a parameter, but it also reads the outer static
     * activity and storageRef directly.
     */
    public static class ImageAdapter extends BaseAdapter {

        private Context context;
        private final LayoutInflater inflater;

        String[] suitPaths;

        public ImageAdapter(Context context, String[] suitPaths) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.suitPaths = suitPaths;

        }


        public String getSuitPath(int position) {
            return suitPaths[position];
        }

        @Override
        public int getCount() {
            return suitPaths.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the path; callers use getSuitPath to get the
            // storage path.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View item = convertView;
            if (item == null) {
                item = inflater.inflate(R.layout.suit_fragment_row, null);
            }

            ImageView imageView = (ImageView) item
                    .findViewById(R.id.imageview_suit_frag_row);

            try {
                // Each path is resolved as a child of the shared storage root. Any exception while
                // starting the load is caught and ignored, and the row is still returned.
                StorageReference imgRef = storageRef.child("" + suitPaths[position]);
                ImageLoader
                        .with(activity)
                        .using(new FirebaseStorageLoaderFactory())
                        .load(imgRef)
                        .into(imageView);
            } catch (Exception e) {

            }
            return item;
        }
    }
}
