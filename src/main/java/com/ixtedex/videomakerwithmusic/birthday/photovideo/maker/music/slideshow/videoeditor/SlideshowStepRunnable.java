package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

/** Plays the current image of the slideshow with the chosen animation. */
class SlideshowStepRunnable implements Runnable {
    final PreviewActivity.SlideshowStepTask task;

    SlideshowStepRunnable(PreviewActivity.SlideshowStepTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.playAnimation(task.activity.currentAnimation);
    }
}
