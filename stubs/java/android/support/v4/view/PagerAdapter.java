// Stand-in for the Android support library class PagerAdapter: supplies the pages a
// ViewPager shows, one at a time.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    /** Builds the page, adds its view to the container and returns a key for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page with this key from the container. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);
}
