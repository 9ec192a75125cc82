/*
 * Looks up the tapped item through the adapter and position held by ItemClickListener. It then
 * starts VideoViewActivity from the adapter's context, passing the item's videos value, its mp3 id
 * and an "Activity" extra of "All_Video".
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

// Opens the chosen video once the interstitial ad is dismissed
class AdVideoOpener implements InterstitialAdManager.InterstitialAdListener {

    final ItemClickListener clickListener;

    AdVideoOpener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public void onAdClosed() {
        // The lookup happens when the ad closes, not at tap time, so the adapter's list must still
        // hold an item at this position.
        VideoItem item = this.clickListener.adapter.videos.get(this.clickListener.position);

        Intent intent = new Intent(this.clickListener.adapter.context, VideoViewActivity.class);
        intent.putExtra("Activity", "All_Video");
        intent.putExtra("video", item.getVideos());
        intent.putExtra("mp3_id", item.getMp3Id());
        this.clickListener.adapter.context.startActivity(intent);
    }

}
