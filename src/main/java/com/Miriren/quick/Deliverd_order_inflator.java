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
    ArrayList<DeliverdAdapter> dataList1 = new ArrayList<DeliverdAdapter>();
    private LayoutInflater mmInflater;
	public Deliverd_order_inflator(Activity activity,
			ArrayList<DeliverdAdapter> list) {
		this.activity = activity;
		mmInflater = (LayoutInflater) activity
				 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dataList1 = list;
	}

	@Override
	public int getCount() {
		return dataList1.size() ;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		if (convertView == null) {
		vi = mmInflater.inflate(R.layout.delivered_orders, null);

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
		try {
			
			holder.SetDeliveredOrderNo.setText(dataList1.get(position).getBookingNumber()) ;
			holder.SetDeliveredOrderDate.setText(dataList1.get(position).getDate()) ;
			holder.SetDeliveredOrderStatus.setText(dataList1.get(position).getBookingStatus()) ;		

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
