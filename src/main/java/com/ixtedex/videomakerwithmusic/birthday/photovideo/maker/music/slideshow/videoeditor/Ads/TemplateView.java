/*
 * Hosts an AdMob native ad in a layout inflated from gnt_template_view. The constructor builds the
 * view tree once. setNativeAd then fills in the headline and hands the ad to the layout's
 * UnifiedNativeAdView.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

/** Shows an AdMob native ad in its template (gnt_template_view): the ad's headline. */
public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The two-argument inflate attaches the layout to this FrameLayout, so the findViewById
        // calls below search it.
        LayoutInflater.from(context).inflate(R.layout.gnt_template_view, this);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        UnifiedNativeAdView adView = findViewById(R.id.native_ad_view);
        TextView headline = findViewById(R.id.primary);
        headline.setText(nativeAd.getHeadline());
        // The headline view is registered before setNativeAd, so the ad view already knows its
        // asset views when the ad is attached.
        adView.setHeadlineView(headline);
        adView.setNativeAd(nativeAd);
    }
}
