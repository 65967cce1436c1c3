/*
 * Lists the sub-accounts from a user's login data followed by one trailing add row, and lets the
 * user rename a sub-account or create a new one through a text dialog. Both actions call
 * NetHandler.addNewmmId: a rename sends the sub-account's mem_id and a new account sends an empty
 * id. On success the change is written into the sub-account list held by TYAppService.tyuserinfo,
 * and the list is redrawn with notifyDataSetChanged. Row count and row types come from
 * subaccounts, read once in the constructor, while a sub-account row's data is read again through
 * mUserInfo; when that list exists both refer to the same list.
 */
package com.sdk.tysdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sdk.tysdk.bean.Loginbean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.List;

public class IdManagerAdapter extends BaseAdapter {
    /**
     * These are the type ids that getItemViewType returns. Because getViewTypeCount returns 2, the
     * ListView keeps separate recycled views for sub-account rows and the add row.
     */
    private static final int DEFAULT_TYPE = 0;
    private static final int ADD_ID_TYPE = 1;

    public int getViewTypeCount() {
        return 2;
    }

    /**
     * With n sub-accounts, positions 0 to n-1 are DEFAULT_TYPE and position n is ADD_ID_TYPE, so 3
     * sub-accounts give types 0,0,0,1. With none, every position is ADD_ID_TYPE, and since
     * getCount then returns 1 only the add row shows.
     */
    public int getItemViewType(int position) {
        return (subaccounts != null && subaccounts.size() > 0) ? ((position == subaccounts
                .size()) ? 1 : 0) : 1;
    }

    TYUserInfo mUserInfo;
    List<Loginbean.Subaccount> subaccounts;
    LayoutInflater mInflater;
    Context mContext;

