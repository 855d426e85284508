package ir.brivania.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.ChallengePackDialog;
import ir.brivania.datamodel.FriendListInfo;
import ir.brivania.model.Helper;

import java.util.List;

/**
 * Shows the friend list. Each row has chat and duel buttons, an unread counter, and online/offline
 * gradients. The list is held by reference, so addFriend also changes the caller's list.
 */
public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.ViewHolder> {
    private Activity context;
    private List<FriendListInfo> friendInfos;
    private ClickListener clickListener;
    /**
     * pos and isOnline hold a single pending presence change, and -1 means none. A later setOnline
     * or setOffline call replaces the earlier one.
     */
    private int pos = -1;
    private boolean isOnline = false;
    /**
     * Scratch slot used only by addFriend, which resets it to null after removing the match.
     */
    private FriendListInfo friendInfoDel = null;

    public FriendListAdapter(Activity context, List<FriendListInfo> friendInfos) {
        this.context = context;
        this.friendInfos = friendInfos;
    }

    public interface ClickListener {
        void onItemClick(int position, FriendListInfo friendListInfo);
    }

    @Override
    public FriendListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.friend_list_layout, parent, false);
        FriendListAdapter.ViewHolder viewHolder = new FriendListAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return friendInfos.size();
    }

    @Override
    public void onBindViewHolder(final FriendListAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.imgBg.setImageResource(Helper.setBg(friendInfos.get(position).getGalaxyStatus()));
        viewHolder.txtName.setText(friendInfos.get(position).getNickName());
        viewHolder.txtScore.setText(friendInfos.get(position).getGalaxyScore() + "");
        if (friendInfos.get(position).isOnline()) {
            viewHolder.grRight.setImageResource(R.drawable.gradiant_online);
            viewHolder.grLeft.setImageResource(R.drawable.gradiant_online);
            viewHolder.btnDuelGame.setEnabled(true);
            viewHolder.btnDuelGame.setAlpha(1.0f);
        } else {
            viewHolder.grRight.setImageResource(R.drawable.gradiant_offline);
            viewHolder.grLeft.setImageResource(R.drawable.gradiant_offline);
            viewHolder.btnDuelGame.setEnabled(false);
            viewHolder.btnDuelGame.setAlpha(0.5f);
        }

        // Zero or negative counts hide the badge. It is set to GONE explicitly because holders are
        // reused between rows.
        if (friendInfos.get(position).getUnreadMessage() > 0) {
            viewHolder.relCounter.setVisibility(View.VISIBLE);
            viewHolder.txtCounter.setText(friendInfos.get(position).getUnreadMessage() + "");
        } else {
            viewHolder.relCounter.setVisibility(View.GONE);
        }

        // Both callbacks return false, so Glide still puts the loaded or error drawable into imgCh
        // itself.
        Glide.with(context).load(friendInfos.get(position).getCharacter())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        e.printStackTrace();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(viewHolder.imgCh);

        // pending online/offline change for the friend at this position
        if (position == pos) {
            // This runs after the item's own online styling so the pending change wins. It
            // compares pos with the adapter position, so getPos() must equal the row's index.
            if (isOnline) {
                viewHolder.grRight.setImageResource(R.drawable.gradiant_online);
                viewHolder.grLeft.setImageResource(R.drawable.gradiant_online);
                viewHolder.btnDuelGame.setEnabled(true);
                viewHolder.btnDuelGame.setAlpha(1.0f);
            } else {
                viewHolder.grRight.setImageResource(R.drawable.gradiant_offline);
                viewHolder.grLeft.setImageResource(R.drawable.gradiant_offline);
                viewHolder.btnDuelGame.setEnabled(false);
                viewHolder.btnDuelGame.setAlpha(0.5f);
            }
        }

        // The listeners capture the position from this bind, and a click uses that index until the
        // row is bound again. clickListener is called without a null check.
        viewHolder.btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                clickListener.onItemClick(position, friendInfos.get(position));
            }
        });


        viewHolder.btnDuelGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Helper.playTap();

                // The dialog gets the friend's id. Its onDisable callback locks the duel button
                // for 20000 ms, and the 1000 ms ticks are ignored.
                new ChallengePackDialog(context, friendInfos.get(position).getFriendId(),
                        new ChallengePackDialog.setDisable() {
                            @Override
                            public void onDisable() {
                                if (viewHolder.btnDuelGame != null) {
                                    viewHolder.btnDuelGame.setEnabled(false);
                                    viewHolder.btnDuelGame.setAlpha(0.5f);
                                }

                                // re-enable the duel button after 20 seconds
                                new CountDownTimer(20000, 1000) {
                                    @Override
                                    public void onTick(long l) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        // The button is re-enabled on this holder whatever the
                                        // friend's presence is by then.
                                        if (viewHolder.btnDuelGame != null) {
                                            viewHolder.btnDuelGame.setEnabled(true);
                                            viewHolder.btnDuelGame.setAlpha(1.0f);
                                        }

                                    }
                                }.start();
                            }
                        }).show();

            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, friendInfos.get(position));
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_bg)
        ImageView imgBg;
        @BindView(R.id.btn_duel_game)
        LinearLayout btnDuelGame;
        @BindView(R.id.btn_chat)
        LinearLayout btnChat;
        @BindView(R.id.txt_score)
        BlackMobileTextView txtScore;
        @BindView(R.id.txt_name)
        BlackMobileTextView txtName;
        @BindView(R.id.img_ch)
        ImageView imgCh;
        @BindView(R.id.gr_left)
        ImageView grLeft;
        @BindView(R.id.gr_right)
        ImageView grRight;
        @BindView(R.id.txt_counter)
        BlackMobileTextView txtCounter;
        @BindView(R.id.rel_counter)
        RelativeLayout relCounter;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Refreshes the row at info.getPos(), not the loop index. The loop does not stop at the first
     * match, so every match is notified and the last one stays pending. An unknown id changes
     * nothing.
     */
    public void setOnline(int id) {
        for (FriendListInfo info : friendInfos) {
            if (info.getFriendId() == id) {
                pos = info.getPos();
                isOnline = true;
                notifyItemChanged(pos);
            }
        }
    }

    /**
     * Same as setOnline but marks the pending change as offline.
     */
    public void setOffline(int id) {
        for (FriendListInfo info : friendInfos) {
            if (info.getFriendId() == id) {
                pos = info.getPos();
                isOnline = false;
                notifyItemChanged(pos);
            }
        }
    }

    /**
     * Puts the friend at the top. An existing entry with the same friendId is removed first; if
     * there are several, only the last match is removed. A full rebind then also refreshes the
     * positions captured by the click listeners.
     */
    public void addFriend(FriendListInfo friendListInfo) {
        for (FriendListInfo info : friendInfos) {
            if (info.getFriendId() == friendListInfo.getFriendId()) {
                friendInfoDel = info;
            }
        }

        if (friendInfoDel != null) {
            friendInfos.remove(friendInfoDel);
            friendInfoDel = null;
        }
        friendInfos.add(0, friendListInfo);
        notifyDataSetChanged();
    }

    /**
     * Must be set before any row, chat or duel tap reaches a listener.
     */
    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
