/*
 * Builds a full-screen pager dialog and ties it to the host activity for its whole view lifetime.
 * onAttach keeps the activity, which onCreateDialog uses to build the Dialog, onStart uses to copy
 * system UI flags, and onCreateView uses to register the "onDismiss" receiver. onDestroyView
 * unregisters that receiver, so each view creation is paired with one unregistration. The pager
 * and its adapter are set in onCreateView and then read by the receiver to decide between the next
 * page and dismissal.
 */
package ir.brivania.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import ir.brivania.R;
import ir.brivania.adapter.StatePagerAdapter;
import ir.brivania.datamodel.FestivalListInfo;

import java.util.ArrayList;

/**
 * The festival dialog (festival_dialog_layout, as in customview.FestivalDialog) as a full-screen,
 * non-cancelable DialogFragment. Its pager holds one FestivalQuestionFragment per entry of the
 * "festivalInfo" list in its arguments. A page's "onDismiss" broadcast is handed on to the home
 * screen as "onCoin" and moves to the next page; after the last page, or on img_close, the dialog
 * closes.
 */
public class FestivalDialogFragment extends DialogFragment {

    /**
     * Set by a cast in onAttach, so a host that is not an AppCompatActivity fails there with a
     * ClassCastException before any view is made.
     */
    private AppCompatActivity context;
    private ViewPager pager;
    private StatePagerAdapter statePagerAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (AppCompatActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.festival_dialog_layout, container, false);
        pager = view.findViewById(R.id.pager);
        view.findViewById(R.id.img_close).setOnClickListener(v -> dismissAllowingStateLoss());
        statePagerAdapter = new StatePagerAdapter(getChildFragmentManager());
        // The arguments must hold a "festivalInfo" list: a missing bundle or list gives a
        // NullPointerException here or in the loop, and an empty list leaves the pager with no
        // pages.
        ArrayList<FestivalListInfo> festivalInfos = getArguments().getParcelableArrayList("festivalInfo");
        for (FestivalListInfo festivalInfo : festivalInfos) {
            Bundle bundle = new Bundle();
            // Each page gets its own bundle holding one item under the same "festivalInfo" key.
            bundle.putParcelable("festivalInfo", festivalInfo);
            FestivalQuestionFragment fragment = new FestivalQuestionFragment();
            fragment.setArguments(bundle);
            statePagerAdapter.addFrag(fragment);
        }
        pager.setAdapter(statePagerAdapter);
        // Registered on the activity rather than the fragment and not exported, so broadcasts from
        // other apps are not delivered; the matching unregister is in onDestroyView.
        ContextCompat.registerReceiver(context, onDismiss, new IntentFilter("onDismiss"), ContextCompat.RECEIVER_NOT_EXPORTED);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Without cancel, back and outside touches do nothing, which leaves img_close and the last
        // page's broadcast as the only ways to close.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sized in onStart, once getDialog has a window: MATCH_PARENT both ways fills the
            // screen, and the transparent background lets the layout draw everything behind the
            // pages.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // As in FestivalDialog: copy the activity's system UI flags while the window is not
            // focusable, then let it take focus.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView().setSystemUiVisibility(context.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    private final BroadcastReceiver onDismiss = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent coin = new Intent("onCoin");
            coin.setPackage(context.getPackageName());
            // The page's extras are copied onto "onCoin", limited to this package, before the
            // pager moves.
            coin.putExtras(intent);
            context.sendBroadcast(coin);
            // With 3 pages, broadcasts on items 0 and 1 move to items 1 and 2; on item 2 the check
            // 2 < 2 fails and the dialog closes.
            if (pager.getCurrentItem() < statePagerAdapter.getCount() - 1)
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            else
                dismissAllowingStateLoss();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run once for each onCreateView registration; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        context.unregisterReceiver(onDismiss);
    }
}
