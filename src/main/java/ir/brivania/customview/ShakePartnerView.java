/*
 * Builds a vertical, centered column showing a partner: an image over a rippling background on
 * top, then a name line and a description line. Each constructor calls init(), which adds the
 * three parts in that order, so all three exist before the public setters run. showImageView()
 * fills the image from a URL through Glide, and showNameText() and showDisText() set the two text
 * lines.
 */
package ir.brivania.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ir.brivania.R;
import ir.brivania.model.Helper;

public class ShakePartnerView extends LinearLayout {

    private ImageView img;
    private TextView txtName;
    private TextView txtDis;

    public ShakePartnerView(Context context) {
        super(context);
        init(context);
    }

    public ShakePartnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShakePartnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order of the three calls decides the vertical order of the children: image block, then
     * name, then description.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        showImage(context);
        showTextName(context);
        showTextDis(context);
    }

    /**
     * The container is 50 by 45 sdp and the image is 40 by 35 sdp, so the ripple, which fills the
     * container, shows as a margin around the centered image.
     */
    private void showImage(Context context) {

        RelativeLayout container = new RelativeLayout(context);
        container.setLayoutParams(new LayoutParams(getResources().getDimensionPixelSize(R.dimen._50sdp),
                getResources().getDimensionPixelSize(R.dimen._45sdp)));

        RippleView ripple = new RippleView(context);
        ripple.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        img = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen._40sdp),
                getResources().getDimensionPixelSize(R.dimen._35sdp));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        img.setLayoutParams(layoutParams);

        // The ripple is added first so it is drawn behind the image; the animation starts as soon
        // as the view is built.
        container.addView(ripple);
        container.addView(img);
        addView(container);
        ripple.startRippleAnimation();

    }

    private void showTextName(Context context) {
        txtName = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtName.setLayoutParams(layoutParams);
        // The pixel size of the _3sdp dimension is passed to setTextSize(float), which reads the
        // number as scaled pixels.
        txtName.setTextSize(getResources().getDimensionPixelSize(R.dimen._3sdp));
        txtName.setTypeface(Helper.blackMobile(context));
        txtName.setTextColor(Color.WHITE);
        addView(txtName);
    }

    private void showTextDis(Context context) {
        txtDis = new TextView(context);
        // Plain ViewGroup.LayoutParams are used here, while the name line uses LinearLayout's own
        // LayoutParams.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtDis.setLayoutParams(layoutParams);
        txtDis.setTextSize(getResources().getDimensionPixelSize(R.dimen._2sdp));
        txtDis.setTypeface(Helper.blackMobile(context));
        txtDis.setTextColor(Color.WHITE);
        addView(txtDis);
    }

    /**
     * Loads the URL into the image asynchronously; exceptions thrown while the request is set up
     * are caught and printed.
     */
    public void showImageView(Context context, String url) {
        try {
            Glide
                    .with(context)
                    .load(url)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            e.printStackTrace();
                            // Returning false from both listener methods leaves Glide's normal
                            // handling in place, so a loaded drawable is still set on the image.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(img);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNameText(String name) {
        txtName.setText(name);
    }

    public void showDisText(String dis) {
        txtDis.setText(dis);
    }

}
