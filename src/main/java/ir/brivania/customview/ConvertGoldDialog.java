package ir.brivania.customview;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ir.brivania.interfaces.SetOnDismiss;
import ir.brivania.ui.fragment.WalletDialogFragment;

/**
 * Opens the wallet, whose dashboard converts gold coins, over the given activity, and calls
 * SetOnDismiss once the wallet is closed so the caller can reload its balances. The activity
 * must be a FragmentActivity.
 */
public class ConvertGoldDialog {

    private final Activity context;
    private final SetOnDismiss dismiss;

    public ConvertGoldDialog(Activity context, SetOnDismiss dismiss) {
        this.context = context;
        this.dismiss = dismiss;
    }

    public void show() {
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        final WalletDialogFragment wallet = new WalletDialogFragment();
        // The wallet has no close callback of its own; its removal from the fragment manager is
        // the close.
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f != wallet)
                    return;
                fm.unregisterFragmentLifecycleCallbacks(this);
                // Not when the wallet goes down with its activity.
                if (dismiss != null && !context.isFinishing() && !context.isChangingConfigurations())
                    dismiss.onDismiss();
            }
        }, false);
        wallet.show(fragmentManager, "ConvertGoldDialog");
    }
}
