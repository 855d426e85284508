/*
 * Shows the messages of a duel chat; a row can hold text, an emoji image loaded by URL through
 * Glide, or both. A message equal to the literal string "null" means the row has no text and shows
 * only the emoji. Rows are bound once and never reused, and taps go to the listener set with
 * setOnItemClickListener.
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
import ir.brivania.datamodel.DuelChatInfo;

import java.util.ArrayList;

public class ChatDuelAdapter extends RecyclerView.Adapter<ChatDuelAdapter.ViewHolder>{

    private ArrayList<DuelChatInfo> chatInfos;
    private Activity context;
    private ClickListener clickListener;

    public ChatDuelAdapter(Activity context, ArrayList<DuelChatInfo> chatInfos) {
        this.context = context;
        this.chatInfos = chatInfos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.duel_chat_row_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return chatInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Holders are never reused, so an emoji made visible for one message cannot appear on
        // another row.
        holder.setIsRecyclable(false);
        holder.txt_chat.setText(chatInfos.get(position).getMessage());
        // Only the literal string "null" counts as no text. An empty message still takes this
        // branch.
        if (!chatInfos.get(position).getMessage().equals("null")) {
            holder.txt_chat.setVisibility(View.VISIBLE);
            holder.txt_chat.setText(chatInfos.get(position).getMessage());
            // When there is text, the emoji is loaded only if its field is not "null". Otherwise
            // the emoji view keeps the visibility the layout gives it.
            if (!chatInfos.get(position).getEmoji().equals("null")) {
                // No load is started for an activity that is finishing, and the emoji view is
                // hidden instead.
                if (!context.isFinishing()) {
                    Glide.with(context).load(chatInfos.get(position).getEmoji()).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            e.printStackTrace();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The emoji view is made visible only once its image is ready. A
                            // failed load prints the stack trace and leaves the view as it was.
                            holder.imgEmoji.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).into(holder.imgEmoji);
                } else {
                    holder.imgEmoji.setVisibility(View.GONE);
                }
            }
        } else {
            // Emoji-only message: the text is hidden and the emoji field is loaded as it is,
            // without the "null" check of the other branch. A finishing activity leaves the emoji
            // view untouched here.
            holder.txt_chat.setVisibility(View.GONE);
            if (!context.isFinishing()) {
                Glide.with(context).load(chatInfos.get(position).getEmoji()).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        e.printStackTrace();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.imgEmoji.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(holder.imgEmoji);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txt_chat;
        private ImageView imgEmoji;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_chat = itemView.findViewById(R.id.txt_chat);
            imgEmoji = itemView.findViewById(R.id.img_emoji);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is passed as returned, so a listener may receive
            // RecyclerView.NO_POSITION (-1) for a tap during a layout change. A listener must be
            // set before the first tap.
            clickListener.onItemClick(getAdapterPosition(),v);
        }
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface  ClickListener {
        void onItemClick(int position, View v);
    }
}
