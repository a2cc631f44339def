/*
 * Lists emergency contacts in a swipe-menu RecyclerView, each row showing the contact's name and a
 * selection mark driven by its checked value. The library splits view creation:
 * onCreateContentView inflates the row content, and onCompatCreateViewHolder wraps the inflated
 * view. Tapping a name reports its position to the listener set through
 * setOnContactSelectListener. The adapter never changes checked itself, so the caller updates the
 * data and rebinds.
 */
package cn.seldenor.xixianclient.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.xixianclient.R;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.EmergencyContactListBean;

public class EmergencyContactAdapter extends SwipeMenuAdapter<EmergencyContactAdapter.ContactViewHolder> {
    /**
     * Held by reference, so changes the caller makes to this list show up on the next bind.
     */
    private List<EmergencyContactListBean.DataBean.EmergencyContactBean> contacts;
    public EmergencyContactAdapter(List<EmergencyContactListBean.DataBean.EmergencyContactBean>contacts){
        this.contacts=contacts;
    }

    private OnContactSelectListener contactSelectListener;

    @Override
    public View onCreateContentView(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(viewGroup.getContext());
        return inflater.inflate(R.layout.item_emergency_contract_list,viewGroup,false);
    }

    @Override
    public ContactViewHolder onCompatCreateViewHolder(View view, int viewType) {
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, final int position) {
       contactViewHolder.nameText.setText(contacts.get(position).getContact_name());
        // A checked value of 0 shows the empty choice icon; any other value, such as 1, shows the
        // chosen icon.
        contactViewHolder.selectIcon.setBackgroundResource(contacts.get(position).checked==0?
                R.mipmap.icon_choice:R.mipmap.icon_choice_on);
       contactViewHolder.nameText.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Reports the position captured when this row was bound.
               contactSelectListener.onContactSelected(position);
           }
       });
    }

    public void setOnContactSelectListener(OnContactSelectListener listener){
        this.contactSelectListener=listener;
    }

     public interface OnContactSelectListener{
        public void onContactSelected(int position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return contacts==null?0:contacts.size();
    }
    static class ContactViewHolder extends RecyclerView.ViewHolder{
        private TextView nameText;
        private ImageView selectIcon;
        public ContactViewHolder(View itemView) {
            super(itemView);
            nameText=itemView.findViewById(R.id.tv_contact_name);
            selectIcon=itemView.findViewById(R.id.iv_select);
        }
    }
}
