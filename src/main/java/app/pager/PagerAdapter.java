package app.pager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Subclasses must supply getCount and isViewFromObject; every other method falls back to a no-op,
 * a fixed value or a deprecated View-based hook. The ViewPager takes it as the androidx adapter,
 * whose observers it keeps.
 */
public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {

   @Deprecated
   public void startUpdateCompat(View view) {}

   public abstract int getCount();

   public abstract boolean isViewFromObject(View view, Object object);

   // The observer is not kept.
   public void setViewPagerObserver(DataSetObserver observer) {
      synchronized (this) {}
   }

   /**
    * Routes through the View-based hook, so subclasses that override only startUpdateCompat still
    * run.
    */
   public void startUpdate(ViewGroup container) {
      startUpdateCompat(container);
   }

   /**
    * Returns -1 for every object until overridden.
    */
   public int getItemPosition(Object object) {
      return POSITION_UNCHANGED;
   }


   @Deprecated
   public Object instantiateItemView(View view, int position) {
      throw new UnsupportedOperationException(
      "Required method instantiateItem was not overridden");
   }

   /**
    * Routes through the View-based hook, so overriding finishUpdateCompat alone is enough.
    */
   public void finishUpdate(ViewGroup container) {
      finishUpdateCompat(container);
   }

   /**
    * Return a title representing the specified page.
    * Default implementation returns null.
    */
   public CharSequence getPageTitle(int position) {
      return null;
   }

   /**
    * Return a float for the width of the specified page.
    * Default implementation returns 1.0.
    */
   public float getPageWidth(int position) {
      return 1.f;
   }

   // Routes through the View-based hook, so overriding instantiateItemView alone is enough.
   public Object instantiateItem(ViewGroup container, int position) {
      return instantiateItemView(container, position);
   }

   /**
    * Routes through the View-based hook, so overriding destroyItemCompat alone is enough.
    */
   public void destroyItem(ViewGroup container, int position, Object object) {
      destroyItemCompat(container, position, object);
   }

   public void setPrimaryItem(ViewGroup container, int position, Object object) {}


   @Deprecated
   public void finishUpdateCompat(View view) {}


   @Deprecated
   public void destroyItemCompat(View view, int position, Object object) {}


   @Deprecated
   public void destroyItemView(View view, int position, Object object) {
      throw new UnsupportedOperationException(
      "Required method destroyItem was not overridden");
   }

   /**
    * Null means nothing is saved, and the default restoreState ignores whatever it receives.
    */
   public Parcelable saveState() {
      return null;
   }

   public void restoreState(Parcelable state, ClassLoader loader) {}

}
