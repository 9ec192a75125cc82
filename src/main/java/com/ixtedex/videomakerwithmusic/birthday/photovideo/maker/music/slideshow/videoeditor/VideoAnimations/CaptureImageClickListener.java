/*
 * Handles a tap on one gallery cell. Position 0 launches the camera, which writes into the
 * activity's tempFile. Any other position shows an ad whose callback opens the crop screen for the
 * chosen image. Cell 0 is the camera entry, so cell n maps to items[n-1].
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;

class CaptureImageClickListener implements View.OnClickListener {
    final Birthday_Photo_Picker_Activity.GalleryAdapter owner;
    final int position;

    CaptureImageClickListener(Birthday_Photo_Picker_Activity.GalleryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (position == 0) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // From API 23 upward, a FileProvider content URI with authority packageName +
            // ".provider" is passed; older versions get a plain file URI.
            intent.putExtra("output", Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? FileProvider.getUriForFile(owner.activity, owner.activity.getPackageName() + ".provider", owner.activity.tempFile) : Uri.fromFile(owner.activity.tempFile));
            // Lets the camera app use the URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Request code 300 lets the activity's result callback tell a camera result apart from
            // a crop result, which uses 200.
            owner.activity.startActivityForResult(intent, 300);
            return;
        }
        // Same ad-network switch as the save flow: 0 selects the interstitial, anything else the
        // rewarded ad.
        if (owner.activity.adConfig.getAdNetwork() == 0) {
            InterstitialAdManager.getInstance()
                    .showAd(new CropAfterInterstitialListener(this));
        } else {
            RewardedAdManager.getInstance()
                    .showAd(new CropAfterRewardedListener(this));
        }
    }
}
