/*
 * Shows chat messages in a RecyclerView with two row kinds: a message whose user id equals
 * HomeActivity.userId uses the sent layout, and any other message uses the received layout. Each
 * holder sets the text, loads an avatar with Glide and fills the time field. Sent rows load the
 * local user's head from Prefs; received rows load the message's character and forward avatar
 * taps, settings taps and long presses to one ClickListener. addChat and delChat change the shared
 * list and redraw every row.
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
import java.util.List;
import java.util.Locale;

public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * Caller's list, read for counts and binding and changed in place by addChat and delChat.
     */
    private ArrayList<ChatInfo> chatInfos;
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    private Activity mContext;
    /**
     * Holds the three menu labels the constructor adds, in that order.
     */
    private List<String> menuInfos;
    /**
     * Null until setOnItemClickListener runs; the received-row listeners call it without a check,
     * so it must be set before any tap or long press.
     */
    private ClickListener clickListener;

    public MessageAdapter(Activity mContext, ArrayList<ChatInfo> chatInfos) {
        menuInfos = new ArrayList<>();
        this.mContext = mContext;
        this.chatInfos = chatInfos;
        menuInfos.add(" بازی ");
        menuInfos.add(" درخواست دوستی ");
        menuInfos.add(" گزارش کاربر ");
    }

    @Override
    public int getItemCount() {
        return chatInfos.size();
    }

    // Determines the appropriate ViewType accordingly.
    @Override
    public int getItemViewType(int position) {
        // The value returned here is the viewType passed to onCreateViewHolder and later read back
        // through holder.getItemViewType.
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

        // getItemViewType yields only the two known types, so this branch is reached only for
        // other viewType values.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ChatInfo message = chatInfos.get(position);

        // Switching on the holder's own type keeps each cast matched to the holder created for
        // that type.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_MESSAGE_SENT:
                ((SentMessageHolder) holder).bind(message);
                break;
            case VIEW_TYPE_MESSAGE_RECEIVED:
                ((ReceivedMessageHolder) holder).bind(holder.itemView, message);

        }
    }


    private class SentMessageHolder extends RecyclerView.ViewHolder {
        TextView txtMessageSent, txtHourSent;
        ImageView imgChSent;

        SentMessageHolder(View itemView) {
            super(itemView);
            txtMessageSent = itemView.findViewById(R.id.txt_message);
            txtHourSent = itemView.findViewById(R.id.txt_hour);
            imgChSent = itemView.findViewById(R.id.img_ch);

        }

        void bind(ChatInfo chatInfo) {

            txtMessageSent.setText(chatInfo.getText());
            // Glide.with on the activity ties the load to its lifecycle; both listener methods
            // return false, so Glide still sets the image or handles the failure itself.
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

            // If isUser() is false, the date must be "yyyy-MM-dd HH:mm:ss" and is shown relative
            // to now. Otherwise the raw string is shown. If parsing fails, the raw string is
            // shown too.
            if (!chatInfo.isUser()) {

                // Parses in the device's default locale; the parsed date and the current time go
                // to Helper.getDateDiffString to build the relative text.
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

        /**
         * Listeners are set anew on every bind, replacing those of the message the row showed
         * before, so a reused row reports its current message.
         */
        void bind(View view, ChatInfo chatInfo) {
            txtNameReceive.setText(chatInfo.getNickname());
            txtMessageReceive.setText(chatInfo.getText());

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


            // Same time rule as sent rows: relative time only when isUser is false and the date
            // parses, otherwise the raw string.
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

            // Avatar taps play the tap sound and then pass the message to the listener.
            imgChReceive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.playTap();

                    clickListener.onClick(chatInfo);


                }
            });

            imgSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.playTap();
                    clickListener.onClick(chatInfo);


                }
            });

            // Long press reports the same message without the tap sound; returning false marks the
            // long press as not consumed.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    clickListener.onClick(chatInfo);

                    return false;
                }
            });


        }


    }

    /**
     * Inserting at index 0 puts the newest message at position 0; notifyDataSetChanged rebinds all
     * rows rather than only the new one.
     */
    public void addChat(ChatInfo info) {
        chatInfos.add(0, info);
        notifyDataSetChanged();
    }

    /**
     * remove(Object) drops the first element equal to info; if none matches, the list is unchanged
     * but the rows are still redrawn.
     */
    public void delChat(ChatInfo info) {
        chatInfos.remove(info);
        notifyDataSetChanged();
    }

    /**
     * A single callback serves the avatar, settings and long-press gestures, so the receiver gets
     * only the message, not which gesture fired.
     */
    public interface ClickListener {
        void onClick(ChatInfo chatInfo);
    }

    public void setOnItemClickListener(final ClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
