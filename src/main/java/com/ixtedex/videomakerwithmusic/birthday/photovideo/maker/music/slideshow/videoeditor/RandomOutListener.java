package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Listens to the out-animation on the back image; the slideshow's next step is posted elsewhere. */
class RandomOutListener extends AnimatorListenerAdapter {
    RandomOutListener(Animator.AnimatorListener owner) {
    }
}
