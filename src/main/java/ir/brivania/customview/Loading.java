/*
 * An overlay layout that plays an entry animation on two background images and then reveals a logo
 * and a tinted spinner. init() inflates loading_layout into this view, loads the images and leaves
 * the overlay hidden. show() and hide() toggle visibility and clickability, and the isVisible flag
 * makes repeated calls do nothing. While shown, being clickable lets the overlay consume touches
 * instead of the views beneath it.
 */
package ir.brivania.customview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.brivania.R;
import ir.brivania.model.Helper;

public class Loading extends RelativeLayout {

    private ProgressBar prog;
    private ImageView logoView, back1, back2;
    /**
     * Public flag that show() and hide() read to skip repeated calls.
     */
    public boolean isVisible = false;
    private TextView textView;
    private Context mContext;

    public Loading(Context context) {
        super(context);
        init(context, null);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Loading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        inflate(context, R.layout.loading_layout, this);
        logoView = findViewById(R.id.internetIcon);
        back1 = findViewById(R.id.img_back1);
        back2 = findViewById(R.id.img_back2);
        prog = findViewById(R.id.prog);
        Helper.setLogo(logoView);
        // Both images get a bitmap of back_home decoded through Helper, with 250 by 250 as the
        // requested size.
        back1.setImageBitmap(Helper.decodeSampledBitmapFromResource(context.getResources(), R.drawable.back_home, 250, 250));
        back2.setImageBitmap(Helper.decodeSampledBitmapFromResource(context.getResources(), R.drawable.back_home, 250, 250));
        // MULTIPLY tints the spinner's indeterminate drawable with colorYellow.
        prog.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorYellow),
                PorterDuff.Mode.MULTIPLY);
        // isVisible is set to true first because hide() does nothing when it is false; this forces
        // the overlay, logo and spinner to GONE on creation.
        isVisible = true;
        hide();
    }


    public void show() {
        if (!isVisible) {
            setVisibility(VISIBLE);
            setClickable(true);
            // back1 slides with translate_in and back2 with translate_out. Both run 500 ms on a
            // decelerating curve, and fill-after holds them at their end positions.
            Animation anim1 = AnimationUtils.loadAnimation(mContext, R.anim.translate_in);
            Animation anim2 = AnimationUtils.loadAnimation(mContext, R.anim.translate_out);
            anim1.setFillEnabled(true);
            anim1.setFillAfter(true);
            anim2.setFillEnabled(true);
            anim2.setFillAfter(true);
            anim1.setDuration(500);
            anim2.setDuration(500);
            anim1.setInterpolator(new DecelerateInterpolator(1.5f));
            anim2.setInterpolator(new DecelerateInterpolator(1.5f));
            back1.startAnimation(anim1);
            back2.startAnimation(anim2);

            // When back2's animation ends, the logo and spinner appear and the logo fades in;
            // hide() had set both to GONE.
            anim2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    logoView.setVisibility(VISIBLE);
                    prog.setVisibility(VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.fade_in_);
                    logoView.startAnimation(anim);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            isVisible = true;
        }
    }

    public void hide() {
        if (isVisible) {
            // The logo and spinner are hidden too, so the next show() reveals them only after the
            // entry animation.
            logoView.setVisibility(GONE);
            prog.setVisibility(GONE);
            setVisibility(GONE);
            setClickable(false);
            isVisible = false;
        }

    }
}
