// Stand-in for Firebase Cloud Storage's StorageReference: a path in the bucket, stored as the
// local file <java.io.tmpdir>/firebase-storage/<path>, whose download URL is its file: URI.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** Empty, "." and ".." segments are dropped, so a path cannot leave the storage folder. */
    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty() || segment.equals(".") || segment.equals("..")) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(segment);
        }
        return new StorageReference(sb.toString());
    }

    /** Writes the bytes to this path, replacing what was there. */
    public Task<Void> putBytes(byte[] bytes) {
        // Writes on the calling thread; Firebase uploads in the background.
        if (path.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("Cannot upload to the root reference"));
        }
        File file = file();
        synchronized (StorageReference.class) {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                return Tasks.forException(new IOException("Cannot create " + dir));
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            } catch (IOException e) {
                return Tasks.forException(e);
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (path.isEmpty() || !file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        // A file: URI here; Firebase gives an https download URL.
        return Tasks.forResult(Uri.fromFile(file));
    }

    private File file() {
        return new File(System.getProperty("java.io.tmpdir"), "firebase-storage/" + path);
    }
}