    public IdManagerAdapter(TYUserInfo userInfo, Context context) {
        this.mUserInfo = userInfo;
        // Each link in the chain is checked, so a missing user, login bean or sub-account list
        // leaves an empty list rather than null, and getCount and getItemViewType can call size()
        // on it.
        if (mUserInfo != null && mUserInfo.getLoginbean()!=null&&mUserInfo.getLoginbean().getSubaccount() != null) {
            subaccounts = mUserInfo.getLoginbean().getSubaccount();
        } else {
            subaccounts = new ArrayList<>();
        }

        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One extra slot for the add row: 0 sub-accounts give 1 and 3 give 4.
        return subaccounts.size() == 0 ? 1 : subaccounts.size() + 1;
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
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolderdefault = null;
        ViewHolderAdd viewHolderAdd = null;
        int type = getItemViewType(position);
        // A recycled convertView already carries the holder for its type in its tag, set when it
        // was inflated. The ListView hands back only views of the matching type because of
        // getViewTypeCount and getItemViewType.
        if (convertView == null) {
            switch (type) {
                case DEFAULT_TYPE:
                    convertView = mInflater
                            .inflate(Ry.layout.tysdkn_id_adapter_item,
                                    null, false);
                    viewHolderdefault = new ViewHolder();
                    viewHolderdefault.nick = (TextView) convertView
                            .findViewById(Ry.id.tysdkn_id_nick);
                    viewHolderdefault.current = (TextView) convertView
                            .findViewById(Ry.id.tysdkn_id_current);
                    viewHolderdefault.currentIcon = (CheckBox) convertView
                            .findViewById(Ry.id.tysdkn_cb_current_user);
                    viewHolderdefault.edit = (TextView) convertView
                            .findViewById(Ry.id.tysdkn_id_edit);
                    convertView.setTag(viewHolderdefault);
                    break;
                case ADD_ID_TYPE:
                    convertView = mInflater
                            .inflate(Ry.layout.tysdkn_id_adapter_add_item,
                                    null, false);
                    viewHolderAdd = new ViewHolderAdd();
                    viewHolderAdd.addid = (TextView) convertView
                            .findViewById(Ry.id.tysdkn_add_id_add);
                    convertView.setTag(viewHolderAdd);
                    break;

                default:
                    break;
            }

        } else {
            switch (type) {
                case DEFAULT_TYPE:
                    viewHolderdefault = (ViewHolder) convertView.getTag();
                    break;
                case ADD_ID_TYPE:
                    viewHolderAdd = (ViewHolderAdd) convertView.getTag();
                    break;

                default:
                    break;
            }
        }
        switch (type) {
            case DEFAULT_TYPE:
                // position is a valid index here because DEFAULT_TYPE positions only run from 0 to
                // size-1.
                Loginbean.Subaccount subaccount = mUserInfo.getLoginbean()
                        .getSubaccount().get(position);
                viewHolderdefault.nick.setText(subaccount.getNickname());
                // Both markers are hidden first because a recycled row may have shown them. Only
                // position 0, the first sub-account, shows the current-account label and check
                // box.
                viewHolderdefault.current.setVisibility(View.GONE);
                viewHolderdefault.currentIcon.setVisibility(View.GONE);
                if (position == 0) {
                    viewHolderdefault.current.setVisibility(View.VISIBLE);
                    viewHolderdefault.currentIcon.setVisibility(View.VISIBLE);
                }
                viewHolderdefault.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String oldname = subaccount.getNickname();
                        final String cpid = subaccount.getMem_id();
                        Dialogs.showAddidLyaout(mContext, "修改小号名称", oldname, "", 3, "修改", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog's confirm view carries the entered text as its tag.
                                // An empty name is rejected with a toast, and an unchanged name
                                // returns without any request.
                                final String newname = view.getTag().toString();
                                if (newname.equals("")) {
                                    AppUtils.show(mContext, "输入正确的名称");
                                    return;
                                }
                                if (newname.equals(oldname)) {
                                    return;
                                }
                                // Sent with the sub-account's mem_id; the add row makes the same
                                // call with an empty id.
                                NetHandler.addNewmmId(newname, cpid, new NewNetCallBack<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        AppUtils.show(mContext, "修改成功");

                                        // 更新TYUserInfo
                                        if (TYAppService.tyuserinfo!=null&&TYAppService.tyuserinfo.getLoginbean()!=null){
                                            // Matches by mem_id, renames the first match and
                                            // stops. The refresh runs only when
                                            // TYAppService.tyuserinfo and its login bean are
                                            // present.
                                            for (Loginbean.Subaccount subaccount2 :TYAppService.tyuserinfo.getLoginbean().getSubaccount()) {
                                                if (subaccount2.getMem_id().equals(subaccount.getMem_id())){
                                                    subaccount2.setNickname(newname);
                                                    break;
                                                }
                                            }

                                            notifyDataSetChanged();
                                        }

                                    }

                                    @Override
                                    public void onFail(OnetError error) {
                                        AppUtils.show(mContext, "修改失败" + error.getMsg());
                                    }
                                });
                            }
                        });
                    }
                });
                break;
            case ADD_ID_TYPE:
                viewHolderAdd.addid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the same dialog, starting empty and showing a hint that the name
                        // is limited to 10 characters. Only the empty check is done here before
                        // the request.
                        Dialogs.showAddidLyaout(mContext, "添加新小号", "", "名称不能大于10个字符", 3, "添加", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final String newname = view.getTag().toString();
                                if (newname.equals("")) {
                                    AppUtils.show(mContext, "输入正确的名称");
                                    return;
                                }
                                NetHandler.addNewmmId(newname, "", new NewNetCallBack<String>() {
                                    @Override
                                    public void onSuccess(String data) {

                                        // The reply's "subaccount" field is parsed into a
                                        // Subaccount and appended to the list in
                                        // TYAppService.tyuserinfo. getCount counts the new row
                                        // only when that list is the same object as subaccounts.
                                        String subaStr = JsonUtil.getFieldValue(data, "subaccount");
                                        Loginbean.Subaccount subaccountnew = JsonUtil.parseJsonToBean(subaStr, Loginbean.Subaccount.class);
                                        TYAppService.tyuserinfo.getLoginbean().getSubaccount().add(subaccountnew);
                                        notifyDataSetChanged();
                                        AppUtils.show(mContext, "创建成功");
                                    }

                                    @Override
                                    public void onFail(OnetError error) {
                                        AppUtils.show(mContext, "创建失败" + error.getMsg());
                                    }
                                });

                            }
                        });
                    }
                });

                break;

            default:
                break;
        }

        return convertView;
    }

    /**
     * Holds the views of a sub-account row: the nickname, the current-account label and check box,
     * and the edit control.
     */
    class ViewHolder {
        TextView nick;
        TextView current;
        CheckBox currentIcon;
        TextView edit;
    }

    class ViewHolderAdd {
        TextView addid;
    }
}
