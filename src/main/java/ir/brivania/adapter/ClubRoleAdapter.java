/*
 * Lists a club's roles read-only: each RoleInfo becomes one CheckBox whose label is the role name
 * and whose checked state mirrors isActive. ClubAdapter's info dialog creates it. Nothing here
 * listens for taps or reads the checked state back.
 */
package ir.brivania.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.datamodel.RoleInfo;
import ir.brivania.model.Helper;

import java.util.ArrayList;

public class ClubRoleAdapter extends RecyclerView.Adapter<ClubRoleAdapter.ViewHolder> {

    private Context context;
    private ArrayList<RoleInfo> roleInfos;


    //create object
    public ClubRoleAdapter(Context context, ArrayList<RoleInfo> roleInfos){
        this.context = context;
        this.roleInfos = roleInfos;
    }


    //calss viewholder get all id
    public class ViewHolder extends RecyclerView.ViewHolder{

        private CheckBox check_role;

        public ViewHolder(View view) {
            super(view);

            check_role = view.findViewById(R.id.check_role);

        }


    }


    //create viewholder
    @Override
    public ClubRoleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.club_info_layout,parent,false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return roleInfos.size();
    }


    @Override
    public void onBindViewHolder(final ClubRoleAdapter.ViewHolder holder, final int position) {
        // Logs each bound role name under the shared Controller tag.
        Log.e(Controller.TAG, "onBindViewHolder: " + roleInfos.get(position).getName() );
        holder.check_role.setText(roleInfos.get(position).getName());
        // The typeface is applied on every bind, so every row uses Helper's black font.
        holder.check_role.setTypeface(Helper.black(context));

        // Both branches set the state explicitly, so a recycled holder never keeps the previous
        // row's check mark.
        if (roleInfos.get(position).isActive()){
            holder.check_role.setChecked(true);
        }else {
            holder.check_role.setChecked(false);
        }

    }

}
