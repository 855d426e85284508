/*
 * Feeds a ViewPager with help pages, one for each PagerEnum constant in declaration order. The
 * page count, each page's layout and its title all come from PagerEnum.values() indexed by
 * position. instantiateItem returns the inflated view itself as the page key. isViewFromObject can
 * therefore compare by identity, and destroyItem removes that same view.
 */
package ir.brivania.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.brivania.R;

public class HelpPagerAdapter extends PagerAdapter {
    private Context mContext;

    public HelpPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // Position indexes the constants directly, so 0 is HOWTEST, and reordering the constants
        // reorders the pages.
        PagerEnum pe = PagerEnum.values()[position];
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The page is inflated without attaching it, which gives it the container's layout params.
        // Then it is added exactly once.
        ViewGroup layout = (ViewGroup) inflater.inflate(pe.getLayoutResId(), collection, false);
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the view, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return PagerEnum.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PagerEnum customPagerEnum = PagerEnum.values()[position];
        return customPagerEnum.getTitleStr();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Each constant pairs a literal tab title, returned by getPageTitle, with the layout inflated
     * for that page.
     */
    enum PagerEnum {
        HOWTEST("بازی آزمایشی", R.layout.friday_help_howtest_layout),
        GETAWARD("دریافت جایزه", R.layout.friday_help_getaward_layout),
        HOWTOPLAY("انجام بازی", R.layout.friday_help_howplay_layout),
        SIGNUP("ثبت نام", R.layout.friday_help_signup_layout);

        private String titleStr;
        private int mLayoutResId;

        PagerEnum(String titleStr, int layoutResId) {
            this.titleStr = titleStr;
            mLayoutResId = layoutResId;
        }

        public String getTitleStr() {
            return titleStr;
        }


        public int getLayoutResId() {
            return mLayoutResId;
        }

    }
}
