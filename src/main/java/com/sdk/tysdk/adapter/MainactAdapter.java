/*
 * Draws the main menu items from TYAppService.sNewInitSdkBean.mainitem, each with a label, a
 * remotely loaded icon, a new-message dot and a selection state. setSelect keeps at most one item
 * selected by matching its content, and setRedMsgNotify supplies the positions that show the dot;
 * both redraw the list. A selected item uses its selected text color and image and the others use
 * their normal ones, while the item labeled "我的" shows the user's avatar instead.
 */
package com.sdk.tysdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.MainItemBean;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.DimensionUtil;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;
import com.fentato.sdk.TYRL;

import java.util.ArrayList;
import java.util.List;

public class MainactAdapter extends BaseAdapter {
	List<MainItemBean> items ;
	LayoutInflater mInflater;
	Context mContext;

	public List<MainItemBean> getItems() {
		return items;
	}

	private  void clearSelect() {
		for (MainItemBean bean:items
			 ) {
			bean.setSelected(false);
		}
	}

	public void setSelect(MainItemBean itemBean) {
		// With no items there is nothing to select; a null argument leaves every item unselected.
		if (this.items==null||this.items.size()<1){
			return;
		}
		//先清空所有
		clearSelect();
		notifyDataSetChanged();
		if (itemBean==null){
			return;
		}

		for (MainItemBean mitemBean:items
			 ) {
			// Matches on content text, so the first item whose content equals the argument's is
			// selected even if it is a different object.
			if (mitemBean.getContent().equals(itemBean.getContent())){
				mitemBean.setSelected(true);
				notifyDataSetChanged();
				return;
			}
		}

	}

	/**
	 * Holds positions as strings that getView compares against: position 2 shows the dot when the
	 * list holds "2".
	 */
	private ArrayList newMsgRed = null;//有新消息得列表
	public MainactAdapter(Context context){
		// Falls back to an empty list, so getCount returns 0, when the init data or its item list
		// is missing or empty.
		if (TYAppService.sNewInitSdkBean!=null&&TYAppService.sNewInitSdkBean.mainitem!=null&&TYAppService.sNewInitSdkBean.mainitem.size()>=1){
			items = TYAppService.sNewInitSdkBean.mainitem;
		}else{
			items =new ArrayList();
		}
		this.mContext=context;
		mInflater = LayoutInflater.from(context);
	}


	public void setRedMsgNotify(ArrayList position){
		newMsgRed = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		ViewHolder viewHolderdefault = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					Ry.layout.tysdkn_main_f_adapter_item_2, null,
					false);
			viewHolderdefault = new ViewHolder();
			viewHolderdefault.itemig = (ImageView) convertView
					.findViewById(Ry.id.tysdkn_main_f_item_iv);
			viewHolderdefault.headbg=(ImageView)convertView.findViewById(Ry.id.tysdkn_title_img_heard_gb);
			viewHolderdefault.itemred = (ImageView) convertView
					.findViewById(Ry.id.tysdkn_main_f_item_red);
			viewHolderdefault.itemcontent = (TextView) convertView
					.findViewById(Ry.id.tysdkn_main_f_item_tv);
			viewHolderdefault.tag = convertView
					.findViewById(Ry.id.tysdkn_main_f_item_tag);

			convertView.setTag(viewHolderdefault);

		} else {
			viewHolderdefault = (ViewHolder) convertView.getTag();
		}
		// Every view is reset first because it may be a recycled row from another position; the
		// small tag is then shown only on the first row.
		viewHolderdefault.tag.setVisibility(View.INVISIBLE);
		viewHolderdefault.itemred.setVisibility(View.INVISIBLE);
		viewHolderdefault.headbg.setVisibility(View.GONE);

		if (position==0){
			viewHolderdefault.tag.setVisibility(View.VISIBLE);
		}
		MainItemBean itemBean = items.get(position);
		viewHolderdefault.itemcontent.setText(itemBean.getContent());
		if (newMsgRed!=null&&newMsgRed.contains(position+"")){//有新消息
			viewHolderdefault.itemred.setVisibility(View.VISIBLE);
		}
		else{
			viewHolderdefault.itemred.setVisibility(View.GONE);
		}

		// The icon is set to 58x56 dp on every call and then cut to 33x33 dp for the "我的" item, so
		// a recycled row never keeps the avatar size.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolderdefault.itemig.getLayoutParams();
		params.width = DimensionUtil.dip2px(mContext,58);
		params.height = DimensionUtil.dip2px(mContext,56);
		viewHolderdefault.itemig.setLayoutParams(params);

		if(itemBean.getContent().equals("我的")){
			params = (RelativeLayout.LayoutParams) viewHolderdefault.itemig.getLayoutParams();
			params.width = DimensionUtil.dip2px(mContext,33);
			params.height = DimensionUtil.dip2px(mContext,33);
			viewHolderdefault.itemig.setLayoutParams(params);
		}
		// Color.parseColor throws on a malformed color string, and a null TYAppService.tyuserinfo
		// throws for the "我的" item. The catch logs one message and returns the view as it stands.
		try {
			if (itemBean.isSelected()) {
				viewHolderdefault.itemcontent.setTextColor(Color.parseColor(itemBean.getSeltextcolor()));
				//我的请求网络选中图片，未选中
				if (itemBean.getContent().equals("我的")) {
					TYUserInfo userinfo = TYAppService.tyuserinfo;
					String avatar = userinfo.getAvatar();
					if (!TextUtils.isEmpty(avatar)) {
						// For "我的" the avatar is loaded whether or not the item is selected; only
						// the selected state also shows the avatar background. With an empty
						// avatar no image is loaded, and the view keeps whatever image it already
						// had.
						HttpUtils.onNetAcition(viewHolderdefault.itemig, avatar, 1);
						viewHolderdefault.headbg.setVisibility(View.VISIBLE);
					}
				} else if (!TextUtils.isEmpty(itemBean.getSelectbg())){
					HttpUtils.onNetAcition(viewHolderdefault.itemig, itemBean.getSelectbg(), 1);
				}

			} else {
				viewHolderdefault.itemcontent.setTextColor(Color.parseColor(itemBean.getNortextcolor()));
				if (itemBean.getContent().equals("我的")) {
					//我的请求网络选中图片，未选中
					TYUserInfo userinfo = TYAppService.tyuserinfo;
					String avatar = userinfo.getAvatar();
					if (!TextUtils.isEmpty(avatar)) {
						HttpUtils.onNetAcition(viewHolderdefault.itemig, avatar, 1);
					}
				}else if (!TextUtils.isEmpty(itemBean.getNormalbg())) {
					HttpUtils.onNetAcition(viewHolderdefault.itemig, itemBean.getNormalbg(), 1);
				}
			}
		}catch (Exception e){
			TYRL.e("适配主页按钮出错");
		}
		return convertView;

	}

	class ViewHolder {
		TextView itemcontent;
		ImageView itemig, itemred,headbg;
		View tag;
	}

}
