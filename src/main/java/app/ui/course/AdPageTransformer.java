/*
 * Sets each ad pager page's opacity from its offset: beyond one page width it is invisible, within
 * it the page fades from full at the centre to half at the edge.
 */
package app.ui.course;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Ad pager page change of WordHomeFragment: pages off screen are hidden, the others fade with
 * their distance from the centre.
 */
public class AdPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(0);
        } else {
            // An offset of 0.5 gives 1 − 0.25 = 0.75.
            view.setAlpha(1 - Math.abs(position) / 2);
        }
    }
}
