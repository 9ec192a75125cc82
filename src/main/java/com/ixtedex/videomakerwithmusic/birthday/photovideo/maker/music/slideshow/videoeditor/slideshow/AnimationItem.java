package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.slideshow;

/** One entry of the animation list: its icon and the name PreviewActivity.playAnimation matches. */
public class AnimationItem {
    private final int drawableRes;
    private final String name;

    public AnimationItem(int drawableRes, String name) {
        this.drawableRes = drawableRes;
        this.name = name;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public String getName() {
        return name;
    }
}
