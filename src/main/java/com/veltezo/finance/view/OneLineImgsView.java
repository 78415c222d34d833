/*
 * Shows a horizontally scrolling row of same-size images built from parallel lists. showImages
 * adds one ImageView per entry of useFuls and loads the path at that index into it. When jumpUrls
 * has a non-empty URL at the same index, it also attaches a click listener that gets this view,
 * bizTypes, the index and that URL. Each call rebuilds the row from scratch and records the
 * Activity passed in.
 */
package com.veltezo.finance.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.common.DensityUtils;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.utils.CommonUtils;

import java.util.List;

/**
 * 横向滚动的一行图片区
 */
public class OneLineImgsView extends HorizontalScrollView {
   /**
    * Set only by showImages, so it is null until the first call.
    */
   Activity activity;
   Context context;

   private int screenWidth;
   private LinearLayout listContainer;

   public OneLineImgsView(Context context) {
      super(context);
      // Attaching the layout here supplies the R.id.container LinearLayout that showImages fills.
      LayoutInflater.from(context).inflate(R.layout.finance_oneline_imgsview, this, true);
      this.context = context;
   }

   public OneLineImgsView(Context context, AttributeSet attrs) {
      super(context, attrs);
      LayoutInflater.from(context).inflate(R.layout.finance_oneline_imgsview, this, true);
      this.context = context;
   }

   public void showImages(String key, List<String> bizTypes, List<String> useFuls, List<String> jumpUrls,
                          Activity activity) {
      // A null list aborts before any view is touched, so a row from an earlier call stays on
      // screen; bizTypes is not checked and goes to each listener as given.
      if (useFuls == null || jumpUrls == null) {
         LogUtils.e("OneLineImgsView", "something is null!!");
         return;
      }
      if (useFuls.size() == 0) {
         LogUtils.e("OneLineImgsView", "size is null!!");
         return;
      }
      this.activity = activity;
      final int size = useFuls.size();
      int padding = DensityUtils.dpToPx(context, 15);
      screenWidth = IApplication.getInstance().getScreenWidth();
      // Each image is 60% of the screen wide and 43% of that tall; a 1080 px screen gives w = 648
      // and h = 278 (648 * 0.43 = 278.64, truncated).
      int w = (int) (screenWidth * 0.6);
      int h = (int) (w * 0.43);
      listContainer = (LinearLayout) findViewById(R.id.container);
      // Clearing first makes a repeated call replace the row rather than append to it.
      listContainer.removeAllViews();
      for (int i = 0; i < size; i++) {
         ImageView imageV = new ImageView(context);
         // The id 1000 + i lets the second loop find each image again; addView gives the view
         // default LinearLayout params, which the cast below relies on.
         imageV.setId(i + 1000);
         imageV.setScaleType(ImageView.ScaleType.FIT_XY);
         imageV.setImageResource(R.drawable.icon_default);
         listContainer.addView(imageV);
      }
      for (int i = 0; i < size; i++) {
         ImageView imageV = (ImageView) listContainer.findViewById(i + 1000);
         LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageV.getLayoutParams();
         lp.width = w;
         lp.height = h;
         // Only the gaps between images get the 15 dp margin; the first image sits flush.
         if (i != 0) lp.leftMargin = padding;
         imageV.setLayoutParams(lp);
         // jumpUrls may be shorter than useFuls; images past its end, or with an empty URL, get no
         // click listener.
         if (i < jumpUrls.size()) {
            String url = jumpUrls.get(i);
            if (!TextUtils.isEmpty(url)) {
               imageV.setOnClickListener(new ImageClickListener(this, bizTypes, i, url));
            }
         }

         String path = useFuls.get(i);
         // An empty path leaves the icon_default placeholder set in the first loop.
         if (!TextUtils.isEmpty(path)) {
            CommonUtils.loadImage(imageV, path, R.drawable.icon_default, R.drawable.icon_default);
         }
      }

      setHorizontalScrollBarEnabled(false);
   }

}
