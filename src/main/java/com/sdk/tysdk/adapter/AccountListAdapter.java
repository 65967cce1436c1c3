/*
 * Backs a list of saved accounts. Each row shows a UserInfo's username and a delete control, and a
 * tap on either is forwarded to the Onclick listener set with setOnclick, passing that row's
 * UserInfo.
 */
package com.sdk.tysdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sdk.tysdk.db.UserInfo;
import com.sdk.tysdk.utils.Ry;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    List<UserInfo> mUserInfos;
    LayoutInflater mInflater;
    Context mContext;

    public AccountListAdapter(List<UserInfo> userinfos, Context context) {
        this.mUserInfos = userinfos;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mUserInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row gets new
        // listeners bound to its own UserInfo.
        convertView = mInflater.inflate(
                Ry.layout.tysdkn_login_dialog_account_list_item,
                null, false);

        TextView account = (TextView) convertView.findViewById(
                Ry.id.tysdkn_login_dialog_account_list_item_account);
        View delete = convertView.findViewById(
                Ry.id.tysdkn_login_dialog_account_list_item_delete);
        final UserInfo userInfo = mUserInfos.get(position);
        String name = userInfo.username;
        account.setText(name);
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOnclick is read when the tap happens, not when the row is built, so a listener
                // set after the list is shown still receives taps; with none set the tap is
                // ignored.
                if (mOnclick != null) {
                    mOnclick.onClick(userInfo);
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnclick != null) {
                    mOnclick.onDelete(userInfo);
                }
            }
        });
        return convertView;

    }

    Onclick mOnclick;

    public void setOnclick(Onclick onclick) {
        this.mOnclick = onclick;
    }

    /**
     * Row tap callback: onClick for choosing the account and onDelete for its delete control, both
     * given the row's UserInfo.
     */
    public interface Onclick {
        void onClick(UserInfo userInfo);

        void onDelete(UserInfo userInfo);
    }
}
