/*
 * Fills the main page grid from TYAppService.sNewInitSdkBean.indexconfig. Each entry shows its
 * title and remote image, and a tap posts a MainItemEvent with its URL and title on the default
 * TYEvent bus. Without that config the grid shows 8 rows with no content or click handling.
 */
package com.sdk.tysdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.event.MainItemEvent;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;

import java.util.List;

//主页Fragment中的Item
public class MianItemAdapter extends BaseAdapter {
	private LayoutInflater inflate;
	private Context mContext;
	public MianItemAdapter(LayoutInflater inflate,Context context){
		this.inflate=inflate;
		this.mContext=context;
	}

	@Override
	public int getCount() {
		boolean net = isNet();
		return net ? TYAppService.sNewInitSdkBean.indexconfig.size() : 8;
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
	public View getView(int position, View view, ViewGroup viewGroup) {
		// A new view is inflated on every call; the recycled view is not reused.
		View itemView = inflate.inflate(Ry.layout.tysdkn_main_f_adapter_item, null, false);
		ImageView icon = (ImageView)itemView.findViewById(Ry.id.tysdkn_main_f_item_iv);
		TextView name=   (TextView) itemView.findViewById(Ry.id.tysdkn_main_f_item_tv);
		//新功能红色提醒
		final View  red =itemView.findViewById(Ry.id.tysdkn_main_f_item_red);

		// The red dot shows only on the row at TYAppService.redindex, and only while
		// TYAppService.hasnewnotice is true.
		int redindex = TYAppService.redindex;
		if (redindex==position&&TYAppService.hasnewnotice){//显示红点
			red.setVisibility(View.VISIBLE);
		}else{
			red.setVisibility(View.INVISIBLE);
		}
		// Without config a row keeps its default layout, with only the red dot state set above.
		if (!isNet()) {//没有配置的默认项
			return itemView;
		}
		NewInitSdkBean.IndexconfigBean indexconfigBean = TYAppService.sNewInitSdkBean.indexconfig.get(position);
		//每一项
		final String title = indexconfigBean.title;
		String imgurl = indexconfigBean.imgurl;
		final String httpurl = indexconfigBean.httpurl;
		//内容
		name.setText(title);
		//设置图像
		HttpUtils.onNetAcition(icon,imgurl,1);
		//为每一个item设置点击事件，跳转后消失掉
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dot is hidden on this view only. The shared index and flag are not changed
				// here, so a later redraw can show it again.
				TYEvent.getDefault().post(new MainItemEvent(httpurl,title));
				red.setVisibility(View.INVISIBLE);
			}
		});

		return itemView;
	}


	//是否有网络下发的配置
	private boolean isNet(){
		// True only when init data exists and indexconfig has at least one entry. getCount and
		// getView both use it to choose between config rows and the 8 defaults.
		if (TYAppService.sNewInitSdkBean!=null){
			List<NewInitSdkBean.IndexconfigBean> indexconfig=TYAppService.sNewInitSdkBean.indexconfig;
			if (indexconfig!=null&&indexconfig.size()>0){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}


}
