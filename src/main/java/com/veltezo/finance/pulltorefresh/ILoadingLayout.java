/*
 * Setters for a loading header's font, icon and its pull, release, refreshing and last-updated
 * text labels.
 */
package com.veltezo.finance.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
	
	void setTextTypeface(Typeface tf);
	
	void setLoadingDrawable(Drawable drawable);
	
	void setPullLabel(CharSequence pullLabel);
	
	void setRefreshingLabel(CharSequence refreshingLabel);
	
	void setReleaseLabel(CharSequence releaseLabel);

	void setLastUpdatedLabel(CharSequence lastUpdatedLabel);

}
