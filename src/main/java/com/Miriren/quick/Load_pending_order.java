/*
 * Renders LoadPendingAdapter records as numbered rows of the loadpending_orders layout, each
 * showing an item name and its status. It keeps a reference to the caller's list, so its row count
 * follows that list. Rows are recycled through a ViewHolder stored as the view's tag, as in the
 * other order adapters.
 */
package com.Miriren.quick;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Load_pending_order extends BaseAdapter{
	ArrayList<LoadPendingAdapter> dataList = new ArrayList<LoadPendingAdapter>();
	private Activity activity;
	private LayoutInflater mInflater;

	public Load_pending_order(Activity activity,
			ArrayList<LoadPendingAdapter> list) {
		this.activity = activity;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dataList = list;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		// A recycled view already carries its holder in its tag, so inflation and lookups happen
		// only for new rows.
		if (convertView == null) {
			vi = mInflater.inflate(R.layout.loadpending_orders, null);
			holder = new ViewHolder();
			holder.Itemname = (TextView) vi.findViewById(R.id.ItemName);
			holder.Status = (TextView) vi.findViewById(R.id.ItemStatus);
			holder.count = (TextView) vi.findViewById(R.id.setcount);

			
			vi.setTag(holder);

		} else {
			holder = (ViewHolder) vi.getTag();

		}
		// Numbering is one-based: position 0 shows "1." and position 4 shows "5.".
		int number = position+1;
		try {

			holder.count.setText(number+".");
			holder.Itemname.setText(dataList.get(position).getItem());
			holder.Status.setText(dataList.get(position).getStatus());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vi;
	}

	public class ViewHolder {
		TextView Itemname;
		TextView Status;
		TextView count;
		
	}
}
