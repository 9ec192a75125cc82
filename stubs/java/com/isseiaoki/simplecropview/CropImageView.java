// Stand-in for com.isseiaoki:simplecropview (not served): shows the picture; getCroppedBitmap()
// cuts the largest centred square out of it (in CIRCLE mode, outside the circle stays transparent).
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    /**
     * The library has more modes than these two.
     */
    public enum CropMode { SQUARE, CIRCLE }

    private CropMode cropMode = CropMode.SQUARE;
    private Bitmap bitmap;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
    }

    /**
     * Crops a fixed centred square, whereas the library crops the frame the user has moved and
     * resized on screen.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        if (cropMode != CropMode.CIRCLE) {
            return cut;
        }
        Bitmap round = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(round);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cut, 0, 0, paint);
        return round;
    }
}
