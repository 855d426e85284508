/*
 * Shows help pages in a ViewPager, with tabs linked to it, in a full-screen window that keeps the
 * screen on. The back image closes the screen with a fade. onCreate binds the views before setup,
 * which builds the pager and then restyles the tab labels.
 */
package ir.brivania.ui.activity;

import android.os.Bundle;
import android.util.TypedValue;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.brivania.R;
import ir.brivania.adapter.HelpPagerAdapter;
import ir.brivania.model.Helper;

public class FridayHelpActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tab_help)
    TabLayout tabHelp;
    @BindView(R.id.pager_help)
    ViewPager pagerHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friday_help);
        ButterKnife.bind(this);
        View decor = this.getWindow().getDecorView();
        Helper.hideSystemUI(decor);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    private void setup() {
        setupViewPager();
        setClick();
    }

    private void setupViewPager() {
        pagerHelp.setAdapter(new HelpPagerAdapter(FridayHelpActivity.this));
        // Selects index 4, the fifth page. ViewPager clamps the index if the adapter has fewer
        // pages.
        pagerHelp.setCurrentItem(4);
        // The tab views exist only after this call, so changeTabsFont must run after it.
        tabHelp.setupWithViewPager(pagerHelp);
        changeTabsFont();
    }

    private void setClick(){
        imgBack.setOnClickListener(FridayHelpActivity.this);
    }

    /**
     * Walks the TabLayout's first child and each tab view inside it. Every TextView found gets the
     * Helper.black typeface and a size taken from _8sdp.
     */
    private void changeTabsFont() {
        ViewGroup vg = (ViewGroup) tabHelp.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Helper.black(FridayHelpActivity.this));
                    ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._8sdp));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // img_back is the only view registered with this listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.img_back:
                Helper.playTap();
                imgBack.startAnimation(Helper.anim(FridayHelpActivity.this));
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same pairing as in the category screen: Playing on resume and PausePlaying on pause.
        HomeActivity.Playing();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HomeActivity.PausePlaying();
    }
}
