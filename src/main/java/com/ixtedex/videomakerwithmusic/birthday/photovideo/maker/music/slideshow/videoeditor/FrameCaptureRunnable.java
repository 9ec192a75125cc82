package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

/**
 * Saves one export frame under the next number, then captures again in 100 ms: ten frames a
 * second, the rate ffmpeg reads them at.
 */
class FrameCaptureRunnable implements Runnable {
    final PreviewActivity.FrameCaptureTask task;

    FrameCaptureRunnable(PreviewActivity.FrameCaptureTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.updateProgress();
        PreviewActivity.nextProgress();
        task.activity.slideHandler.postDelayed(task.activity.frameCaptureThread, 100);
    }
}
