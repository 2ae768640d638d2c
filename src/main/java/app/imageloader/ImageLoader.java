package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import util.image.decode.BitmapDecoder;

/**
 * Loads an image from a remote model (for example a storage reference) into an ImageView:
 * {@code ImageLoader.with(context).using(factory).load(model).into(imageView)}.
 */
public class ImageLoader {

    /**
     * Fetches the encoded image bytes of a model.
     */
    public interface LoaderFactory<T> {
        Task<byte[]> fetch(T model);
    }

    private final int maxSize;

    private ImageLoader(Context context) {
        this.maxSize = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public <T> Request<T> using(LoaderFactory<T> factory) {
        return new Request<>(factory, maxSize);
    }

    /**
     * One load: the bytes are fetched, decoded no wider or taller than the screen width, and set on
     * the view unless the view has been given another request since.
     */
    public static class Request<T> {
        private final LoaderFactory<T> factory;
        private final int maxSize;
        private T model;

        Request(LoaderFactory<T> factory, int maxSize) {
            this.factory = factory;
            this.maxSize = maxSize;
        }

        public Request<T> load(T model) {
            this.model = model;
            return this;
        }

        public void into(final ImageView imageView) {
            imageView.setTag(this);
            imageView.setImageDrawable(null);
            factory.fetch(model).addOnSuccessListener(new OnSuccessListener<byte[]>() {
                @Override
                public void onSuccess(byte[] bytes) {
                    if (imageView.getTag() == Request.this) imageView.setImageBitmap(decode(bytes));
                }
            });
        }

        private Bitmap decode(byte[] bytes) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = BitmapDecoder.fitSampleSize(options.outWidth, options.outHeight, maxSize, maxSize);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
    }
}
