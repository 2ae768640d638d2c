// Stand-in for Firebase Storage: reads objects from a local folder.
package com.google.firebase.storage;

import java.io.File;

/**
 * The storage service. Objects live under the folder named by the system property "storage.dir"
 * (default "stubs/storage"); the bucket name of a gs:// URL is not used.
 */
public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /**
     * "gs://bucket/a/b" gives the reference to path "a/b".
     */
    public StorageReference getReferenceFromUrl(String url) {
        String rest = url.substring(url.indexOf("://") + 3);
        int slash = rest.indexOf('/');
        return new StorageReference(slash < 0 ? "" : rest.substring(slash + 1));
    }

    static File root() {
        return new File(System.getProperty("storage.dir", "stubs/storage"));
    }
}
