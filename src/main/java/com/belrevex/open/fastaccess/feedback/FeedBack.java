/*
 * Builds a fixed-size feedback dialog in code, fetches the feedback categories from a server and
 * posts the user's choice or typed text back. feedback() stores the context and calls getData. The
 * HTTP callback in getData parses a top-level list and a map of sub-lists into static fields, then
 * shows the first page through simpleList. Clicking an item either opens a free-text page, submits
 * at once, or opens a second-level list. Each page builder reads the static context and static
 * data, so feedback() and a successful fetch must come first. Every list entry is a string of the
 * form id_name, split on the underscore.
 */
package com.belrevex.open.fastaccess.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.DensityUtil;
import com.belrevex.open.fastaccess.channel.util.HttpTask;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.Strings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBack {

	/**
	 * The dialog currently on screen. simpleList replaces it on every page change, and the close
	 * handlers read it at click time, so they always cancel the page that is showing.
	 */
	private static AlertDialog dialog;
	/**
	 * Created once with whatever context is set on first use, then reused for every later page,
	 * even if feedback() is later called with another context.
	 */
	private static AlertDialog.Builder builder;
	/**
	 * Set by feedback(). Every widget factory and adapter uses it, so nothing here may be built
	 * before feedback() runs.
	 */
	private static Context context;
	/**
	 * Top-level entries such as "3_name", in server order, shown on the first page.
	 */
	private static List<String> firstData;
	/**
	 * Maps a category id (the part before the underscore) to its sub-entries. An empty list means
	 * the category has no second level and is submitted directly.
	 */
	private static Map<String, List<String>> data;

	/**
	 * Both URLs are evaluated once, when the class is initialized, so the API base URL must be
	 * available by then.
	 */
	private static final String FEEDBACK_DATA_URL = AbstractChannelInterfaceImpl.buildPackageInfo.getAccessOpenApiUrl()+ "/feedback/getAllFeedbackType.hl";
	private static final String SUBMIT_URL = AbstractChannelInterfaceImpl.buildPackageInfo.getAccessOpenApiUrl()+ "/feedback/submitFeedback.hl";

	// 反馈页面入口
	public static void feedback(Context currentContext) {
		// Nothing appears on screen here; the first page is shown only from the fetch callback in
		// getData, and only if the fetch succeeds.
		context = currentContext;
		getData(context); // 1.获取反馈数据 2.从得到的数据生成第一层界面，
	}

	// 当前界面显示
	public static void simpleList(LinearLayout v) {
		// Cancels the old dialog before the field is overwritten, so only one feedback dialog
		// stays visible.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		if (builder == null) {
			builder = new AlertDialog.Builder(context);
		}
		// create() on the reused builder gives a fresh dialog for each page.
		dialog = builder.create();
		// The dialog is shown before setContentView. Setting the view afterwards replaces the
		// standard alert layout that show() installs.
		dialog.show();

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		dialogWindow.setGravity(Gravity.CENTER);
		// Clearing this flag lets the EditText on the free-text page bring up the soft keyboard
		// inside an AlertDialog.
		dialogWindow.clearFlags((WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM));

		// The page root and the window (set below) are both a 260dp square, so every page has the
		// same fixed size.
		FrameLayout.LayoutParams layor = new FrameLayout.LayoutParams(DensityUtil.dp2px(context, 260), DensityUtil.dp2px(context, 260));
		layor.gravity = Gravity.CENTER;
		v.setLayoutParams(layor);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = DensityUtil.dp2px(context, 260); // 宽度
		lp.height = DensityUtil.dp2px(context, 260); // 高度
		dialog.setContentView(v);
		// Writes the width and height back to the window; changing lp alone has no effect until
		// setAttributes is called.
		dialogWindow.setAttributes(lp);
	}

	// 生成反馈一级页面
	public static LinearLayout createFirstItemPage() {
		// The header row (weight 10) sits above the body (weight 25). Of 260dp, less the 5dp top
		// margin, that gives about 255*10/35 ≈ 73dp for the header and ≈ 182dp for the list.
		LinearLayout RootLinearLayout = createRoorView();
		RelativeLayout RootRelativeLayout = createRelativeLayout();
		// RootRelativeLayout常用的几个组件
		TextView feedbackTextView = createTextView("问题反馈");
		Button feedbacklistclosebtn = levelTowButton("x", RelativeLayout.ALIGN_PARENT_RIGHT);
		// The close button's listener is bound before the button is added; it cancels whatever
		// dialog is current when clicked.
		feedbackPageExit(feedbacklistclosebtn);
		RootRelativeLayout.addView(feedbackTextView);
		RootRelativeLayout.addView(feedbacklistclosebtn);
		// RootLinearLayout组件
		LinearLayout RootRootLinearLayout = levelThreeLinearLayout();
		// RootRootLinearLayout的listview组件
		FeedBackListAdapter mAdapter = new FeedBackListAdapter(context, firstData);
		// Relies on firstData having been set by the getData callback; this page is never built
		// before a successful fetch.
		ListView feedbacklistview = createListView(firstData, mAdapter);
		// The click handler gets the same adapter, so it can map a row position back to the entry
		// string.
		setFeedbacklistItemClickListen(feedbacklistview, mAdapter);
		RootRootLinearLayout.addView(feedbacklistview);
		// 将组件按顺序添加到布局里
		RootLinearLayout.addView(RootRelativeLayout);
		RootLinearLayout.addView(RootRootLinearLayout);

		return RootLinearLayout;
	}

	// 退出按钮点击事件
	public static void feedbackPageExit(Button feedbacklistclosebtn) {
		feedbacklistclosebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("fastaccess", "dialog cancel");
				// Cancels the static dialog, which simpleList has pointed at the page this button
				// belongs to.
				dialog.cancel();
			}
		});
	}

	// feedbacklistItem的点击跳转到...
	public static void setFeedbacklistItemClickListen(ListView feedbacklistview, final FeedBackListAdapter mAdapter) {
		feedbacklistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Position 0 is the empty header view added in createListView, so row n of the
				// data sits at position n+1.
				String item = mAdapter.getItem(position - 1); // 减一是减去headView
				// Any entry whose text contains "其他" goes to the free-text page, whether or not it
				// has sub-entries.
				if (item.contains("其他")) {
					simpleList(createFeedbackDefinedPage(item));
				} else {
					// For example, entry "3_name" with data {"3": []} gives an empty list, so it
					// submits feedbackType "3" with content "name". A non-empty list opens the
					// second page instead.
					if (data.get(getFeedbackId(item)).size() == 0) {
						submitFeedbackData(context, getFeedbackId(item), getFeedbackName(item));
					} else {
						simpleList(createSecondItemPage(item));
					}
				}
			}
		});

	}

	// 生成反馈二级页面
	public static LinearLayout createSecondItemPage(String feedbackType) {
		LinearLayout RootLinearLayout = createRoorView();
		// RootLinearLayout的RelativeLayout组件
		RelativeLayout RootRelativeLayout = createRelativeLayout();
		// The back button rebuilds the first page from the cached firstData; no new request is
		// made.
		Button feedbacklistclosebtn = levelTowButton("<", RelativeLayout.ALIGN_PARENT_LEFT);
		// Binds the back action to the "<" button on the left, opposite the close button on the
		// right.
		backeToFeedbackFirstItem(feedbacklistclosebtn);
		TextView feedbackTextView = createTextView("问题反馈");
		Button levelTowBtn = levelTowButton("x", RelativeLayout.ALIGN_PARENT_RIGHT);
		feedbackPageExit(levelTowBtn);
		RootRelativeLayout.addView(feedbackTextView);
		RootRelativeLayout.addView(feedbacklistclosebtn);
		RootRelativeLayout.addView(levelTowBtn);
		// RootLinearLayout的LinearLayout
		LinearLayout RootRootLinearLayout = levelThreeLinearLayout();

		// RootRootLinearLayout的ListView组件
		List<String> item = data.get(getFeedbackId(feedbackType));
		// The sub-list for the chosen category. Its entries also have the id_name form and carry
		// their own ids.
		FeedBackListAdapter mAdapter = new FeedBackListAdapter(context, item);
		ListView feedbacklistview = createListView(item, mAdapter);
		// The second-level list gets its own click handler, which always submits and never opens
		// another page.
		setScondlistItemClickListen(feedbacklistview,mAdapter);
		RootRootLinearLayout.addView(feedbacklistview);
		// 将组件添加到布局里
		RootLinearLayout.addView(RootRelativeLayout);
		RootLinearLayout.addView(RootRootLinearLayout);

		return RootLinearLayout;
	}
	
	//跳转到反馈第一个item
	public static void backeToFeedbackFirstItem(Button feedbacklistclosebtn) {
		feedbacklistclosebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				simpleList(createFirstItemPage());
			}
		});

	}
		
	/**
	 * Submits the clicked sub-entry's own id as feedbackType and its name as the content.
	 */
	public static void setScondlistItemClickListen(ListView feedbacklistview, final FeedBackListAdapter mAdapter) {
		feedbacklistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The same header offset as the first page applies, because createListView adds
				// the header here too.
				String item = mAdapter.getItem(position - 1);
				submitFeedbackData(context, getFeedbackId(item), getFeedbackName(item));
			}
		});

	}
	
	// 自定义反馈页面
	public static LinearLayout createFeedbackDefinedPage(String selectFeedbackType) {
		LinearLayout RootLinearLayout = createRoorView();
		// RootLinearLayout的RelativeLayout组件
		RelativeLayout RootRelativeLayout = createRelativeLayout();
		Button feedbacklistclosebtn = levelTowButton("<", RelativeLayout.ALIGN_PARENT_LEFT);
		// Back returns to the first page, just as on the second-level page.
		backeToFeedbackFirstItem(feedbacklistclosebtn);
		TextView feedbackTextView = createTextView("问题反馈");
		Button levelTowBtn = levelTowButton("x", RelativeLayout.ALIGN_PARENT_RIGHT);
		feedbackPageExit(levelTowBtn);
		RootRelativeLayout.addView(feedbackTextView);
		RootRelativeLayout.addView(feedbacklistclosebtn);
		RootRelativeLayout.addView(levelTowBtn);
		// RootLinearLayout的LinearLayout
		LinearLayout RootRootLinearLayout = levelThreeLinearLayout();
		// 自定义反馈输入框
		final EditText eidt = new EditText(context);
		// In the body, the input (weight 6) and the submit button (weight 1) share the height 6:7
		// and 1:7.
		LinearLayout.LayoutParams listlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		listlayoutParams.setMargins(DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 10),
				DensityUtil.dp2px(context, 10));
		listlayoutParams.weight = 6;
		eidt.setLayoutParams(listlayoutParams);
		eidt.setGravity(Gravity.LEFT);
		eidt.setBackground(new ColorDrawable(Color.rgb(234, 234, 234)));
		eidt.setHint("请填写您遇到的状况:");
		eidt.setHintTextColor(Color.GRAY);
		eidt.setTextColor(Color.BLACK);
		eidt.setPadding(DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 10), 0);
		eidt.setTextSize(DensityUtil.sp2px(context, 5));
		// 自定义提交按钮
		Button mButton = createButton("提交");
		// The listener keeps the EditText and the category, and reads the text only when clicked.
		setFeedbackDefinedSubbtnClickListen(mButton, eidt, selectFeedbackType);

		RootRootLinearLayout.addView(eidt);
		RootRootLinearLayout.addView(mButton);

		// 将组件添加到布局里
		RootLinearLayout.addView(RootRelativeLayout);
		RootLinearLayout.addView(RootRootLinearLayout);

		return RootLinearLayout;
	}

	// 自定义提交按钮监听
	public static void setFeedbackDefinedSubbtnClickListen(Button button, final EditText eidt, final String selectFeedbackType) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty input is not sent: submitFeedbackData shows a toast and keeps this page
				// open.
				String customFeedback = eidt.getText().toString();
				// The id comes from the category clicked on the first page, while the content is
				// the user's own text rather than a name.
				submitFeedbackData(context, getFeedbackId(selectFeedbackType), customFeedback);
			}
		});
	}

	// 提交成功界面
	public static LinearLayout feedbackSubmitSuccessPage() {

		// Builds the thank-you page that replaces the current one after a successful submit.
		LinearLayout scondRootLinearLayout = createRoorView();

		RelativeLayout scondRootRelativeLayout = createRelativeLayout();
		// scondRootRelativeLayout的TextView组件
		TextView FeedbackSecondSubmitSuccess = createTextView("提交成功");
		// scondRootLinearLayout的叉号
		Button levelTowBtn = levelTowButton("x", RelativeLayout.ALIGN_PARENT_RIGHT);
		// This page has two close controls, this header "x" and the 关闭 button below, and both
		// cancel the dialog.
		feedbackPageExit(levelTowBtn);
		scondRootRelativeLayout.addView(FeedbackSecondSubmitSuccess);
		scondRootRelativeLayout.addView(levelTowBtn);

		// scondRootLinearLayout的LinearLayout
		LinearLayout scondRootRootLinearLayout = levelThreeLinearLayout();
		// LinearLayout的TextView组件
		TextView text = new TextView(context);
		LinearLayout.LayoutParams listlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		listlayoutParams.setMargins(DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 10),
				DensityUtil.dp2px(context, 10));
		// The message (weight 1) and the close container (weight 2) split the body 1:2.
		listlayoutParams.weight = 1;
		text.setLayoutParams(listlayoutParams);
		text.setBackground(new ColorDrawable(Color.WHITE));
		text.setGravity(Gravity.CENTER_HORIZONTAL);
		text.setText("感谢您的反馈，祝您游戏愉快！");
		text.setTextColor(Color.BLACK);
		text.setTextSize(DensityUtil.sp2px(context, 5));
		// LinearLayout的内container组件
		LinearLayout closeLinearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams text_clonseWeight_listlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				0);
		// Inside this container the button (weight 1) sits above the blank filler (weight 4), so
		// the button takes the top fifth.
		text_clonseWeight_listlayoutParams.weight = 2;
		closeLinearLayout.setLayoutParams(text_clonseWeight_listlayoutParams);
		closeLinearLayout.setBackground(new ColorDrawable(Color.WHITE));
		closeLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// closeLinearLayout的组件（关闭按钮，空id的TextView）
		Button closedButton = createButton("关闭");
		// Uses the same cancel handler as the header close buttons.
		feedbackPageExit(closedButton);
		TextView but_text = new TextView(context);
		LinearLayout.LayoutParams closelayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		closelayoutParams.weight = 4;
		but_text.setLayoutParams(closelayoutParams);
		but_text.setBackground(new ColorDrawable(Color.WHITE));
		closeLinearLayout.addView(closedButton);
		closeLinearLayout.addView(but_text);

		scondRootRootLinearLayout.addView(text);
		scondRootRootLinearLayout.addView(closeLinearLayout);

		scondRootLinearLayout.addView(scondRootRelativeLayout);
		scondRootLinearLayout.addView(scondRootRootLinearLayout);

		return scondRootLinearLayout;
	}

	/**
	 * Replaces both static structures together, so the pages never mix old and new server data.
	 */
	private static void setData(List<String> fData, Map<String, List<String>> dData) {
		firstData = fData;
		data = dData;
	}

	// 获取反馈数据
	private static void getData(final Context context) {
		// The context is cast to Activity, so feedback() must be given an Activity; any other
		// Context throws ClassCastException here.
		HttpTask task = new HttpTask((Activity) context, new AsyncHttpResponse() {

			@Override
			public void getMsg(int responseCode, String result) {
				LogUtil.d("getMsg() called with: responseCode = [" + responseCode + "], result = [" + result + "]");
				// A non-success code or an empty body only shows a toast; no dialog appears and
				// the static data stays unchanged.
				if (responseCode == AsyncHttpResponse.STATUS_SUCCESS && !Strings.isNullOrEmpty(result)) {
					JSONObject jsonObject = JSON.parseObject(result);
					// "value" holds a JSON string that is parsed a second time. It holds the
					// "firsItem" array and the "secondItem" object.
					JSONObject feedBackData = JSONObject.parseObject(jsonObject.getString("value"));

					List<String> firtData = JSONObject.parseArray(feedBackData.getString("firsItem"), String.class);
					// Parsed as a raw Map, so the value lists are whatever fastjson builds for the
					// JSON arrays; the generic types are not checked.
					Map<String, List<String>> data = JSONObject.parseObject(feedBackData.getString("secondItem"), Map.class);
					// 解析、生成数据
					setData(firtData, data);
					// 第一层反馈
					simpleList(createFirstItemPage());

				} else {
					Toast.makeText(context, "反馈服务异常，请联系客服直接反馈", Toast.LENGTH_LONG).show();
					Log.i("fastaccess", " 反馈服务异常 ");
				}
			}
		});
		// Starts the request; the page is built later, inside the callback above.
		task.setUrl(FEEDBACK_DATA_URL).execute();

	}

	// 提交数据
	private static void submitFeedbackData(final Context context, String feedbackId, String feedBackContent) {
		// A null or empty content stops the submit here with a toast, and no request is made.
		if (Strings.isNullOrEmpty(feedBackContent)) {
			Toast.makeText(context, "请填写您遇到的状况!", Toast.LENGTH_LONG).show();
		} else {
			// feedbackType内容content extend1:{“model”：“手机型号”} uid channelId productId
			Map<String, String> feedbackdata = new HashMap<String, String>();
			feedbackdata.put("feedbackType", feedbackId);
			feedbackdata.put("content", feedBackContent);
			// Builds the JSON by hand, joining the device model into a one-key object.
			feedbackdata.put("extend1", "{\"model\":\"" + Build.MODEL + "\"}");
			// "-1" stands in for the uid when no login response is stored.
			feedbackdata.put("uid", AbstractChannelInterfaceImpl.userLoginResponse == null ? "-1" : AbstractChannelInterfaceImpl.userLoginResponse.getUid() + "");
			// The "-1" fallback applies only when buildPackageInfo is null; otherwise both ids
			// come from FastSdk's channel info.
			feedbackdata.put("productId", AbstractChannelInterfaceImpl.buildPackageInfo == null ? "-1" : FastSdk.getChannelInfo().getProductId() + "");
			feedbackdata.put("channelId", AbstractChannelInterfaceImpl.buildPackageInfo == null ? "-1" : FastSdk.getChannelInfo().getId() + "");

			HttpTask task = new HttpTask((Activity) context, new AsyncHttpResponse() {
				@Override
				public void getMsg(int responseCode, String result) {
					LogUtil.d("submitFeedbackData.getMsg() : responseCode = [" + responseCode + "], result = ["+ result + "]");
					if (responseCode == AsyncHttpResponse.STATUS_SUCCESS && !Strings.isNullOrEmpty(result)) {
						// On success the thank-you page replaces the current page through
						// simpleList.
						FeedBack.simpleList(FeedBack.feedbackSubmitSuccessPage());
					} else {
						Toast.makeText(context, "反馈服务异常，请联系客服直接反馈", Toast.LENGTH_LONG).show();
						Log.i("fastaccess", " 反馈服务异常 " + result);
					}
				}
			});

			// The form fields go as request params to the submit endpoint.
			task.setUrl(SUBMIT_URL).setParams(feedbackdata).execute();
		}

	}

	/************************************************************* 共同组件 *****************************************************************/
	// 第一层布局
	public static LinearLayout createRoorView() {
		// This root has no layout params of its own; simpleList gives it the 260dp frame params
		// when the page is shown.
		LinearLayout RootLinearLayout = new LinearLayout(context);
		RootLinearLayout.setOrientation(LinearLayout.VERTICAL);
		return RootLinearLayout;
	}

	// 第二层布局
	public static RelativeLayout createRelativeLayout() {
		RelativeLayout RootRelativeLayout = new RelativeLayout(context);
		RootRelativeLayout.setBackground(new ColorDrawable(Color.WHITE));
		LinearLayout.LayoutParams RootRelativeLayoutlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		RootRelativeLayoutlayoutParams.gravity = Gravity.CENTER;
		// A height of 0 plus a weight makes this row's height a share of the root: 10 out of
		// 10+25.
		RootRelativeLayoutlayoutParams.weight = 10;
		RootRelativeLayoutlayoutParams.setMargins(DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 5), DensityUtil.dp2px(context, 10), 0);
		RootRelativeLayout.setLayoutParams(RootRelativeLayoutlayoutParams);
		return RootRelativeLayout;
	}

	// page头的标题
	public static TextView createTextView(String text) {
		// 这个组件是通过RootRelativeLayout.addView()方法加到RootRelativeLayout布局里的
		TextView feedbackTextView = new TextView(context);
		// RelativeLayout.LayoutParams 这个是RelativeLayout包含的内类
		RelativeLayout.LayoutParams viewlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		viewlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// -1 is RelativeLayout.TRUE, the value that switches on a rule that takes no anchor view.
		viewlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		feedbackTextView.setLayoutParams(viewlayoutParams);
		feedbackTextView.setText(text);
		feedbackTextView.setTextColor(Color.BLACK);
		feedbackTextView.setTextSize(DensityUtil.sp2px(context, 7));
		feedbackTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		return feedbackTextView;
	}

	// TextView的叉号，或者左尖括号
	public static Button levelTowButton(String str, int id) {
		// 这个组件是通过RootRelativeLayout.addView()方法加到RootRelativeLayout布局里的
		Button feedbacklistclosebtn = new Button(context, null, 0);
		// A 40dp square hit area in the header row.
		RelativeLayout.LayoutParams buttonlayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(context, 40),
				DensityUtil.dp2px(context, 40));
		buttonlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Despite its name, id is a rule verb such as ALIGN_PARENT_LEFT or ALIGN_PARENT_RIGHT, not
		// a view id.
		buttonlayoutParams.addRule(id, -1);
		feedbacklistclosebtn.setLayoutParams(buttonlayoutParams);
		feedbacklistclosebtn.setBackground(new ColorDrawable());
		// Fully transparent background, so only the glyph is drawn.
		feedbacklistclosebtn.getBackground().setAlpha(0);
		// Right gravity pushes the "x" glyph against the dialog's right edge; "<" keeps the
		// default gravity.
		if (str.equalsIgnoreCase("x"))
			feedbacklistclosebtn.setGravity(Gravity.RIGHT);
		feedbacklistclosebtn.setText(str);
		feedbacklistclosebtn.setTextColor(Color.DKGRAY);
		feedbacklistclosebtn.setTextSize(DensityUtil.sp2px(context, 7));
		return feedbacklistclosebtn;
	}

	// RootLinearLayout组件
	public static LinearLayout levelThreeLinearLayout() {
		LinearLayout levelThreeLinearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams RootRootlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		// Weight 25 against the header's 10 gives the body about five sevenths of the page height.
		RootRootlayoutParams.weight = 25;
		levelThreeLinearLayout.setLayoutParams(RootRootlayoutParams);
		levelThreeLinearLayout.setBackground(new ColorDrawable(Color.WHITE));
		levelThreeLinearLayout.setOrientation(LinearLayout.VERTICAL);
		return levelThreeLinearLayout;
	}

	// RootRootLinearLayout的ListView组件
	public static ListView createListView(List<String> listData, final FeedBackListAdapter mAdapter) {
		ListView feedbacklistview = new ListView(context);
		LinearLayout.LayoutParams listlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		listlayoutParams.setMargins(DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 10),
				DensityUtil.dp2px(context, 10));
		listlayoutParams.weight = 1;
		feedbacklistview.setLayoutParams(listlayoutParams);
		feedbacklistview.setDivider(new ColorDrawable(Color.rgb(234, 234, 234)));
		feedbacklistview.setDividerHeight(DensityUtil.dp2px(context, 2));
		feedbacklistview.setMinimumHeight(DensityUtil.dp2px(context, 10));
		// This empty header takes position 0. That is why both item-click handlers subtract one
		// before calling getItem.
		feedbacklistview.addHeaderView(new View(context));

		feedbacklistview.setAdapter(mAdapter);
		return feedbacklistview;
	}

	// 自定义页面的button
	public static Button createButton(String str) {
		Button mButton = new Button(context, null, 0);
		// 80dp wide, with its height set by weight against its siblings in a vertical layout.
		LinearLayout.LayoutParams bulayoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 80), 0);
		bulayoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(context, 10));
		bulayoutParams.weight = 1;
		bulayoutParams.gravity = Gravity.CENTER;
		mButton.setLayoutParams(bulayoutParams);
		mButton.setBackground(new ColorDrawable(Color.rgb(102, 178, 255)));
		mButton.setGravity(Gravity.CENTER);
		mButton.setText(str);
		mButton.setTextColor(Color.WHITE);
		mButton.setTextSize(DensityUtil.sp2px(context, 4));

		return mButton;
	}

	/**
	 * Lists id_name entries but shows only the name part, prefixed with ">  ".
	 */
	private static class FeedBackListAdapter extends BaseAdapter {

		Context context;
		List<String> data;

		FeedBackListAdapter() {
		}

		FeedBackListAdapter(Context context, List<String> data) {
			this.context = context;
			this.data = data;
		}

		@Override
		public int getCount() {
			// Counts only the data entries; the ListView adds the header row on top of this.
			return data.size();
		}

		@Override
		public String getItem(int position) {

			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new TextView is made on every call and convertView is ignored, so no rows are
			// reused.
			TextView mTextView = new TextView(context);
			mTextView.setText(">  " + getName(data.get(position)));
			mTextView.setTextColor(Color.BLACK);
			mTextView.setHeight(DensityUtil.dp2px(context, 25));
			mTextView.setGravity(Gravity.CENTER);
			mTextView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

			return mTextView;
		}

		private String getName(String str) {

			// For example, "2_name" gives "name". An entry with no underscore throws
			// ArrayIndexOutOfBoundsException, and "2_a_b" gives only "a".
			return str.split("_")[1];
		}
	}

	private static String getFeedbackId(String str) {

		// Returns the text before the first underscore, so "2_name" gives "2"; this is the key
		// into data and the submitted feedbackType.
		return str.split("_")[0];

	}

	private static String getFeedbackName(String str) {

		// The same split as the adapter's getName: it returns the part after the first underscore
		// and drops anything after a second one.
		return str.split("_")[1];

	}

}
