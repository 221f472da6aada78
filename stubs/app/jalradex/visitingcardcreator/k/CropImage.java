/*
 * Stand-in for the image-crop library that emoji.ImagePicker starts (extras image-path, scale,
 * aspectX, aspectY), which is not served here: it crops the centre to the asked aspect and
 * returns at once, with no screen of its own.
 */
package app.jalradex.visitingcardcreator.k;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.jalradex.visitingcardcreator.classes.BitmapHolder;

/**
 * Crop screen started by emoji.ImagePicker with the extras "image-path", "aspectX", "aspectY":
 * takes the bitmap the editor has just posted as a sticky BitmapHolder (or, without one, the image
 * at image-path), cuts the largest centred area of the requested aspect, writes it back
 * to image-path and returns RESULT_OK with a non-null intent, which the editors' request-3/4
 * branches read back from that file.
 */
public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String path = in.getStringExtra("image-path");
        int ax = in.getIntExtra("aspectX", 1), ay = in.getIntExtra("aspectY", 1);
        Bitmap src = null;
        BitmapHolder holder = EventBus.getDefault().getStickyEvent(BitmapHolder.class);
        if (holder != null) src = holder.getBitmap();
        if (src == null && path != null) {
            // Through a buffered stream rather than decodeFile: same result, no file-descriptor path.
            try (InputStream is = new BufferedInputStream(new FileInputStream(path))) {
                src = BitmapFactory.decodeStream(is);
            } catch (Exception ignored) {
            }
        }
        if (src == null || path == null || ax <= 0 || ay <= 0) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int w = src.getWidth(), h = src.getHeight();
        int cw = Math.min(w, h * ax / ay), ch = Math.min(h, w * ay / ax);
        Bitmap out = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        try (FileOutputStream fos = new FileOutputStream(path)) {
            out.compress(Bitmap.CompressFormat.PNG, 100, fos);
            setResult(RESULT_OK, new Intent().putExtra("image-path", path));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
