package app.firebase.image;

import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

import app.imageloader.ImageLoader;

/**
 * Lets ImageLoader load images straight from Firebase Storage references.
 */
public class FirebaseStorageLoaderFactory implements ImageLoader.LoaderFactory<StorageReference> {
    /** Larger objects fail to load. */
    private static final long MAX_BYTES = 5 * 1024 * 1024;

    @Override
    public Task<byte[]> fetch(StorageReference reference) {
        return reference.getBytes(MAX_BYTES);
    }
}
