/*
 * Binds a list of game entries to list rows, each showing the name, introduction, free-day count
 * and a picture loaded by Picasso. The constructor works out one square image size from the screen
 * width. getView reuses recycled row views through a ViewHolder stored as the view's tag, so the
 * child views are looked up only when a row is first inflated. A null list is shown as an empty
 * list.
 */
package com.zalnoria.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnoria.phone.R;
import com.zalnoria.phone.bean.AppBean;
import com.zalnoria.phone.util.BaseUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AppAdapter extends BaseAdapter {

    /**
     * 列表显示的游戏数据
     */
    private List<AppBean.Bean> arrayList;

    /**
     * 用于加载图片的Context
     */
    private Context mContext;

    /**
     * 用于加载视图文件
     */
    private LayoutInflater mLayoutInflater;

    // ===========================================================
    // Constructors
    // ===========================================================
    public AppAdapter(Context mContext, List<AppBean.Bean> arrayList) {
        // Only the reference is kept, so rows are read from the caller's list; it may be null.
        this.arrayList = arrayList;
        this.mContext = mContext;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The picture is a square, 20% of the screen width on each side: a 1080 px wide screen
        // gives 216 x 216. getScreenWidth casts the context to Activity, so the context passed in
        // must be one.
        layoutParams = new RelativeLayout.LayoutParams(
                (int) (BaseUtil.getScreenWidth(mContext) * 0.2),
                (int) (BaseUtil.getScreenWidth(mContext) * 0.2));
    }

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return arrayList != null ? arrayList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return arrayList != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // Inflate and look up the child views only when there is no recycled view; a recycled view
        // carries its holder in its tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(
                    R.layout.app_fragment_layout_adapter, parent, false);
            mViewHolder.picture = (ImageView) convertView
                    .findViewById(R.id.task_fragment_layout_adapter_image_view);
            mViewHolder.title = (TextView) convertView
                    .findViewById(R.id.task_fragment_layout_adapter_title_view);
            mViewHolder.describe = (TextView) convertView
                    .findViewById(R.id.task_fragment_layout_adapter_describe_view);
            mViewHolder.time = (TextView) convertView
                    .findViewById(R.id.task_fragment_layout_adapter_time_view);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        if (mViewHolder != null) {
            AppBean.Bean item = arrayList.get(position);
            mViewHolder.title.setText(item.getGamename());
            mViewHolder.describe.setText(item.getIntroduction());
            // A freeday of 3 shows as "可获取免费时间: 3天".
            mViewHolder.time.setText("可获取免费时间: "
                    + item.getFreeday() + "天");
            // Every row shares this one LayoutParams object.
            mViewHolder.picture.setLayoutParams(layoutParams);
            // Picasso loads the picture asynchronously and shows image_default if loading fails.
            Picasso.with(mContext).load(item.getPicturesite())
                    .error(R.drawable.image_default)
                    .into(mViewHolder.picture);
        }
        return convertView;
    }

    /**
     * Set once in the constructor and used for each row's picture.
     */
    private RelativeLayout.LayoutParams layoutParams;
    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    private class ViewHolder {
        TextView describe, time;
        ImageView picture;
        TextView title;
    }
}
