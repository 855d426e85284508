/*
 * Shows wallet deposit records in a RecyclerView, inflating one row per WalletInfo from a list
 * held by reference. onBindViewHolder alternates row backgrounds by position and writes the id,
 * amount, date, time and description. The date is converted from a dash-separated Gregorian value
 * to a Persian "Y-m-d" string, and the time is cut to hours and minutes. The literal "null" and
 * unparsable values are shown as "-". Unlike the payment adapter, these rows have no
 * tracking-number field, and the amount goes into a coin view.
 */
package ir.brivania.adapter;

import android.content.Context;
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

public class WalletVariziAdapter extends RecyclerView.Adapter<WalletVariziAdapter.ViewHolder>{

    private Context context;
    private ArrayList<WalletInfo> walletInfos;

    public WalletVariziAdapter(Context context,  ArrayList<WalletInfo> walletInfos) {
        this.context = context;
        this.walletInfos = walletInfos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(
                R.layout.wallet_viarizi_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return walletInfos.size();
    }

    @Override
    public void onBindViewHolder(WalletVariziAdapter.ViewHolder holder, int position) {
        // The parity of the position picks the background: 0 and 2 get row1, while 1 and 3 get
        // row2.
        if (position % 2==0){
            holder.relItem.setBackgroundResource(R.drawable.wallet_varizi_row1);
        }
        else {
            holder.relItem.setBackgroundResource(R.drawable.wallet_varizi_row2);
        }
        // String.valueOf passes text, so the id is shown as a number and not treated as a resource
        // id by setText(int).
        holder.txtNum.setText(String.valueOf(walletInfos.get(position).getId()));
        // The record's amount is shown in the coin view; this row layout has no separate price
        // field.
        holder.txtCoin.setText(walletInfos.get(position).getAmount());
        if (walletInfos.get(position).getDate().equals("null")){
            holder.txtDate.setText("-");
        }
        else {
           try {
               // The value is split on '-' into year, month and day and converted to a Persian
               // date. Fewer than three parts or a non-numeric part is caught below and shown as
               // "-".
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
                // The hours and minutes are kept and the seconds dropped, so "09:30:15" is shown
                // as "09 : 30". A value without ':' falls into the catch and shows "-".
                String[] data=walletInfos.get(position).getTime().split(":");
                holder.txtHour.setText(data[0]+" : "+data[1]);
            }
            catch (Exception e){
                e.printStackTrace();
                holder.txtHour.setText("-");
            }
        }

        // The description is set with no "null" check, so it is displayed exactly as stored in the
        // record.
        holder.txtDescription.setText(walletInfos.get(position).getDescription());

    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_num)
        BlackMobileTextView txtNum;
        @BindView(R.id.txt_date)
        BlackMobileTextView txtDate;
        @BindView(R.id.txt_hour)
        BlackMobileTextView txtHour;
        @BindView(R.id.txt_description)
        BlackMobileTextView txtDescription;
        @BindView(R.id.txt_coin)
        BlackMobileTextView txtCoin;
        @BindView(R.id.rel_item)
        RelativeLayout relItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
