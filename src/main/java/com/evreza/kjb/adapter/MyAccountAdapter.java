/*
 * Lists the user's AccountEntity records with name, price, fan count, badges, review status and,
 * for sold accounts, a qq and phone contact. Each getView call rebinds a recycled row from the
 * entity at that position. It sets visibility on both sides of each condition so that the previous
 * entity's settings don't linger. Delete taps go to an optional OnDelListener set by the owner,
 * while edit taps start EditAccountActivity for a result directly from the adapter.
 */
package com.evreza.kjb.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evreza.kjb.R;
import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.ui.EditAccountActivity;

import java.util.List;

public class MyAccountAdapter extends BaseAdapter {

    private Context ctx;
    private List<AccountEntity> fusionProInfos;
    private LayoutInflater inflater;
    /**
     * Optional, and read at click time, so it may be set after rows are shown.
     */
    private OnDelListener onDelListener;

    public MyAccountAdapter(Context context, List<AccountEntity> list) {
        this.ctx = context;
        this.fusionProInfos = list;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return fusionProInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return fusionProInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.myaccount_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //绑定数据及监听
        final AccountEntity fusionProInfo = fusionProInfos.get(position);
        if (fusionProInfo != null) {
            // For example, name abc, price 50 and 300 fans give "ID:abc", "50元" and "活粉量：300"
            // (active fans).
            holder.tv_title.setText("ID:" + fusionProInfo.getAccount_name());
            holder.tv_price.setText(fusionProInfo.getPrice() + "元");
            holder.tv_desc.setText("活粉量：" + fusionProInfo.getFans_count());
            // Only a flag value of exactly 1 shows the live badge and any other value hides it;
            // the auth badge below works the same way.
            if (fusionProInfo.getLive_auth() == 1 )
                    holder.tv_zhibo.setVisibility(View.VISIBLE);
            else
                holder.tv_zhibo.setVisibility(View.GONE);

            if (fusionProInfo.getIs_auth() == 1 )
                    holder.tv_rezheng.setVisibility(View.VISIBLE);
            else
                holder.tv_rezheng.setVisibility(View.GONE);
            // Made visible first because the fallback branch below hides it, and a recycled row
            // may arrive hidden.
            holder.tv_check.setVisibility(View.VISIBLE);
            // Review status 0 shows not reviewed, 1 shows reviewed, and 2 shows rejected with its
            // reason appended; any other value hides the label. Delete is offered for every status
            // except 1.
            if (fusionProInfo.getCheckstatus() == 0 ){
                holder.tv_check.setText("未审核");
                holder.iv_del.setVisibility(View.VISIBLE);
            } else if (fusionProInfo.getCheckstatus() == 1 ) {
                holder.tv_check.setText("已审核");
                holder.iv_del.setVisibility(View.GONE);
            }else if (fusionProInfo.getCheckstatus() == 2 ) {
                holder.tv_check.setText("驳回，原因："+ fusionProInfo.getCheckreason() );
                holder.iv_del.setVisibility(View.VISIBLE);
            }else {
                holder.tv_check.setVisibility(View.GONE);
                holder.iv_del.setVisibility(View.VISIBLE);

            }
            // Reports the entity and its row position; removing it from the list and refreshing
            // are left to the listener.
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDelListener != null) {
                        onDelListener.OnDelClick(fusionProInfo, position);

                    }
                    }
            });


            // Status 1 shows the contact block, hides edit and overwrites the price set above, so
            // a price of 50 reads "已售出\n50元" (sold). Any other status hides the contact block and
            // shows edit.
            if (fusionProInfo.getStatus() == 1) {
                holder.rl_contact.setVisibility(View.VISIBLE);
                holder.vv_spline.setVisibility(View.VISIBLE);
                holder.iv_edit.setVisibility(View.GONE);
                holder.tv_qq.setText("qq:" + fusionProInfo.getQq());
                holder.tv_phone.setText("手机号：" + fusionProInfo.getPhone());
                holder.tv_price.setText("已售出\n" + fusionProInfo.getPrice() + "元");
            } else {
                holder.iv_edit.setVisibility(View.VISIBLE);
                holder.rl_contact.setVisibility(View.GONE);
                holder.vv_spline.setVisibility(View.GONE);
                // ctx must be an Activity because it is cast for startActivityForResult. The
                // entity travels as the "account" extra, and the result comes back to that
                // Activity with request code 1.
                holder.iv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((Activity)ctx).startActivityForResult(
                                new Intent(ctx, EditAccountActivity.class).putExtra("account", fusionProInfo)
                                ,1);
                    }
                });

            }


        }
        return convertView;
    }

    public void setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }

    static class ViewHolder {
        @Bind(R.id.tv_qq)
        TextView tv_qq;
        @Bind(R.id.tv_phone)
        TextView tv_phone;
        @Bind(R.id.rl_contact)
        RelativeLayout rl_contact;
        @Bind(R.id.vv_spline)
        View vv_spline;
        @Bind(R.id.iv_edit)
        ImageView iv_edit;
        @Bind(R.id.tv_price)
        TextView tv_price;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_desc)
        TextView tv_desc;
        @Bind(R.id.tv_zhibo)
        TextView tv_zhibo;
        @Bind(R.id.tv_rezheng)
        TextView tv_rezheng;
        @Bind(R.id.tv_check)
        TextView tv_check;
        @Bind(R.id.iv_del)
        ImageView iv_del;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the owner to handle a delete tap on a row.
     */
    public interface OnDelListener{
        void OnDelClick(AccountEntity accountEntity, int position);
    }
}
