/*
 * Builds the page that lists apps: it inflates its layout, appends it to the given ViewFlipper,
 * sizes the title image, then shows a copy of the static AppsInfo.AppsList through a
 * MainAppsAdapter. The copy is taken once in the constructor, so later changes to
 * AppsInfo.AppsList do not appear on this page. Tapping a row opens the market entry for that
 * row's package name.
 */
package com.seltadex.quizsun.main.apps;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.UIManager;
import com.seltadex.common.Utils;
import com.seltadex.quizsun.R;
import com.seltadex.quizsun.info.AppsInfo;
import com.seltadex.quizsun.info.AppsInfoItem;

/**
 * @desc 메인그리드 자기 앱 리스트.
 */
public class MainApps implements AdapterView.OnItemClickListener {
	private Context mContext = null;

	public View mMainView = null; // 자기 페이지에 자기 메인뷰 변수를 가지고 있는다.
	private float mRatio = DisplayEnvironment.getInstance().getRatioEx();
	private float mRatioDensity = DisplayEnvironment.getInstance().getRatioDensity();
	private ViewFlipper mVf = null;
	private ListView mListView = null;
	private MainAppsAdapter mMainAppsAdapter = null;

	public MainApps(Context context, ViewFlipper vf) {
		mContext = context;
		mMainView = LayoutInflater.from(mContext).inflate(R.layout.layout_apps, null);
		// Must run before initListView, which finds the ListView through the Activity rather than
		// through mMainView, so the page has to be in the Activity's view tree first.
		vf.addView(mMainView); // 자기 페이지에 자기 메인뷰를 붙인다.
		ImageView ivMainAppsTitlethumb = (ImageView) mMainView.findViewById(R.id.ivMainAppsTitle);
		UIManager.setViewLayout(ivMainAppsTitlethumb, mRatio, 0, 0, 0, 0, 480, 59, 0, 0, UIManager.LayoutType.Linear);
		initListView();
	}

	private void initListView() {
		mMainAppsAdapter = new MainAppsAdapter(mContext);
		mMainAppsAdapter.mList.addAll(AppsInfo.AppsList);
		// Requires mContext to be an Activity; a plain Context throws ClassCastException here.
		mListView = (ListView) ((Activity) mContext).findViewById(R.id.lvMainAppsListView);
		mListView.setAdapter(mMainAppsAdapter);
		mListView.setOnItemClickListener(this);
		UIManager.setViewLayout(mListView, mRatio, 0, 0, 0, 0, -1, -1, 0, 0, UIManager.LayoutType.Linear);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// No header views are added to this ListView, so position indexes the adapter list
		// directly; null entries are ignored.
		AppsInfoItem item = mMainAppsAdapter.mList.get(position);
		if (item != null) {
			Utils.linkAndroidMarketNewTask(mContext, item.PackageName, false);
		}
	}
}
