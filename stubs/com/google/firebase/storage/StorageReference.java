// Stand-in for Firebase Storage: reads objects from a local folder.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * A path in the bucket. Downloads run on a background thread; the tasks complete there and their
 * listeners run on the main thread.
 */
public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path.replaceAll("^/+|/+$", "");
    }

    public StorageReference child(String childPath) {
        return new StorageReference(path + "/" + childPath);
    }

    /**
     * Copies the object into the local file.
     */
    public FileDownloadTask getFile(final File local) {
        final TaskCompletionSource<FileDownloadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Files.copy(object().toPath(), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    source.setResult(new FileDownloadTask.TaskSnapshot());
                } catch (IOException e) {
                    source.setException(e);
                }
            }
        }).start();
        return new FileDownloadTask(source.getTask());
    }

    /**
     * Reads the whole object; one larger than maxDownloadSizeBytes fails.
     */
    public Task<byte[]> getBytes(final long maxDownloadSizeBytes) {
        final TaskCompletionSource<byte[]> source = new TaskCompletionSource<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = object();
                    if (file.length() > maxDownloadSizeBytes) {
                        throw new IOException("The maximum allowed buffer size was exceeded.");
                    }
                    source.setResult(Files.readAllBytes(file.toPath()));
                } catch (IOException e) {
                    source.setException(e);
                }
            }
        }).start();
        return source.getTask();
    }

    private File object() throws FileNotFoundException {
        File file = new File(FirebaseStorage.root(), path);
        if (!file.isFile()) {
            throw new FileNotFoundException("Object does not exist at location.");
        }
        return file;
    }
}
