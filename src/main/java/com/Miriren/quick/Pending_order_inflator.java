/*
 * Turns the PendingAdapter records filled by CheckOrder.parsePending into rows of the
 * pendingorders layout, one per record in list order. The adapter keeps a reference to the
 * caller's list, so its count follows that list. Rows are recycled through a ViewHolder stored as
 * the view's tag, so the lookups run only for newly inflated rows.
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

public class Pending_order_inflator extends BaseAdapter {
	ArrayList<PendingAdapter> dataList = new ArrayList<PendingAdapter>();
	private Activity activity;
	private LayoutInflater mInflater;

	public Pending_order_inflator(Activity activity,
			ArrayList<PendingAdapter> list) {
		this.activity = activity;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dataList = list;
	}

	@Override
	public int getCount() {
		return dataList.size() ;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the record; callers must index dataList themselves.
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
		// A null convertView means a new row is inflated and its holder is attached as the tag.
		if (convertView == null) {
		vi = mInflater.inflate(R.layout.pendingorders, null);

		holder = new ViewHolder();
		
		holder.SetPendingOrderNo = (TextView) vi
				.findViewById(R.id.SetPendingOrderNumber);
		holder.SetPendingOrderDate = (TextView) vi
				.findViewById(R.id.SetPendingOrderDate);
		holder.SetPendingOrderStatus = (TextView) vi
				.findViewById(R.id.SetPendingOrderStatus);
		vi.setTag(holder);
		}
		else {
			holder = (ViewHolder) vi.getTag();
		}
		// An exception while filling the row is printed, and the view is returned with its earlier
		// text.
		try {
			
			holder.SetPendingOrderNo.setText(dataList.get(position).getBookingNumber()) ;
			holder.SetPendingOrderDate.setText(dataList.get(position).getDate()) ;
			// The third column shows getBookingDeliverdate, which parsePending fills from
			// NetAmount.
			holder.SetPendingOrderStatus.setText(dataList.get(position).getBookingDeliverdate()) ;		

		} catch (Exception e) {
			e.printStackTrace();
		}
		return vi;
	}
	public class ViewHolder {
		TextView SetPendingOrderNo;
		TextView SetPendingOrderDate;
		TextView SetPendingOrderStatus;
		
	}
}
