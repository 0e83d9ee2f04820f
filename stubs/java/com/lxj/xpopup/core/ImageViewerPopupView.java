// Stand-in for XPopup (com.lxj.xpopup): full-screen image viewer, a ViewPager of the urls whose
// images the app's XPopupImageLoader loads; a tap closes it, a long press is reported.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerPopupView extends BasePopupView {
    private final List<Object> urls;
    private final int startPosition;
    private final XPopupImageLoader imageLoader;
    private final OnSrcViewUpdateListener srcViewUpdateListener;
    private final OnImageViewerLongPressListener longPressListener;
    private final int bgColor;

    public ImageViewerPopupView(Context context, List<?> urls, int startPosition, XPopupImageLoader imageLoader,
                                OnSrcViewUpdateListener srcViewUpdateListener,
                                OnImageViewerLongPressListener longPressListener, int bgColor) {
        super(context);
        this.urls = new ArrayList<>(urls);
        this.startPosition = startPosition;
        this.imageLoader = imageLoader;
        this.srcViewUpdateListener = srcViewUpdateListener;
        this.longPressListener = longPressListener;
        this.bgColor = bgColor == -1 ? Color.BLACK : bgColor;
    }

    @Override
    protected LayoutParams contentLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onCreate() {
        ViewPager pager = new ViewPager(getContext());
        pager.setBackgroundColor(bgColor);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A plain ImageView, so pinch zoom is not available, unlike the zoomable photo
                // views in XPopup's viewer.
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (imageLoader != null) imageLoader.loadImage(position, urls.get(position), image);
                image.setOnClickListener(v -> dismiss());
                image.setOnLongClickListener(v -> {
                    if (longPressListener != null) longPressListener.onLongPressed(ImageViewerPopupView.this, position);
                    return longPressListener != null;
                });
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (srcViewUpdateListener != null) srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, position);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(startPosition, urls.size() - 1)), false);
        contentContainer.addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
