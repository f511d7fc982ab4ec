package com.wd.cn;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a native ad as a plain panel with its title and description. The panel takes the ad's
 * clicks, and the close view reports a close click to the ad.
 */
public class NativeRender implements ATNativeAdRenderer<CustomNativeAd> {
    private final Context mContext;
    /**
     * The same list is handed out every time; each render replaces its contents with the new
     * panel.
     */
    private final List<View> mClickView = new ArrayList<>();
    /**
     * Optional; it must be set before renderAdView for the close click to reach the ad.
     */
    private ImageView mCloseView;
    private TextView mTitleView;
    private TextView mDescView;

    public NativeRender(Context context) {
        mContext = context;
    }

    public void setCloseView(ImageView closeView) {
        mCloseView = closeView;
    }

    /**
     * The panel starts no download, so there is no download confirmation to listen for.
     */
    public void setWhetherSettingDownloadConfirmListener(boolean isSetting) {
    }

    public List<View> getClickView() {
        return mClickView;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // Views are built with the context given to the constructor, not with the context
        // argument.
        LinearLayout panel = new LinearLayout(mContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // 10 dp in pixels; for example, density 2.0 gives 20 px on every side.
        int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        panel.setPadding(padding, padding, padding, padding);
        mTitleView = new TextView(mContext);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setTextSize(18);
        mDescView = new TextView(mContext);
        mDescView.setTextColor(Color.DKGRAY);
        panel.addView(mTitleView);
        panel.addView(mDescView);
        return panel;
    }

    @Override
    public void renderAdView(View view, final CustomNativeAd ad) {
        // createView must already have run on this renderer, or the text views are still null.
        mTitleView.setText(ad.getTitle());
        mDescView.setText(ad.getDescriptionText());
        mClickView.clear();
        mClickView.add(view);
        if (mCloseView != null) {
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the close view is reported to the ad as a dislike click.
                    ad.notifyAdDislikeClick();
                }
            });
        }
    }
}
