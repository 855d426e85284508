/*
 * Binds each ClubInfo to a row: a background bitmap read from Controller's file folder, the club
 * name, its stock_silver formatted with digit grouping, and a remote image loaded by Glide. A tap
 * on a row goes to the ClickListener with its adapter position. A tap on the info icon goes to
 * showDialog, which builds a Dialog holding a ClubRoleAdapter list for that club. The adapter
 * needs an Activity rather than a plain Context, because the dialog copies the Activity window's
 * system UI flags.
 */
package ir.brivania.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.datamodel.ClubInfo;
import ir.brivania.model.Helper;
import ir.brivania.ui.activity.StoreDetailActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Club list. A tap on the info icon opens a dialog of that club's roles. StoreDetailActivity's
 * shared progress bar is hidden once any row's image loads, or when any image fails.
 */
public class ClubAdapter extends RecyclerView.Adapter<ClubAdapter.ViewHolder> {

    /**
     * An Activity is required so that showDialog can read its window's decor view.
     */
    private Activity context;
    private ClickListener clickListener;
    private ArrayList<ClubInfo> clubInfos;


    //create object
    public ClubAdapter(Activity context , ArrayList<ClubInfo> clubInfos){
        this.context = context;
        this.clubInfos = clubInfos;
    }


    //calss viewholder get all id
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{

        private TextView txt_name , tzt_silver;
        private ImageView img_club , img_info ,img_row;


        public ViewHolder(View view) {
            super(view);


            txt_name = view.findViewById(R.id.txt_name);
            tzt_silver = view.findViewById(R.id.tzt_silver);
            img_club = view.findViewById(R.id.img_club);
            img_info = view.findViewById(R.id.img_info);
            img_row = view.findViewById(R.id.img_row);


            view.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {

            // clickListener must be set before the first tap, or this call throws
            // NullPointerException.
            clickListener.onItemClick(getAdapterPosition() , view);

        }
    }


    //create viewholder
    @Override
    public ClubAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.club_layout,parent,false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return clubInfos.size();
    }


    @Override
    public void onBindViewHolder(final ClubAdapter.ViewHolder holder, final int position) {

        // The background file is decoded again on every bind. If decoding fails, decodeFile
        // returns null and the row's background image is cleared.
        Bitmap bitmap = BitmapFactory.decodeFile(Controller.getInstance().file + "club_row.png");
        holder.img_row.setImageBitmap(bitmap);

        holder.txt_name.setText(clubInfos.get(position).getName());

        // Groups digits in threes, e.g. 1234567 becomes "1,234,567", using the default locale's
        // grouping symbol.
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        String silver = formatter.format(clubInfos.get(position).getStock_silver());

        holder.tzt_silver.setText("" + silver);


        // Glide is tied to the Activity's lifecycle. Both callbacks return false, so Glide still
        // delivers the image, or its error handling, to img_club.
        Glide.with(context).load(clubInfos.get(position).getImage()).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                // A failed row also hides the shared bar, so the spinner cannot stay up when an
                // image fails to load.
                StoreDetailActivity.cmProgressBar.hide();

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                // On success the bar is hidden by the first row that loads, since the last
                // position may never be bound. Other rows may still be loading at that point.
                StoreDetailActivity.cmProgressBar.hide();

                return false;
            }
        }).into(holder.img_club);


        // The listener captures the position this row had when it was bound, and showDialog reads
        // that club's roles from it.
        holder.img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(position);
            }
        });

    }



    //interface
    public interface ClickListener{
        void onItemClick(int pos , View v);
    }
    public void setOnItemClickListener(final ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    private void showDialog(int position){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_info_club);
        // A transparent window background lets the dialog layout's own shape show at the corners.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Copies the current window attributes and changes only size and gravity, so the dialog
        // wraps its content and sits centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);


        ImageView img_close = dialog.findViewById(R.id.img_close);

        RecyclerView rec_role = dialog.findViewById(R.id.rec_role);
        rec_role.setHasFixedSize(true);
        rec_role.setLayoutManager(new LinearLayoutManager(context));
        Log.e("tag", "onSuccess: " + clubInfos.get(position).getRoleInfos().size());
        // Hands the club's own role list to the nested adapter, which only reads it.
        rec_role.setAdapter(new ClubRoleAdapter(context,clubInfos.get(position).getRoleInfos()));

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                dialog.dismiss();
            }
        });

        // Dims the activity behind the dialog. The window is shown non-focusable and given the
        // Activity's system UI visibility. The flag is cleared only after that, so the dialog can
        // then take touch and key input.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();


        int uiOptions = context.getWindow().getDecorView().getSystemUiVisibility();
        dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);


    }
}
