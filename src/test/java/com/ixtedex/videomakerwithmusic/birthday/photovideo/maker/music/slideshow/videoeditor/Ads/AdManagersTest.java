/*
 * Checks that with no ad loaded, the interstitial and rewarded managers both still run the given
 * callback, so a flow that waits on an ad goes on. The count is read right after the two calls, so
 * each callback must have run before its showAd returned.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads;

import static org.junit.Assert.assertEquals;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
    @Test
    public void everyFlowGoesOnWhenNoAdIsLoaded() {
        // the splash prepares an interstitial that never loads here
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        AtomicInteger calls = new AtomicInteger();
        InterstitialAdManager.getInstance().showAd(calls::incrementAndGet);
        RewardedAdManager.getInstance().showAd(calls::incrementAndGet);
        assertEquals(2, calls.get());
    }
}
