/*
 * Supplies user rows, showing account, nickname and avatar, to a BaseAdapter-driven list. Views
 * are reused through a holder kept in each row's tag. upData replaces the list and triggers a
 * redraw. Avatars are fetched by Glide from paths prefixed with ENCLOSURE_PATH.
 */
package com.selsavo.vspeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.bean.VideoUserInfoBean;
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.selsavo.vspeed.view.NoBorderCircleImageView;

import java.util.List;

public class VideoIdListAdapter extends BaseAdapter
{
	private List<VideoUserInfoBean> dataList;
	private Context context;

	public VideoIdListAdapter(Context context, List<VideoUserInfoBean> dataList)
	{
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount()
	{
		return dataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids are not stable across upData.
		return position;
	}

	/**
	 * Swaps in the new list reference and notifies, so counts and rows come from it afterwards.
	 */
	public void upData(List<VideoUserInfoBean> dataList)
	{
		this.dataList = dataList;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// New rows inflate the layout and cache their views in a holder set as the tag. Recycled
		// rows read that holder back from the tag.
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.video_id_list_item, null);

			viewHolder.tv_userName = convertView.findViewById(R.id.tv_userName);
			viewHolder.tv_account = convertView.findViewById(R.id.tv_account);
			// The layout's iv_headPhoto must be a NoBorderCircleImageView, or this assignment throws.
			viewHolder.iv_headPhoto = convertView.findViewById(R.id.iv_headPhoto);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_account.setText(dataList.get(position).getAccount());
		viewHolder.tv_userName.setText(dataList.get(position).getNickname());
		// The avatar path is appended to ENCLOSURE_PATH, not OE_BASE_URL, before loading into the
		// circular image view.
		Glide.with(context).load(RequestUrlUtils.ENCLOSURE_PATH + dataList.get(position).getAvatar()).into(viewHolder.iv_headPhoto);

		return convertView;
	}

	class ViewHolder
	{
		private TextView tv_userName;
		private TextView tv_account;
		private NoBorderCircleImageView iv_headPhoto;
	}
}
