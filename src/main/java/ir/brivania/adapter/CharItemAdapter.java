/*
 * Shows a list of characters as rows. Each row has an image loaded through Glide and a name, and a
 * character that costs coins also shows a lock and its price. Selection is driven from outside:
 * the caller passes the old and new selected positions to setSelect, which rebinds every row.
 * onBindViewHolder then plays a deselect animation on the old row and a select animation on the
 * new one. The character already marked selected in the data gets the select animation once, on
 * the first bind that reaches it, and taps go through each ViewHolder to the listener set with
 * setOnItemClickListener.
 */
package ir.brivania.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.customview.AutoResizeTextView;
import ir.brivania.datamodel.CharacterListInfo;
import ir.brivania.model.Helper;

import java.util.ArrayList;

public class CharItemAdapter extends RecyclerView.Adapter<CharItemAdapter.ViewHolder> {

    private Activity context;
    private ArrayList<CharacterListInfo> characterListInfos;
    private ClickListener clickListener;
    /**
     * Cleared the first time a free, selected row is bound, so the entry animation for the initial
     * selection plays once for the adapter's life and not on each rebind.
     */
    private boolean isCreate = true;
    /**
     * Row to animate out of the selected state on the next rebind; -1 matches no row.
     */
    private int pos = -1;
    /**
     * Row to animate into the selected state on the next rebind; -1 matches no row. Neither value
     * is reset after use, so any later full rebind replays both animations.
     */
    private int posSelect = -1;


    public CharItemAdapter(Activity context, ArrayList<CharacterListInfo> characterListInfos) {
        this.context = context;
        this.characterListInfos = characterListInfos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.char_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return characterListInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Holders are never reused, so visibility and animation state set on one row cannot carry
        // over to another position and need no reset here.
        holder.setIsRecyclable(false);
        // Both callbacks return false, so Glide still puts the result into imgChar itself. A
        // failed load only prints its stack trace.
        Glide.with(context).load(characterListInfos.get(position).getImage()).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                e.printStackTrace();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(holder.imgChar);
        holder.txtName.setTypeface(Helper.keplerSpace(context));
        holder.txtName.setText(characterListInfos.get(position).getName());
        // A coin cost of 0 marks a character that needs no purchase, and any other cost shows the
        // lock and price. A free row that is not selected keeps the layout's own visibility for
        // these views.
        if (characterListInfos.get(position).getCoin() == 0){
            if (characterListInfos.get(position).isSelected()){
                holder.imgLock.setVisibility(View.INVISIBLE);
                holder.linCond.setVisibility(View.INVISIBLE);
                // Animate the initially selected character only once
                if (isCreate){
                    isCreate = false;
                    // A 180 degree rotation equals scaling both axes by -1, so combined with
                    // scaleY -1 the net effect is a horizontal mirror. Over 2 s the image grows
                    // from 1 to 1.02 and drops from 5sdp above into place.
                    ViewAnimator.animate(holder.imgChar).
                            scaleX(1,1.02f).scaleY(-1,-1.02f)
                            .rotation(180)
                            .translationY(-context.getResources().getDimensionPixelSize(R.dimen._5sdp),0)
                            .duration(2000).start();
                    // The selection marker slides down from 100sdp above and turns visible as the
                    // animation starts.
                    ViewAnimator.animate(holder.imgSelected)
                            .translationY(-context.getResources().getDimensionPixelSize(R.dimen._100sdp),0)
                            .onStart(new AnimationListener.Start() {
                                @Override
                                public void onStart() {
                                    holder.imgSelected.setVisibility(View.VISIBLE);
                                }
                            })
                            .duration(1500).decelerate().start();

                }
            }
        } else {
            holder.imgLock.setVisibility(View.VISIBLE);
            holder.linCond.setVisibility(View.VISIBLE);
            // Price shown as plain text; a cost of 250 becomes "250".
            holder.txtCond.setText(""+characterListInfos.get(position).getCoin());
            // Any coin type other than exactly "silver", including a different letter case, gets
            // the gold icon.
            if (characterListInfos.get(position).getCoin_type().equals("silver")){
                holder.imgCond.setImageResource(R.drawable.wallet_silver_coin);
            } else {
                holder.imgCond.setImageResource(R.drawable.wallet_gold_coin);
            }
        }
        // Deselect: over 0.5 s the image shrinks from 1.02 back to 1. The marker slides up 100sdp
        // and is set GONE once that animation stops.
        if (pos == position){
            ViewAnimator.animate(holder.imgChar).
                    scaleX(1.02f,1).scaleY(-1.02f,-1)
                    .rotation(180)
                    .translationY(-context.getResources().getDimensionPixelSize(R.dimen._5sdp),0)
                    .duration(500).start();
            ViewAnimator.animate(holder.imgSelected)
                    .translationY(0,-context.getResources().getDimensionPixelSize(R.dimen._100sdp))
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            holder.imgSelected.setVisibility(View.GONE);
                        }
                    })
                    .duration(500).decelerate().start();
        }
        // Select: applies to the row named as posSelect in the last setSelect call.
        if (posSelect == position){
            // Only paid characters have a lock and price to fade out.
            if (characterListInfos.get(position).getCoin() > 0){
                ViewAnimator.animate(holder.linCond,holder.imgLock).
                        fadeOut()
                        .duration(500).decelerate().start();
            }
            // Same mirrored grow as the initial selection, but the image rises from 0 to 5sdp
            // above instead of dropping into place.
            ViewAnimator.animate(holder.imgChar).
                    scaleX(1,1.02f).scaleY(-1,-1.02f)
                    .rotation(180)
                    .translationY(0,-context.getResources().getDimensionPixelSize(R.dimen._5sdp))
                    .duration(2000).start();
            ViewAnimator.animate(holder.imgSelected)
                    .translationY(-context.getResources().getDimensionPixelSize(R.dimen._100sdp),0)
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {
                            holder.imgSelected.setVisibility(View.VISIBLE);
                        }
                    })
                    .duration(1500).decelerate().start();
        }
    }

    /**
     * pos is the row being left and posSelect the row being chosen. notifyDataSetChanged rebinds
     * every row, and that rebind is what starts the animations in onBindViewHolder.
     */
    public void setSelect(int pos,int posSelect){
        this.pos = pos;
        this.posSelect = posSelect;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_char)
        ImageView imgChar;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.lin_char)
        LinearLayout linChar;
        @BindView(R.id.img_lock)
        ImageView imgLock;
        @BindView(R.id.txt_cond)
        AutoResizeTextView txtCond;
        @BindView(R.id.lin_cond)
        LinearLayout linCond;
        @BindView(R.id.img_cond)
        ImageView imgCond;
        @BindView(R.id.img_selected)
        ImageView imgSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the binding class. The returned Unbinder is
            // dropped, so the bindings last as long as the holder.
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap during a layout change (RecyclerView.NO_POSITION) is ignored. A listener must
            // be set before any row is clicked.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                clickListener.onItemClick(getAdapterPosition(),v);
        }
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the adapter position of the tapped row and the row view itself.
     */
    public interface  ClickListener {
        void onItemClick(int position, View v);
    }

}
