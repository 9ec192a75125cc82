// Stand-in for com.loopeer.lib:shadow (not served): the project uses ShadowView only as a
// clickable container, so it is a plain FrameLayout here.
package com.loopeer.shadow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowView extends FrameLayout {
    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
