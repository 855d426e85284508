/*
 * Shows wallet payment records in a RecyclerView, inflating one row per WalletInfo. The list given
 * to the constructor is kept by reference, so getItemCount and onBindViewHolder always read its
 * current contents. Binding alternates the row background by position and fills the id, amount,
 * description and tracking number. It converts a Gregorian date split on '-' into a Persian date
 * formatted as "Y-m-d" and cuts the time down to hours and minutes. The literal text "null", or a
 * date or time that cannot be parsed, is shown as "-". Each ViewHolder gets its view fields from
 * ButterKnife when it is constructed.
 */
package ir.brivania.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.PersianDate;
import ir.brivania.customview.PersianDateFormat;
import ir.brivania.datamodel.WalletInfo;

import java.util.ArrayList;

public class WalletPardakhtiAdapter extends RecyclerView.Adapter<WalletPardakhtiAdapter.ViewHolder>{

    private Context context;
    private ArrayList<WalletInfo> walletInfos;

    public WalletPardakhtiAdapter(Context context,  ArrayList<WalletInfo> walletInfos) {
        this.context = context;
        this.walletInfos = walletInfos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate( R.layout.wallet_pardakhti_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return walletInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Even positions use the first background and odd positions the second, so position 0 gets
        // row1, position 1 gets row2 and position 4 gets row1 again.
        if (position % 2==0){
            holder.relItem.setBackgroundResource(R.drawable.wallet_pardakhti_row1);
        }
        else {
            holder.relItem.setBackgroundResource(R.drawable.wallet_pardakhti_row2);
        }

        // Appending "" turns the numeric id into text, so it is shown as a number and not looked
        // up as a string resource id by setText(int).
        holder.txtNum.setText(walletInfos.get(position).getId()+"");
        holder.txtPrice.setText(walletInfos.get(position).getAmount());
        // The literal four-letter text "null" marks a missing date and shows "-" without any
        // parsing.
        if (walletInfos.get(position).getDate().equals("null")){
            holder.txtDate.setText("-");
        }
        else {
          try {
              // The value must have at least three dash-separated numeric parts, taken as year,
              // month and day. Too few parts or a non-numeric part throws, and the catch below
              // shows "-".
              String[] data=walletInfos.get(position).getDate().split("-");
              PersianDate pdate = new PersianDate().initGrgDate(Integer.parseInt(data[0]),Integer.parseInt(data[1]),Integer.parseInt(data[2]));
              PersianDateFormat pdformater = new PersianDateFormat("Y-m-d");
              holder.txtDate.setText(pdformater.format(pdate));
          }
          catch (Exception e){
              e.printStackTrace();
              holder.txtDate.setText("-");
          }
        }
        if (walletInfos.get(position).getTime().equals("null")){
            holder.txtHour.setText("-");
        }
        else {
            try {
                // Only the first two colon-separated parts are kept, so "14:05:00" becomes "14 :
                // 05". A value without a colon throws on data[1] and shows "-".
                String[] data=walletInfos.get(position).getTime().split(":");
                holder.txtHour.setText(data[0]+" : "+data[1]);
            }
            catch (Exception e){
                e.printStackTrace();
                holder.txtHour.setText("-");
            }
        }

        holder.txtDescription.setText(walletInfos.get(position).getDescription());
       // The tracking number uses the same "null" convention as the date and time, but it is shown
       // as-is without any parsing.
       if (walletInfos.get(position).getTransaction_number().equals("null")){
        holder.txtPeygiri.setText("-");
    }
       else {
           holder.txtPeygiri.setText(walletInfos.get(position).getTransaction_number());
       }



    }


    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. The annotated
     * fields are package-visible so the generated binding can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_num)
        BlackMobileTextView txtNum;
        @BindView(R.id.txt_price)
        BlackMobileTextView txtPrice;
        @BindView(R.id.txt_date)
        BlackMobileTextView txtDate;
        @BindView(R.id.txt_hour)
        BlackMobileTextView txtHour;
        @BindView(R.id.txt_peygiri)
        BlackMobileTextView txtPeygiri;
        @BindView(R.id.txt_description)
        BlackMobileTextView txtDescription;
        @BindView(R.id.rel_item)
        RelativeLayout relItem;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the inflated row; they stay null until this call
            // returns.
            ButterKnife.bind(this, view);
        }

    }
}
