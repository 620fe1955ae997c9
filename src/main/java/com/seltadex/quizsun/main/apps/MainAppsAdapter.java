/*
 * Turns each AppsInfoItem in mList into a ranked list row showing a 1-based rank, a downloaded
 * icon with a progress indicator, a title and a description. getView inflates a row only when the
 * ListView supplies no recycled view; it then sizes the row's children once through
 * setViewWrapperLayout and stores a MainAppsAdapterWrapper as the view's tag. A recycled row gets
 * its wrapper back from that tag, so only setViewWrapperData runs again. The wrapper looks up each
 * child view by id on first use and caches it, and the icon download callback hides the row's
 * progress bar on success or on error.
 */
package com.seltadex.quizsun.main.apps;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorviza.component.ImageViewEx;
import com.dorviza.component.ImageViewWithProgress;
import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.ImageDownloader;
import com.seltadex.common.UIManager;
import com.seltadex.quizsun.R;
import com.seltadex.quizsun.info.AppsInfoItem;

import java.util.ArrayList;

public class MainAppsAdapter extends BaseAdapter {
    /**
     * Filled directly by callers such as MainApps through addAll; getCount, getItem and getView
     * all read it by index, so a change made while the list is on screen needs
     * notifyDataSetChanged to keep the ListView's count in step.
     */
    public ArrayList<AppsInfoItem> mList = new ArrayList<AppsInfoItem>();
    private LayoutInflater mInflater;
    /**
     * Both ratios are read from DisplayEnvironment once, when the adapter is built, so that
     * singleton must already be loaded; TopActivity fills it on first window focus.
     */
    private final float mRatio = DisplayEnvironment.getInstance().getRatioEx();
    private final float mRatioDensity = DisplayEnvironment.getInstance().getRatioDensity();
    private Context mContext = null;

    public MainAppsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public int getCount() {
        return mList.size();
    }

