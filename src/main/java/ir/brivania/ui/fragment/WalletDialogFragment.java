/*
 * Shows a fixed-size, non-cancelable wallet dialog with four tabs and a close icon, and swaps a
 * child fragment into a frame for the chosen tab. The host activity, captured in onAttach,
 * supplies the resources and colors and the system UI flags used later. onCreateView inflates and
 * binds the layout, wires the clicks, highlights the first tab and shows the dashboard. onClick
 * repeats the same highlight-and-replace pair for whichever tab is tapped. onStart sizes and
 * styles the window each time the dialog starts, and onDestroyView releases the view bindings.
 */
package ir.brivania.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ir.brivania.R;
import ir.brivania.customview.BlackTextView;
import ir.brivania.model.Helper;

public class WalletDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Host activity, set in onAttach. onCreateView, onStart and initTab all read it, so they
     * depend on attachment having happened first.
     */
    private AppCompatActivity context;
    /**
     * Binding handle created in onCreateView and released in onDestroyView. A new one is made each
     * time the view is recreated.
     */
    Unbinder unbinder;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.txt_tab_dashboard)
    BlackTextView txtTabDashboard;
    @BindView(R.id.img_tab_dashboard)
    ImageView imgTabDashboard;
    @BindView(R.id.tab_dashboard)
    LinearLayout tabDashboard;
    @BindView(R.id.txt_tab_varizi)
    BlackTextView txtTabVarizi;
    @BindView(R.id.img_tab_varizi)
    ImageView imgTabVarizi;
    @BindView(R.id.tab_varizi)
    LinearLayout tabVarizi;
    @BindView(R.id.txt_tab_pardakhti)
    BlackTextView txtTabPardakhti;
    @BindView(R.id.img_tab_pardakhti)
    ImageView imgTabPardakhti;
    @BindView(R.id.tab_pardakhti)
    LinearLayout tabPardakhti;
    @BindView(R.id.txt_tab_bank_info)
    BlackTextView txtTabBankInfo;
    @BindView(R.id.img_tab_bank_info)
    ImageView imgTabBankInfo;
    @BindView(R.id.tab_bank_info)
    LinearLayout tabBankInfo;
    @BindView(R.id.fram)
    FrameLayout fram;
    @BindView(R.id.parent)
    RelativeLayout parent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host is not an AppCompatActivity, so this dialog can only be
        // shown from such an activity. Its window is read later in onStart.
        this.context = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallet_dialog_layout, container, false);
        // Binding must come before setClick and initTab, because both dereference the bound tab
        // views.
        unbinder = ButterKnife.bind(this, view);

        Helper.setupUI(context, parent);

        setClick();
        // Tab 1 and the dashboard fragment are set together, so the highlighted tab matches the
        // content shown when the dialog opens.
        initTab(1);
        // The child fragment manager scopes the tab fragment to this dialog. replace discards
        // whatever previously filled the frame.
        setFragment(new WalletDashboardFragment());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not showing as a dialog, and then no window setup
        // happens.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Width and height come from dimension resources, converted to pixels for the current
            // device, and replace the window's default size.
            dialog.getWindow().setLayout(context.getResources().getDimensionPixelSize(R.dimen._410sdp), context.getResources().getDimensionPixelSize(R.dimen._240sdp));
            // A transparent window background lets the layout's own drawing show instead of the
            // theme's window background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Keep the activity's system UI flags while the dialog is shown
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // This runs between setting and clearing the flag. The activity's visibility flags get
            // copied onto the dialog's decor view, and the window still ends up focusable.
            dialog.getWindow().getDecorView().setSystemUiVisibility(context.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built with the host activity and the Dialog style. With both cancel and outside-touch
        // cancel turned off, back presses and outside taps leave it open, and within this class
        // only the close icon dismisses it, through hide.
        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void setClick() {
        tabDashboard.setOnClickListener(this);
        tabVarizi.setOnClickListener(this);
        tabPardakhti.setOnClickListener(this);
        tabBankInfo.setOnClickListener(this);
        imgClose.setOnClickListener(this);
    }

    /**
     * commitAllowingStateLoss lets a tab switch go through even after the activity has saved its
     * state. In that case the switch may be missing after a restore.
     */
    private void setFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fram, fragment);
        transaction.setCustomAnimations(R.anim.fade_in_, R.anim.fade_out);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Tabs are numbered 1 dashboard, 2 varizi, 3 pardakhti and 4 bank info. The chosen tab gets
     * the active background and colorTextWallet on its icon and label; the other three get the
     * inactive background and white. For example, initTab(3) leaves only tabPardakhti active. Any
     * other number matches no case and leaves every tab as it was.
     */
    private void initTab(int type) {
        switch (type) {
            case 1:
                initActiveOrDeactive(tabDashboard, R.drawable.wallet_active_tab, imgTabDashboard, ContextCompat.getColor(context, R.color.colorTextWallet), txtTabDashboard, ContextCompat.getColor(context, R.color.colorTextWallet));
                initActiveOrDeactive(tabVarizi, R.drawable.wallet_deactive_tab, imgTabVarizi, ContextCompat.getColor(context, R.color.colorWhite), txtTabVarizi, ContextCompat.getColor(context, R.color.colorWhite));
                initActiveOrDeactive(tabPardakhti, R.drawable.wallet_deactive_tab, imgTabPardakhti, ContextCompat.getColor(context, R.color.colorWhite), txtTabPardakhti, ContextCompat.getColor(context, R.color.colorWhite));
                initActiveOrDeactive(tabBankInfo, R.drawable.wallet_deactive_tab, imgTabBankInfo, ContextCompat.getColor(context, R.color.colorWhite), txtTabBankInfo, ContextCompat.getColor(context, R.color.colorWhite));
                break;
            case 2:
                initActiveOrDeactive(tabDashboard, R.drawable.wallet_deactive_tab, imgTabDashboard, ContextCompat.getColor(context, R.color.colorWhite), txtTabDashboard, ContextCompat.getColor(context, R.color.colorWhite));
                initActiveOrDeactive(tabVarizi, R.drawable.wallet_active_tab, imgTabVarizi, ContextCompat.getColor(context, R.color.colorTextWallet), txtTabVarizi, ContextCompat.getColor(context, R.color.colorTextWallet));
                initActiveOrDeactive(tabPardakhti, R.drawable.wallet_deactive_tab, imgTabPardakhti, ContextCompat.getColor(context, R.color.colorWhite), txtTabPardakhti, ContextCompat.getColor(context, R.color.colorWhite));
                initActiveOrDeactive(tabBankInfo, R.drawable.wallet_deactive_tab, imgTabBankInfo, ContextCompat.getColor(context, R.color.colorWhite), txtTabBankInfo, ContextCompat.getColor(context, R.color.colorWhite));
                break;
            case 3:
                initActiveOrDeactive(tabDashboard, R.drawable.wallet_deactive_tab, imgTabDashboard, ContextCompat.getColor(context, R.color.colorWhite), txtTabDashboard, ContextCompat.getColor(context, R.color.colorWhite));
                initActiveOrDeactive(tabVarizi, R.drawable.wallet_deactive_tab, imgTabVarizi, ContextCompat.getColor(context, R.color.colorWhite), txtTabVarizi, ContextCompat.getColor(context, R.color.colorWhite));
                initActiveOrDeactive(tabPardakhti, R.drawable.wallet_active_tab, imgTabPardakhti, ContextCompat.getColor(context, R.color.colorTextWallet), txtTabPardakhti, ContextCompat.getColor(context, R.color.colorTextWallet));
                initActiveOrDeactive(tabBankInfo, R.drawable.wallet_deactive_tab, imgTabBankInfo, ContextCompat.getColor(context, R.color.colorWhite), txtTabBankInfo, ContextCompat.getColor(context, R.color.colorWhite));
                break;
            case 4:
                initActiveOrDeactive(tabDashboard, R.drawable.wallet_deactive_tab, imgTabDashboard, ContextCompat.getColor(context, R.color.colorWhite), txtTabDashboard, ContextCompat.getColor(context, R.color.colorWhite));
                initActiveOrDeactive(tabVarizi, R.drawable.wallet_deactive_tab, imgTabVarizi, ContextCompat.getColor(context, R.color.colorWhite), txtTabVarizi, ContextCompat.getColor(context, R.color.colorWhite));
                initActiveOrDeactive(tabPardakhti, R.drawable.wallet_deactive_tab, imgTabPardakhti, ContextCompat.getColor(context, R.color.colorWhite), txtTabPardakhti, ContextCompat.getColor(context, R.color.colorWhite));
                initActiveOrDeactive(tabBankInfo, R.drawable.wallet_active_tab, imgTabBankInfo, ContextCompat.getColor(context, R.color.colorTextWallet), txtTabBankInfo, ContextCompat.getColor(context, R.color.colorTextWallet));
                break;

        }
    }

    /**
     * Restyles one tab: it sets the container's background drawable, tints the icon with a color
     * filter and sets the label's text color.
     */
    private void initActiveOrDeactive(LinearLayout layout, int background, ImageView img, int imgColor, TextView txt, int txtColor) {
        layout.setBackgroundResource(background);
        img.setColorFilter(imgColor);
        txt.setTextColor(txtColor);
    }

    /**
     * Dismissing through getDialog does nothing when no dialog exists.
     */
    public void hide() {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so this fragment keeps no references to the destroyed views.
        // onCreateView binds again if the view is recreated.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Each branch plays the tap sound first. The four tab branches each pair initTab with a
        // new fragment instance, so returning to a tab rebuilds its content from scratch rather
        // than restoring the earlier instance.
        switch (v.getId()) {
            case R.id.tab_dashboard:
                Helper.playTap();
                initTab(1);
                setFragment(new WalletDashboardFragment());
                break;
            case R.id.tab_varizi:
                Helper.playTap();
                initTab(2);
                setFragment(new WalletVariziFragment());
                break;
            case R.id.tab_pardakhti:
                Helper.playTap();
                initTab(3);
                setFragment(new WalletPardakhtiFragment());
                break;
            case R.id.tab_bank_info:
                Helper.playTap();
                initTab(4);
                setFragment(new WalletBankInfoFragment());
                break;
            // Closing only dismisses the dialog; no fragment transaction happens.
            case R.id.img_close:
                Helper.playTap();
                hide();
                break;
        }
    }
}
