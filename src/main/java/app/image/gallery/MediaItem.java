package app.image.gallery;

/**
 * One album (bucket id, bucket name, cover photo path) or one photo (id, file name, path).
 */
public class MediaItem {
    private final long id;
    private final String name;
    private final String path;

    public MediaItem(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
