/*
 * Shows private chat messages in a RecyclerView, split into sent and received rows by comparing
 * each message's user id with HomeActivity.userId. Sent rows show the text, the local user's head
 * from Prefs, a time field and a seen mark. Received rows reuse the group-chat layout but hide the
 * name and settings icon and set no click listeners. addChat inserts at the top and delChat
 * removes from the shared list, each followed by a full redraw.
 */
package ir.brivania.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ir.brivania.R;
import ir.brivania.datamodel.ChatInfo;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;
import ir.brivania.ui.activity.HomeActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MessagePrivateAdapter extends RecyclerView.Adapter {

    /**
     * Caller's list, read when binding and changed in place by addChat and delChat.
     */
    private ArrayList<ChatInfo> chatInfos;
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    private Activity mContext;

    public MessagePrivateAdapter(Activity mContext, ArrayList<ChatInfo> chatInfos) {
        this.mContext = mContext;
        this.chatInfos = chatInfos;
    }

    @Override
    public int getItemCount() {
        return chatInfos.size();
    }

    // Determines the appropriate ViewType accordingly.
    @Override
    public int getItemViewType(int position) {
        // Messages from the current user get the sent type; every other user id gets the received
        // type, which becomes the holder type read in onBindViewHolder.
        if (chatInfos.get(position).getUserId() == HomeActivity.userId) {
            return VIEW_TYPE_MESSAGE_SENT;
        } else {
            return VIEW_TYPE_MESSAGE_RECEIVED;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_send_layout, parent, false);
            return new SentMessageHolder(view);
        } else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_receive_layout, parent, false);
            return new ReceivedMessageHolder(view);
        }

        // Only the two types from getItemViewType reach this method, so null is returned only for
        // other values.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ChatInfo message = chatInfos.get(position);

        // The holder's stored type decides the cast, matching the holder created in
        // onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_MESSAGE_SENT:
                ((SentMessageHolder) holder).bind(message);
                break;
            case VIEW_TYPE_MESSAGE_RECEIVED:
                ((ReceivedMessageHolder) holder).bind(message);

        }
    }


    private class SentMessageHolder extends RecyclerView.ViewHolder {
        TextView txtMessageSent, txtHourSent;
        ImageView imgChSent, imgSeen;

        SentMessageHolder(View itemView) {
            super(itemView);
            txtMessageSent = itemView.findViewById(R.id.txt_message);
            txtHourSent = itemView.findViewById(R.id.txt_hour);
            imgChSent = itemView.findViewById(R.id.img_ch);
            // Seen mark exists only in the sent layout, so only this holder looks it up.
            imgSeen = itemView.findViewById(R.id.img_seen);

        }

        void bind(ChatInfo chatInfo) {

            txtMessageSent.setText(chatInfo.getText());
            // Loads into the activity's Glide scope; returning false in both callbacks leaves
            // image placement and failure handling to Glide.
            Glide.with(mContext)
                    .load(Prefs.getCharacterHead())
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
                    })
                    .into(imgChSent);

            // If isUser() is false, the date is parsed as "yyyy-MM-dd HH:mm:ss" and shown relative
            // to now. Otherwise the raw string is shown. If parsing fails, the raw string is
            // shown too.
            if (!chatInfo.isUser()) {

                // The parse uses the default locale; success shows the gap between the parsed date
                // and now via Helper.getDateDiffString.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date date = null;
                try {
                    date = dateFormat.parse(chatInfo.getDate());

                    txtHourSent.setText(Helper.getDateDiffString(date, new Date()));

                } catch (ParseException e) {
                    e.printStackTrace();
                    txtHourSent.setText(chatInfo.getDate());
                }
            } else {
                txtHourSent.setText(chatInfo.getDate());
            }

            // Only a seen value of exactly 1 shows the mark; any other value sets resource 0,
            // which also clears a mark left from a reused row.
            if (chatInfo.getSeen() == 1) {
                imgSeen.setImageResource(R.drawable.private_chat_seen);
            } else {
                imgSeen.setImageResource(0);
            }
        }
    }

    private class ReceivedMessageHolder extends RecyclerView.ViewHolder {

        TextView txtHour, txtNameReceive, txtMessageReceive;
        ImageView imgChReceive, imgSetting;

        ReceivedMessageHolder(View itemView) {
            super(itemView);
            txtHour = itemView.findViewById(R.id.txt_hour);
            txtNameReceive = itemView.findViewById(R.id.txt_name);
            txtMessageReceive = itemView.findViewById(R.id.txt_message);
            imgChReceive = itemView.findViewById(R.id.img_ch);
            imgSetting = itemView.findViewById(R.id.img_setting);


        }

        void bind(ChatInfo chatInfo) {
            // Name and settings icon are set to GONE on every bind, removing their space from the
            // shared received layout.
            txtNameReceive.setVisibility(View.GONE);
            imgSetting.setVisibility(View.GONE);
            txtMessageReceive.setText(chatInfo.getText());

            // Loads the sender's character image; failures are printed and Glide's own failure
            // handling still runs.
            Glide.with(mContext)
                    .load(chatInfo.getCharacter())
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
                    })
                    .into(imgChReceive);


            // Relative time only when isUser is false and the date parses; otherwise the raw date
            // string.
            if (!chatInfo.isUser()) {

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date date = null;
                try {
                    date = dateFormat.parse(chatInfo.getDate());

                    txtHour.setText(Helper.getDateDiffString(date, new Date()));

                } catch (ParseException e) {
                    e.printStackTrace();
                    txtHour.setText(chatInfo.getDate());
                }
            } else {
                txtHour.setText(chatInfo.getDate());
            }


        }


    }

    /**
     * New messages go to index 0, and notifyDataSetChanged rebinds every visible row.
     */
    public void addChat(ChatInfo info) {
        chatInfos.add(0, info);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to info; without a match the list stays the same but rows
     * are still redrawn.
     */
    public void delChat(ChatInfo info) {
        chatInfos.remove(info);
        notifyDataSetChanged();
    }

}
