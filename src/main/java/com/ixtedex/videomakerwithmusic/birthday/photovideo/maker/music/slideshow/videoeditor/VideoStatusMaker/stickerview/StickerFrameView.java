package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * What the two sticker views share: a box placed in its parent that the finger moves, scales
 * (bottom-right handle), rotates (top-right handle) or removes (top-left handle). While selected
 * it draws a border with these handles. Touching the box reports onTouchDown and selects it.
 */
abstract class StickerFrameView extends View {
    private static final int MOVE = 0, SCALE = 1, ROTATE = 2;
    ImageStickerView.StickerTouchListener listener;
    private boolean borderVisible;
    private int mode;
    private final float handle;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] parentOnScreen = new int[2];
    private float lastX, lastY, centerX, centerY, downDistance, downAngle, downRotation;
    private int downWidth, downHeight;

    StickerFrameView(Context context) {
        super(context);
        handle = DimensionUtils.dpToPx(context, 24);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DimensionUtils.dpToPx(context, 1));
        borderPaint.setColor(Color.WHITE);
    }

    /** Draws the sticker's picture or text into the box inside the handles. */
    abstract void drawContent(Canvas canvas, RectF box);

    /** Called when a move, scale or rotation has ended. */
    void onStickerChanged() {
    }

    /** Called after the delete handle has removed the sticker from its parent. */
    void onRemoved() {
    }

    void place(float x, float y, int width, int height, float rotation) {
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        setX(x);
        setY(y);
        setRotation(rotation);
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = handle / 2;
        RectF box = new RectF(h, h, getWidth() - h, getHeight() - h);
        drawContent(canvas, box);
        if (borderVisible) {
            canvas.drawRect(box, borderPaint);
            drawHandle(canvas, box.left, box.top, 0xFFE53935);
            drawHandle(canvas, box.right, box.top, 0xFF1E88E5);
            drawHandle(canvas, box.right, box.bottom, 0xFF43A047);
        }
    }

    private void drawHandle(Canvas canvas, float x, float y, int color) {
        handlePaint.setColor(color);
        canvas.drawCircle(x, y, handle / 2, handlePaint);
    }

    private boolean near(MotionEvent event, float x, float y) {
        return Math.abs(event.getX() - x) < handle && Math.abs(event.getY() - y) < handle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ((View) getParent()).getLocationOnScreen(parentOnScreen);
        float x = event.getRawX() - parentOnScreen[0];
        float y = event.getRawY() - parentOnScreen[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float h = handle / 2;
                centerX = getX() + getWidth() / 2f;
                centerY = getY() + getHeight() / 2f;
                if (borderVisible && near(event, h, h)) {
                    ((ViewGroup) getParent()).removeView(this);
                    onRemoved();
                    return true;
                }
                if (borderVisible && near(event, getWidth() - h, getHeight() - h)) {
                    mode = SCALE;
                    downDistance = (float) Math.hypot(x - centerX, y - centerY);
                    downWidth = getWidth();
                    downHeight = getHeight();
                    if (listener != null) listener.onScaleDown(this);
                } else if (borderVisible && near(event, getWidth() - h, h)) {
                    mode = ROTATE;
                    downAngle = angle(x, y);
                    downRotation = getRotation();
                    if (listener != null) listener.onRotateDown(this);
                } else {
                    mode = MOVE;
                    if (listener != null) listener.onTouchDown(this);
                    setBorderVisibility(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == SCALE) {
                    float ratio = (float) Math.hypot(x - centerX, y - centerY) / Math.max(1, downDistance);
                    int width = Math.max((int) (2 * handle), (int) (downWidth * ratio));
                    int height = Math.max((int) (2 * handle), (int) (downHeight * ratio));
                    getLayoutParams().width = width;
                    getLayoutParams().height = height;
                    setX(centerX - width / 2f);
                    setY(centerY - height / 2f);
                    requestLayout();
                    if (listener != null) listener.onScaleMove(this);
                } else if (mode == ROTATE) {
                    setRotation(downRotation + angle(x, y) - downAngle);
                    if (listener != null) listener.onRotateMove(this);
                } else {
                    setX(getX() + x - lastX);
                    setY(getY() + y - lastY);
                    if (listener != null) listener.onTouchMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    if (mode == SCALE) listener.onScaleUp(this);
                    else if (mode == ROTATE) listener.onRotateUp(this);
                    else listener.onTouchUp(this);
                }
                onStickerChanged();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }
}
