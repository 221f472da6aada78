/*
 * Bitmap helpers plus a runner that shows a progress dialog while a task runs on a background
 * thread. The flip and rotate helpers build a Matrix and let Bitmap.createBitmap produce a
 * transformed copy, while scaleAndCrop either centers a small source on a new canvas or scales and
 * center-crops it. runWithProgress hands a ProgressTask to a new thread, and the task follows the
 * activity's lifecycle to show, hide and finally dismiss the dialog through a Handler.
 */
package app.jalradex.visitingcardcreator.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Surface;

import java.io.Closeable;

public class ImageUtils {

    /**
     * Ignores null and swallows any Throwable from close, so it can sit in finally blocks.
     */
    public static void closeQuietly(final Closeable in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (final Throwable ignored) {
        }
    }

    public static Bitmap flipHorizontal(Bitmap src) {
        Matrix matrix = new Matrix();
        // Mirrors across the vertical axis; createBitmap shifts the mirrored result back into
        // positive coordinates, so the size is unchanged.
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    public static Bitmap flipVertical(Bitmap src) {
        Matrix matrix = new Matrix();
        matrix.preScale(1.0f, -1.0f);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }

    public static Bitmap rotateBitmap(Bitmap src, float degree) {
        Matrix matrix = new Matrix();
        // createBitmap sizes the output to the rotated bounds, e.g. a 100x50 source rotated by 90
        // gives 50x100.
        matrix.postRotate(degree);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Makes a {@link ProgressDialog} to run on the UI but (obviously) the given task to run outside
     * the UI thread. The dialog will automatically dismiss on end.
     *
     * @param activity to run this dialog
     * @param title    of the dialog
     * @param message  to display in the dialog
     * @param run      to run
     */
    public static void runWithProgress(
            final LifecycleActivity activity,
            final String title,
            final String message,
            final Runnable run,
            final Handler handler
    ) {
        // The dialog is created on the calling thread before the worker starts, and the handler
        // later dismisses it, so the handler should belong to the thread that created the dialog.
        new Thread(new ProgressTask(
                activity,
                run,
                ProgressDialog.show(activity, title, message, true, false),
                handler
        )).start();
    }

    public static Bitmap scaleAndCrop(
            Matrix matrix,
            Bitmap src,
            int dstWidth,
            int dstHeight,
            boolean onlyDecrease) {
        // First, scale bitmap to cover the destination width/height if necessary.
        int widthDiff = src.getWidth() - dstWidth;
        int heightDiff = src.getHeight() - dstHeight;
        // Source smaller on either side with scaling allowed: place it unscaled and centered. For
        // src 80x120 and dst 100x100, xPad=0 and yPad=10 take source rows 10..110, and lPad=10
        // draws them into x 10..90; uncovered pixels of the new ARGB_8888 bitmap stay transparent.
        if (!onlyDecrease && (widthDiff < 0 || heightDiff < 0)) {
            int xPad = Math.max(0, widthDiff / 2);
            int yPad = Math.max(0, heightDiff / 2);
            Bitmap b = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            Rect t = new Rect(
                    xPad, yPad,
                    xPad + Math.min(dstWidth, src.getWidth()),
                    yPad + Math.min(dstHeight, src.getHeight())
            );
            int lPad = (dstWidth - t.width()) / 2;
            int tPad = (dstHeight - t.height()) / 2;
            c.drawBitmap(src, t, new Rect(
                    lPad, tPad,
                    dstWidth - lPad, dstHeight - tPad), null);
            return b;
        }
        // Source relatively wider: match heights and let the width overflow; otherwise match
        // widths. For src 400x200 and dst 100x100, scale is 0.5, giving 200x100, and the crop
        // starts at x=50.
        if (src.getWidth() / (float) src.getHeight()
                > dstWidth / (float) dstHeight) {
            float scale = dstHeight / (float) src.getHeight();
            // Scales from 0.9 to 1.0 are skipped and the source is cropped directly, e.g. 105x105
            // to 100x100 (scale about 0.952) crops from x=2, y=2; otherwise the caller's matrix is
            // overwritten with the new scale.
            if (!(scale >= 0.9f && scale <= 1.0f)) {
                matrix.setScale(scale, scale);
            } else {
                matrix = null;
            }
        } else {
            float scale = dstWidth / (float) src.getWidth();
            if (!(scale >= 0.9f && scale <= 1.0f)) {
                matrix.setScale(scale, scale);
            } else {
                matrix = null;
            }
        }
        Bitmap scaled = src;
        if (matrix != null) {
            scaled = Bitmap.createBitmap(
                    src,
                    0, 0,
                    src.getWidth(), src.getHeight(),
                    matrix, true
            );
        }
        // Second, crop bitmap and delete old bitmap if necessary.
        Bitmap out = Bitmap.createBitmap(
                scaled,
                Math.max(0, scaled.getWidth() - dstWidth) / 2,
                Math.max(0, scaled.getHeight() - dstHeight) / 2,
                dstWidth,
                dstHeight
        );
        // createBitmap can hand back its input unchanged, so the intermediate is recycled only
        // when it is neither the source nor the result.
        if (scaled != src && scaled != out) {
            scaled.recycle();
        }
        return out;
    }

    /**
     * Runs on the worker thread and listens to the activity's lifecycle so the dialog follows it:
     * shown on start, hidden on stop, dismissed on finish or when the work ends.
     */
    private static class ProgressTask
            extends LifecycleActivity.LifecycleAdapter
            implements Runnable {

        private final ProgressDialog progressDialog;
        private final Runnable work;
        private final Handler handler;
        private final LifecycleActivity context;
        /**
         * A single instance is kept so removeCallbacks can find the exact Runnable that run
         * posted.
         */
        private final Runnable dismissAction;

        public ProgressTask(LifecycleActivity context, Runnable work, ProgressDialog progressDialog, Handler handler) {
            super();
            this.dismissAction = new DismissRunnable();
            this.context = context;
            this.progressDialog = progressDialog;
            this.work = work;
            this.context.addLifecycleListener(this);
            this.handler = handler;
        }

        @Override
        public void onStart(LifecycleActivity activity) {
            this.progressDialog.show();
        }

        @Override
        public void onStop(LifecycleActivity activity) {
            this.progressDialog.hide();
        }

        @Override
        public void onFinish(LifecycleActivity activity) {
            // Dismisses at once when the activity finishes and drops any dismiss already posted
            // but not yet run.
            this.dismissAction.run();
            this.handler.removeCallbacks(this.dismissAction);
        }

        @Override
        public void run() {
            try {
                work.run();
            } finally {
                // Posted in finally so the dialog is dismissed even when the work throws.
                this.handler.post(this.dismissAction);
            }
        }

        class DismissRunnable
                implements Runnable {

            @Override
            public void run() {
                // Unregisters first so later lifecycle events no longer touch the dialog; dismiss
                // is skipped when the dialog has no window.
                ProgressTask.this.context.removeLifecycleListener(ProgressTask.this);
                if (progressDialog.getWindow() != null) {
                    progressDialog.dismiss();
                }
            }

        }
    }
}
