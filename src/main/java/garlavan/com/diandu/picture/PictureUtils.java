/*
 * Wraps the PictureSelector library for picking images from the gallery or camera, and adds a few
 * file helpers. Both chooseImage overloads build their request through model, which sets Glide as
 * the loader, adds a camera entry and picks single or multiple mode from the limit. Results come
 * back to the calling Activity or Fragment under requestCode. The other methods turn a content URI
 * into a file path, read the current locale and save a bitmap as JPEG.
 */
package garlavan.com.diandu.picture;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * 选择图片、取路径、压缩
 */
public class PictureUtils {

    /**
     * The Fragment overload uses this as its total limit and subtracts the count already chosen.
     */
    private static final int MAX = 5;

    /**
     * num 张（头像为 1）
     */
    public void chooseImage(Activity activity, int requestCode, boolean compress, int num) {
        // num is used directly as the limit, so 1 gives single-selection mode.
        model(PictureSelector.create(activity), compress, num).forResult(requestCode);
    }

    /**
     * num 为已选的张数，最多 5 张
     */
    public void chooseImage(Fragment fragment, int requestCode, boolean compress, int num) {
        // Example: with 2 already chosen, 5 - 2 = 3 more can be picked. With 4 chosen the limit is
        // 1, which switches to single mode.
        model(PictureSelector.create(fragment), compress, MAX - num).forResult(requestCode);
    }

    private PictureSelectionModel model(PictureSelector selector, boolean compress, int max) {
        // Only a limit of exactly 1 selects SINGLE mode; any other value gives MULTIPLE.
        return selector.openGallery(PictureMimeType.ofImage())
                .imageEngine(GLIDE)
                .maxSelectNum(max)
                .selectionMode(max == 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .isCamera(true)
                .isCompress(compress);
    }

    public String getFilePathFromContentUri(Context context, Uri uri, ContentResolver contentResolver) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor on every exit, including the early return, and the
        // null check covers a provider that returns no cursor.
        try (Cursor cursor = contentResolver.query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri.getPath();
    }

    public Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /**
     * 质量压缩到 80 存入 file
     */
    public void qualityCompress(Bitmap bitmap, File file) {
        // Creates any missing parent directories before the stream is opened. mkdirs also returns
        // false when they already exist, so its result is not checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 80 out of 100. JPEG has no alpha channel, so transparent pixels are
            // not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            // The error is only printed and is not rethrown, so the caller gets no signal that the
            // file was not written.
            e.printStackTrace();
        }
    }

    /**
     * Glide adapter handed to the picker. Three of its four methods just load the URL straight
     * into the ImageView.
     */
    private static final ImageEngine GLIDE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // The image is loaded as a Bitmap so that setResource can send it to either the
            // long-image view or the plain ImageView. The callback drives the picker's loading
            // indicator.
            Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    if (callback != null) callback.onShowLoading();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // The indicator is hidden on failure as well as on success, so it does not
                    // stay up after an error.
                    super.onLoadFailed(errorDrawable);
                    if (callback != null) callback.onHideLoading();
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    super.onResourceReady(resource, transition);
                    if (callback != null) callback.onHideLoading();
                }

                @Override
                protected void setResource(Bitmap resource) {
                    // The long-image view takes the bitmap only when it exists and is visible.
                    // Otherwise the bitmap, which may be null when the target is cleared, goes to
                    // the plain ImageView.
                    if (resource != null && longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
                        longImageView.setImage(ImageSource.cachedBitmap(resource));
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                }
            });
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    };
}
