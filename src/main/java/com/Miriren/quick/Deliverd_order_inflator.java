/*
 * Turns the DeliverdAdapter records filled by CheckOrder.parseDelivered into rows of the
 * delivered_orders layout, one row per record in list order. The adapter keeps a reference to the
 * caller's list, so its count follows that list's size. Rows are recycled through a ViewHolder
 * stored as the view's tag, so the three findViewById lookups run only when a view is first
 * inflated.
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

public class Deliverd_order_inflator  extends BaseAdapter{
	private Activity activity;
    ArrayList<DeliverdAdapter> dataList = new ArrayList<DeliverdAdapter>();
    private LayoutInflater mInflater;
	public Deliverd_order_inflator(Activity activity,
			ArrayList<DeliverdAdapter> list) {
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
		// Returns the position itself, not the record; code needing the data must index dataList.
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
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder is attached.
		if (convertView == null) {
		vi = mInflater.inflate(R.layout.delivered_orders, null);

		holder = new ViewHolder();
		
		holder.SetDeliveredOrderNo = (TextView) vi
				.findViewById(R.id.SetDeliverdOrderNumber);
		holder.SetDeliveredOrderDate = (TextView) vi
				.findViewById(R.id.SetDeliverdOrderDate);
		holder.SetDeliveredOrderStatus = (TextView) vi
				.findViewById(R.id.SetDeliverdOrderStatus);
		vi.setTag(holder);
		}
		else {
			holder = (ViewHolder) vi.getTag();
		}
		// An exception while filling the row is printed, and the view is returned with whatever
		// text it already had.
		try {
			
			holder.SetDeliveredOrderNo.setText(dataList.get(position).getBookingNumber()) ;
			holder.SetDeliveredOrderDate.setText(dataList.get(position).getDate()) ;
			// The third column shows getBookingStatus, which parseDelivered fills from NetAmount.
			holder.SetDeliveredOrderStatus.setText(dataList.get(position).getBookingStatus()) ;		

		} catch (Exception e) {
			e.printStackTrace();
		}
		return vi;
	}
	public class ViewHolder {
		TextView SetDeliveredOrderNo;
		TextView SetDeliveredOrderDate;
		TextView SetDeliveredOrderStatus;
		
	}

}
