/*
 * Shows a list of service entries in a RecyclerView, one row per item, with a name, the cost from
 * getDefault_cost_per_day, and delete and edit icons. The caller passes the list and a
 * ServiceInteface callback. RecyclerView calls onCreateViewHolder to inflate rows and
 * onBindViewHolder to fill them. Icon taps go back through getSelectPos with the row position and
 * an action word.
 */
package com.evneren.service_provided.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evneren.R;
import com.evneren.ServiceProvidedResponseData;
import com.evneren.service_provided.serviceinterface.ServiceInteface;

import java.util.ArrayList;

public class ServiceProvidedAdapter extends RecyclerView.Adapter<ServiceProvidedAdapter.ViewHolder> {

    ArrayList<ServiceProvidedResponseData>serviceProvided;
    /**
     * Must be non-null before any icon is tapped, since both click handlers call it without a
     * check.
     */
    ServiceInteface mServiceInteface;
    public ServiceProvidedAdapter(ArrayList<ServiceProvidedResponseData> serviceProvidedResponseData, ServiceInteface mServiceInteface) {
        this.serviceProvided=serviceProvidedResponseData;
        this.mServiceInteface=mServiceInteface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_provided_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int pos) {
        holder.serviceNameTxt.setText(serviceProvided.get(pos).getName());
        // The literal text "null" (no cost) shows as empty, also on a holder recycled from a row
        // with a cost.
        if (!serviceProvided.get(pos).getDefault_cost_per_day().equals("null"))
            holder.serviceCostTxt.setText(serviceProvided.get(pos).getDefault_cost_per_day());
        else
            holder.serviceCostTxt.setText("");

        // Only the exact text "0" hides both icons; any other value, such as "1", shows them. Both
        // branches set visibility because a recycled holder may keep the state of the row it
        // showed before.
        if (serviceProvided.get(pos).getIs_default().equals("0")){
            holder.delIv.setVisibility(View.GONE);
            holder.editIv.setVisibility(View.GONE);
        } else {
            holder.delIv.setVisibility(View.VISIBLE);
            holder.editIv.setVisibility(View.VISIBLE);
        }
        // Each bind sets a new listener, replacing the old one. The listener sends the pos
        // captured at bind time, so a row bound at 3 calls getSelectPos(3, "del").
        holder.delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mServiceInteface.getSelectPos(pos,"del");
            }
        });

        // Same pattern as delete, but the action word is "edit".
        holder.editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             mServiceInteface.getSelectPos(pos,"edit");
            }
        });
    }

    @Override
    public int getItemCount() {
        // RecyclerView asks only for rows 0 to size - 1, so an empty list shows no rows.
        return serviceProvided.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout addEditLl;
        TextView serviceNameTxt,serviceCostTxt;
        ImageView delIv, editIv;
        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding does not repeat findViewById. delIv
            // and editIv come from the ids delTxt and editTxt, and serviceCostTxt comes from
            // defaultCostTxt.
            addEditLl = itemView.findViewById(R.id.addEditLl);
            serviceNameTxt = itemView.findViewById(R.id.serviceNameTxt);
            serviceCostTxt = itemView.findViewById(R.id.defaultCostTxt);
            delIv = itemView.findViewById(R.id.delTxt);
            editIv = itemView.findViewById(R.id.editTxt);
        }
    }
}
