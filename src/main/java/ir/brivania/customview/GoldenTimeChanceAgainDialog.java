/*
 * Presents a full-screen, non-cancelable dialog in one of three modes, picked by which constructor
 * is used. Spin mode has a single centered video button, continue mode has only the continue
 * button, and coin mode has video and coin buttons whose look depends on the flags and the stored
 * silver balance. show() builds the window, binds the views through ButterKnife and wires each
 * button. Every handler plays a tap, calls hide() and then reports to OnChanceClickListener.
 * Because hide() releases the bindings first, the bound view fields are null while the listener
 * runs.
 */
package ir.brivania.customview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ir.brivania.R;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

public class GoldenTimeChanceAgainDialog {

    private Activity context;
    private OnChanceClickListener onChanceClickListener;
    private Dialog mDialog;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.txt_title)
    BlackTextView txtTitle;
    @BindView(R.id.btn_video)
    RelativeLayout btnVideo;
    @BindView(R.id.txt_coin)
    BlackMobileTextView txtCoin;
    @BindView(R.id.btn_coin)
    RelativeLayout btnCoin;
    @BindView(R.id.btn_con)
    RelativeLayout btnCon;
    /**
     * This is the price shown on the coin button and compared with the silver balance. Only the
     * five-argument constructor sets it, so it is 0 in the other modes.
     */
    private int coin;
    /**
     * isSpin and isContinue select the mode in show(). isVideo and isCoin matter only in coin
     * mode, where false dims the matching button.
     */
    private boolean isVideo, isCoin, isContinue = false, isSpin = false;
    private Unbinder unbinder;

    public GoldenTimeChanceAgainDialog(Activity context, int coin, boolean isVideo, boolean isCoin, OnChanceClickListener onChanceClickListener) {
        this.context = context;
        this.coin = coin;
        this.isCoin = isCoin;
        this.isVideo = isVideo;
        this.onChanceClickListener = onChanceClickListener;
    }

    public GoldenTimeChanceAgainDialog(Activity context, OnChanceClickListener onChanceClickListener) {
        this.context = context;
        this.isSpin = true;
        this.onChanceClickListener = onChanceClickListener;
    }

    /**
     * Passing false here sends show() into coin mode with coin 0 and both isVideo and isCoin
     * false, so the text reads 0 and both buttons are dimmed.
     */
    public GoldenTimeChanceAgainDialog(Activity context, boolean isContinue, OnChanceClickListener onChanceClickListener) {
        this.context = context;
        this.isContinue = isContinue;
        this.onChanceClickListener = onChanceClickListener;
    }

    public void show() {
        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.golden_time_chance_again_dialog);
        mDialog.setCancelable(false);
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.copyFrom(mDialog.getWindow().getAttributes());
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(p);
        unbinder = ButterKnife.bind(this, mDialog);
        if (isSpin) {
            txtTitle.setText("شانس مجدد");
            btnCoin.setVisibility(View.GONE);
            // These params replace the button's layout params from the XML entirely. The button
            // ends up horizontally centered with a top margin of the _45sdp dimension and no other
            // rules.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen._45sdp), 0, 0);
            btnVideo.setLayoutParams(params);
            btnVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.playTap();
                    hide();
                    onChanceClickListener.onVideo();
                }
            });
        } else {
            if (!isContinue) {
                txtCoin.setText(coin + " سکه ");
                if (!isCoin) {
                    btnCoin.setAlpha(0.5f);
                    btnCoin.setClickable(false);
                }
                if (!isVideo) {
                    btnVideo.setAlpha(0.5f);
                    btnVideo.setClickable(false);
                }
                // The coin button is dimmed even when isCoin is true if the stored silver balance
                // is below the price, e.g. a balance of 30 against a coin of 50. parseInt throws
                // NumberFormatException if the stored value is not a decimal integer.
                if (Integer.parseInt(Prefs.getSilver(context)) < coin) {
                    btnCoin.setAlpha(0.5f);
                    btnCoin.setClickable(false);
                }
                btnVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Helper.playTap();
                        hide();
                        onChanceClickListener.onVideo();
                    }
                });
                btnCoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Helper.playTap();
                        hide();
                        onChanceClickListener.onCoin();
                    }
                });
            } else {
                btnCoin.setVisibility(View.GONE);
                btnVideo.setVisibility(View.GONE);
                btnCon.setVisibility(View.VISIBLE);

                // The continue button reports through onVideo(), so the listener cannot tell it
                // apart from a video choice.
                btnCon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Helper.playTap();
                        hide();
                        onChanceClickListener.onVideo();
                    }
                });
            }
        }
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                hide();
                onChanceClickListener.onClose();
            }
        });
        // The window stays unfocusable while it is shown so its decor view can take the activity's
        // system UI visibility before focus moves, which keeps hidden system bars hidden. The flag
        // is then cleared to allow input.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The dialog is shown only while the activity is not finishing. The steps after this still
        // run on the dialog either way, and hide() can still dismiss it.
        if (!context.isFinishing())
            mDialog.show();
        mDialog.getWindow().getDecorView().setSystemUiVisibility(
                context.getWindow().getDecorView().getSystemUiVisibility());
        mDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

    public void hide() {
        // The null check makes repeated hide() calls no-ops, which matters because unbind() throws
        // on a second call.
        if (mDialog != null) {
            unbinder.unbind();
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Each callback fires after hide() has already dismissed this dialog. onClose() comes only
     * from the close image.
     */
    public interface OnChanceClickListener {
        void onVideo();

        void onCoin();

        void onClose();
    }
}
