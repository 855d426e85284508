/*
 * Shows a full-screen, non-cancelable dialog built from festival_dialog_layout, whose only wired
 * control is a close image. The constructor just stores its arguments. show() builds the window,
 * binds imgClose through ButterKnife and attaches hide() to it. hide() releases the binding and
 * dismisses the dialog.
 */
package ir.brivania.customview;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ir.brivania.R;
import ir.brivania.adapter.StatePagerAdapter;
import ir.brivania.datamodel.FestivalListInfo;

import java.util.ArrayList;

public class FestivalDialog {

    private AppCompatActivity context;
    private Dialog mDialog;
    /**
     * Set by the ButterKnife binding in show() and set back to null by unbind() in hide(), so it
     * is only valid while the dialog is showing.
     */
    @BindView(R.id.img_close)
    ImageView imgClose;
    private Unbinder unbinder;
    private StatePagerAdapter statePagerAdapter;
    private ViewPager pager;
    private ArrayList<FestivalListInfo> festivalInfos;

    public FestivalDialog(AppCompatActivity context, ArrayList<FestivalListInfo> festivalInfos) {
        this.context = context;
        this.festivalInfos = festivalInfos;
    }

    public void show() {
        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.festival_dialog_layout);
        mDialog.setCancelable(false);
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        // Copying the window's current attributes first keeps its other settings, so only width
        // and height change to fill the screen.
        p.copyFrom(mDialog.getWindow().getAttributes());
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(p);
        unbinder = ButterKnife.bind(this, mDialog);
        imgClose.setOnClickListener(v -> hide());
        pager = mDialog.findViewById(R.id.pager);
        // The window is kept unfocusable while it is shown so it cannot take focus before its
        // decor view copies the activity's system UI visibility flags, which keeps bars hidden by
        // the activity from coming back. The flag is cleared afterwards so the dialog can take
        // input.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDialog.show();
        mDialog.getWindow().getDecorView().setSystemUiVisibility(
                context.getWindow().getDecorView().getSystemUiVisibility());
        mDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

    public void hide(){
        // The null check makes hide() a no-op before show() or after an earlier hide(). This also
        // avoids a second unbind(), which throws IllegalStateException.
        if (mDialog != null) {
            unbinder.unbind();
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
