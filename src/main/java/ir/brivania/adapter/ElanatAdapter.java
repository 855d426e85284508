/*
 * Lists notifications as numbered rows with striped backgrounds and colours each topic by whether
 * it has been seen. Tapping a topic plays a tap sound and opens a dialog with the notification
 * body. If the item is still unseen, setSeen also reports its id to the server. After a successful
 * reply the item is flagged seen, its row is rebound in the seen colour, and the shared unread
 * counter in Controller drops by one.
 */
package ir.brivania.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.datamodel.NotifyInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ElanatAdapter extends RecyclerView.Adapter<ElanatAdapter.ViewHolder> {

    private Activity context;
    private ArrayList<NotifyInfo> notifyInfos;
    /**
     * Position of the last item the server confirmed as seen; that row is redrawn in the seen colour.
     */
    int seenPosition = -1;


    public ElanatAdapter(Activity context, ArrayList<NotifyInfo> notifyInfos) {
        this.context = context;
        this.notifyInfos = notifyInfos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.elanant_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return notifyInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Holders are never reused, so the colour and background set here stay with this position.
        holder.setIsRecyclable(false);
        // The number is shown as plain text; 7 becomes "7".
        holder.txt_num.setText("" + notifyInfos.get(position).getNum());
        holder.txt_text.setText(notifyInfos.get(position).getTopic());
        // A flag of 1 means seen and gets the muted colour. Any other value is drawn in white.
        if (notifyInfos.get(position).getSeen_flag() == 1) {
            holder.txt_text.setTextColor(ContextCompat.getColor(context,R.color.colorSeparatorWallet));
        } else {
            holder.txt_text.setTextColor(ContextCompat.getColor(context,R.color.colorWhite));
        }
        // Second source of the seen colour for the last confirmed row. After setSeen succeeds the
        // flag is already 1, so both checks give the same colour.
        if (seenPosition == position){
            holder.txt_text.setTextColor(ContextCompat.getColor(context,R.color.colorSeparatorWallet));
        }
        // Even positions (0, 2, ...) clear the background image with resource 0, and odd positions
        // (1, 3, ...) show the row stripe.
        if (position%2 == 0){
            holder.rowBg.setImageResource(0);
        } else {
            holder.rowBg.setImageResource(R.drawable.notification_row);
        }
        // Only the topic text reacts to taps, not the whole row, and the handler uses the position
        // captured at this bind.
        holder.txt_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                showDialog(position);
                // Only unseen items are reported. Re-opening one before the server answers sends
                // another request.
                if (notifyInfos.get(position).getSeen_flag() == 0){
                    setSeen(position);
                }
            }
        });
    }

    /**
     * The dialog shows the body under a fixed title and button label. Both callbacks are empty, so
     * closing it does nothing further.
     */
    private void showDialog(int position) {
        Helper.showDialogs(context, "پیام", notifyInfos.get(position).getBody(), "تایید", false, true, new SetClick() {
            @Override
            public void onClick() {
            }

            @Override
            public void dismisClick() {

            }
        });
    }

    /**
     * The server receives the item's own id, not the list position.
     */
    private void setSeen(final int position) {
        CallWs.setSeenNotify(context, String.valueOf(notifyInfos.get(position).getId()), new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // Runs only on success: the row is redrawn and the global unread counter drops by
                // one, once per item. On error nothing changes, and the row keeps its unseen colour.
                seenPosition = position;
                // The flag is checked before it is set, so a second success for the same item does
                // not decrement again. For example, with two quick taps and two requests, the
                // first reply takes the counter from 5 to 4, and the second finds the flag at 1
                // and leaves it at 4.
                boolean wasUnseen = notifyInfos.get(position).getSeen_flag() == 0;
                notifyInfos.get(position).setSeen_flag(1);
                // Rebinds only this row, which redraws its topic in the seen colour.
                notifyItemChanged(seenPosition);
                if (wasUnseen) {
                    Controller.getInstance().counter --;
                }

            }

            // An array reply and an error are both ignored.
            @Override
            public void onSuccess(JSONArray array) {

            }

            @Override
            public void onError(VolleyError result) {

            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_num, txt_text;
        private ImageView rowBg;

        public ViewHolder(View itemView) {
            super(itemView);

            this.txt_text = itemView.findViewById(R.id.txt_text);
            this.txt_num = itemView.findViewById(R.id.txt_num);
            this.rowBg = itemView.findViewById(R.id.row_bg);

        }

    }

}