    public AppsInfoItem getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        // AppsInfoItem does not override hashCode, so the id is the object's identity hash; such
        // ids are not guaranteed unique.
        return mList.get(position).hashCode();
    }

    /**
     * Used as scratch by every getView call and holds the wrapper of whichever row was bound last;
     * nothing else reads it.
     */
    private MainAppsAdapterWrapper mWrapper = null;

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = mInflater.inflate(R.layout.layout_apps_list_item, null);
            mWrapper = new MainAppsAdapterWrapper(v);
            // Layout and text sizes are set only when a row is first inflated; recycled rows keep
            // them, which works because none of the values depend on position.
            setViewWrapperLayout(mWrapper, position);
            v.setTag(mWrapper);
        } else {
            // A recycled view carries the wrapper that was set as its tag when it was inflated.
            mWrapper = (MainAppsAdapterWrapper) v.getTag();
        }
        // A convertView without a wrapper tag yields null here and is returned without new data.
        if (mWrapper != null) {
            setViewWrapperData(mWrapper, position);
        }
        return v;
    }

    /**
     * Holds one row's root view and caches its children; each getter calls findViewById only the
     * first time, so rebinding a recycled row does no further lookups.
     */
    private class MainAppsAdapterWrapper {
        private View base;
        /** 순위 텍스트뷰. */
        private TextView tvMainAppsListItemRanking = null;
        /** 앱 아이콘 표시 */
        private ImageViewWithProgress tvMainAppsListItemIcon = null;
        /** 텍스트 레이아웃. */
        private LinearLayout llMainAppsListItemTextLayout;
        /** 제목 타이틀. */
        private TextView tvMainAppsListItemTitle = null;
        /** 제목 내용. */
        private TextView tvMainAppsListItemContent = null;
        /** 라인 표시. */
        private ImageView ivMainAppsListItemLine = null;

        public MainAppsAdapterWrapper(View base) {
            this.base = base;
        }

        public TextView getTvMainAppsListItemRanking() {
            if (tvMainAppsListItemRanking == null) {
                tvMainAppsListItemRanking = (TextView) base.findViewById(R.id.tvMainAppsListItemRanking);
            }
            return tvMainAppsListItemRanking;
        }

        public ImageViewWithProgress getTvMainAppsListItemIcon() {
            if (tvMainAppsListItemIcon == null) {
                tvMainAppsListItemIcon = (ImageViewWithProgress) base.findViewById(R.id.tvMainAppsListItemIcon);
            }
            return tvMainAppsListItemIcon;
        }

        public LinearLayout getLlMainAppsListItemTextLayout() {
            if (llMainAppsListItemTextLayout == null) {
                llMainAppsListItemTextLayout = (LinearLayout) base.findViewById(R.id.llMainAppsListItemTextLayout);
            }
            return llMainAppsListItemTextLayout;
        }

        public TextView getTvMainAppsListItemTitle() {
            if (tvMainAppsListItemTitle == null) {
                tvMainAppsListItemTitle = (TextView) base.findViewById(R.id.tvMainAppsListItemTitle);
            }
            return tvMainAppsListItemTitle;
        }

        public TextView getTvMainAppsListItemContent() {
            if (tvMainAppsListItemContent == null) {
                tvMainAppsListItemContent = (TextView) base.findViewById(R.id.tvMainAppsListItemContent);
            }
            return tvMainAppsListItemContent;
        }

        public ImageView getIvMainAppsListItemLine() {
            if (ivMainAppsListItemLine == null) {
                ivMainAppsListItemLine = (ImageView) base.findViewById(R.id.ivMainAppsListItemLine);
            }
            return ivMainAppsListItemLine;
        }
    }

    /**
     * Sizes and margins are fixed values scaled by mRatio, and text sizes additionally use
     * mRatioDensity; the title and content views take the Linear layout type while the other
     * children take Relative. The position argument is not read.
     */
    private void setViewWrapperLayout(MainAppsAdapterWrapper wrapper, int position) {
        UIManager.setViewLayout(wrapper.getTvMainAppsListItemRanking(), mRatio, 14, 0, 0, 0, 57, 88, 0, 0, UIManager.LayoutType.Relative);
        UIManager.setTextSize(wrapper.getTvMainAppsListItemRanking(), mRatio, mRatioDensity, 12);

        UIManager.setViewLayout(wrapper.getTvMainAppsListItemIcon(), mRatio, 0, 0, 0, 0, 68, 68, 0, 0, UIManager.LayoutType.Relative);
        UIManager.setViewLayout(wrapper.getIvMainAppsListItemLine(), mRatio, 0, 0, 0, 0, 453, 1, 0, 0, UIManager.LayoutType.Relative);

        UIManager.setViewLayout(wrapper.getLlMainAppsListItemTextLayout(), mRatio, 10, 0, 0, 0, 310, 65, 0, 0, UIManager.LayoutType.Relative);

        UIManager.setViewLayout(wrapper.getTvMainAppsListItemTitle(), mRatio, 0, 0, 0, 0, -1, -1, 0, 0, UIManager.LayoutType.Linear);
        UIManager.setTextSize(wrapper.getTvMainAppsListItemTitle(), mRatio, mRatioDensity, 12);

        UIManager.setViewLayout(wrapper.getTvMainAppsListItemContent(), mRatio, 0, 0, 4, 0, -1, -1, 0, 0, UIManager.LayoutType.Linear);
        UIManager.setTextSize(wrapper.getTvMainAppsListItemContent(), mRatio, mRatioDensity, 10);
    }

    private void setViewWrapperData(MainAppsAdapterWrapper wrapper, int position) {
        AppsInfoItem item = mList.get(position);
        if (item != null) {
            // Rank is 1-based: position 0 shows "1 위" and position 4 shows "5 위".
            wrapper.getTvMainAppsListItemRanking().setText((position + 1) + " 위");
            /** 앱 아이콘 다운로드 후 표시 **/
            ImageDownloader.getInstance().download(item.AppIconUrl, // 네트워크 URL
                    wrapper.getTvMainAppsListItemIcon().getImageView(),// 다운후 세팅되는 imageView 객체.
                    mContext, null,
                    -1,
                    (int) mRatio,
                    0,
                    false,
                    null,
                    new ImageDownloader.OnDownloadCallBack() {
                        // Both outcomes hide the progress bar so the indicator does not stay over
                        // the icon.
                        @Override
                        public void onDownComplected(ImageView imageView, Bitmap bmp) {
                            // The cast requires the image view handed back by the downloader to be
                            // an ImageViewEx; any other type throws ClassCastException.
                            hideProgressBar((ImageViewEx) imageView);
                        }

                        @Override
                        public void onError(ImageView imageView) {
                            hideProgressBar((ImageViewEx) imageView);
                        }

                        // The progress bar is reached through the image view's getTagEx value; if
                        // that value is absent or is not a ProgressBar, nothing changes.
                        private void hideProgressBar(ImageViewEx imageViewEx) {
                            if (imageViewEx.getTagEx() != null && imageViewEx.getTagEx() instanceof ProgressBar) {
                                ((ProgressBar) imageViewEx.getTagEx()).setVisibility(View.GONE);
                            }
                        }
                    });
            wrapper.getTvMainAppsListItemTitle().setText(item.AppName);
            wrapper.getTvMainAppsListItemContent().setText(item.AppContent);
        }
    }

    /**
     * @desc 멤버변수 ArrayList 클리어.
     **/
    public void clear() {
        // Empties the same list in place rather than replacing it; notifyDataSetChanged is not
        // called here.
        if (mList != null) {
            mList.clear();
        }
    }
}
