/*
 * Builds one full-page ImageView for each pager position and maps the position to a real banner
 * with a modulo, so the looped count that AdsAdapter reports wraps around the real list. An
 * Integer item is used as a drawable id. Any other item is treated as a URL string and loaded over
 * the default banner. A tap sends the real index to the AdsPlayer that holds the pages.
 * instantiateItem adds each view and destroyItem removes it, and the view itself serves as the
 * page key.
 */
package com.veltezo.finance.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veltezo.finance.R;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.view.AdsPlayer;

import java.util.List;

/**
 * Banners of an AdsPlayer, one image per item: an image URL (String) or a drawable id (Integer).
 * A tap on a banner goes to the player's callback.
 */
public class BannerPagerAdapter<T> extends AdsAdapter {

    /** Image type that crops the picture to fill the page; any other type stretches it. */
    private static final int TYPE_CROP = 2;

    private final Context context;
    private final List<T> images;
    /**
     * TYPE_CROP gives CENTER_CROP; the default of 1 used by the shorter constructors, like any
     * other value, gives FIT_XY.
     */
    private final int imageType;

    public BannerPagerAdapter(Context context, List<T> images) {
        this(context, images, 1);
    }

    public BannerPagerAdapter(Context context, List<T> images, int imageType) {
        this.context = context;
        this.images = images;
        this.imageType = imageType;
    }

    /**
     * getActivity() is read once here, so the fragment must already be attached to an activity
     * when the adapter is built.
     */
    public BannerPagerAdapter(Fragment fragment, List<T> images) {
        this(fragment.getActivity(), images, 1);
    }

    public BannerPagerAdapter(Fragment fragment, List<T> images, int imageType) {
        this(fragment.getActivity(), images, imageType);
    }

    @Override
    public int getRealCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Example: with 3 banners getCount is 600, and position 301 gives index 301 % 3 = 1, the
        // second banner.
        final int index = position % getRealCount();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(imageType == TYPE_CROP ? ImageView.ScaleType.CENTER_CROP
                : ImageView.ScaleType.FIT_XY);
        T image = images.get(index);
        if (image instanceof Integer) {
            imageView.setImageResource((Integer) image);
        } else {
            // The default is set first so it shows while the URL loads, and it stays for a null or
            // empty item.
            imageView.setImageResource(R.drawable.gb_views_banner_default);
            if (image != null && image.toString().length() > 0) {
                CommonUtils.loadImage(imageView, image.toString(), R.drawable.gb_views_banner_default,
                        R.drawable.gb_views_banner_default);
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is forwarded only when the container is an AdsPlayer; in any other
                // container it does nothing.
                if (container instanceof AdsPlayer) {
                    ((AdsPlayer) container).performBannerClick(index);
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the key, so identity is the match.
        return view == object;
    }
}
