/*
 * Crops a picture to its centred square and, on confirm, saves the square and hands the saved path
 * back. startActivity is the entry point through which callers pass the source path and their
 * request code.
 */
package com.fenrora.dongdong.ui.activity.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.utils.SaveImage;

/**
 * Crops the image at "IMAGE_PATH" to its centred square (scaled down like SaveImage's copies) and
 * shows it; the confirm button writes the square as a JPEG to the cache dir and returns that
 * file's path as "IMAGE_PATH" with RESULT_OK.
 */
public class ClipImageActivity extends BaseActivity {
    private Bitmap mClipped;

    /**
     * Starts the crop for a result, so the caller's onActivityResult receives the saved path under
     * the given request code.
     */
    public static void startActivity(Activity activity, String imagePath, int requestCode) {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra("IMAGE_PATH", imagePath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void initViewsAndEvents() {
        Bitmap bitmap = SaveImage.decode(getIntent().getStringExtra("IMAGE_PATH"));
        // If the image cannot be decoded, the screen closes at once without setting a result, so
        // the caller sees RESULT_CANCELED.
        if (bitmap == null) {
            showToast(getString(R.string.clip_load_failed));
            finish();
            return;
        }
        // The square's side is the shorter edge, and the offsets centre it. For example, a 400x300
        // image gives side 300, an x offset of (400-300)/2 = 50 and a y offset of 0.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        mClipped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        ((ImageView) findViewById(R.id.clip_img)).setImageBitmap(mClipped);

        findViewById(R.id.clip_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = SaveImage.save(mClipped, 90);
                // A null path means the save failed. The screen then stays open, so confirm can be
                // pressed again.
                if (path == null) {
                    showToast(getString(R.string.clip_save_failed));
                    return;
                }
                Intent data = new Intent();
                data.putExtra("IMAGE_PATH", path);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
