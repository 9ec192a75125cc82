/*
 * Opens the edit screen for the captured row after the user earns the rewarded ad's reward, then
 * finishes the current screen, using the same intent as the interstitial path.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder;

import android.app.Activity;
import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;

class EditRewardedListener implements RewardedAdManager.RewardedAdListener {
    final EditClickListener clickListener;

    EditRewardedListener(EditClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onRewardEarned() {
        // This static flag is shared with the list screen and is set before the next screen
        // starts.
        Birthday_list_Activity.editMode = true;

        Intent editIntent = new Intent(clickListener.adapter.context, AddBirthDetailActivity.class);
        // The extra keys match the interstitial path exactly, so a change to one must be made in
        // the other as well.
        editIntent.putExtra("ID", clickListener.id);
        editIntent.putExtra("IMG", clickListener.imagePath);
        editIntent.putExtra("NAME", clickListener.name);
        editIntent.putExtra("BDATE", clickListener.birthDate);
        editIntent.putExtra("REMD", clickListener.reminder);
        editIntent.putExtra("SDATE", clickListener.startDate);
        editIntent.putExtra("SELAPSE", clickListener.elapsedDays);
        // finish follows the launch and needs the adapter's context to be an Activity.
        clickListener.adapter.context.startActivity(editIntent);
        ((Activity) (clickListener.adapter.context)).finish();
    }
}
