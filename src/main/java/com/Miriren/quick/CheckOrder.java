/*
 * Shows a customer's pending and delivered orders in two lists, fetched as JSON from two web
 * endpoints. onCreate wires the row taps and buttons, then starts PendingData. Its onPostExecute
 * parses the pending reply into the first list and only then starts DeliverdData, so the two
 * requests run one after the other. Both tasks build their query strings from the same stored IDs
 * in shared preferences. They keep the raw replies in fields that the parse methods read on the UI
 * thread. Tapping a row in either list stores its booking number in DataHolderClass before the
 * detail screen opens.
 */
package com.Miriren.quick;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.Miriren.WfCxgDATA.DataHolderClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckOrder extends Activity {
	/**
	 * Raw JSON replies, written by the background tasks and read in their onPostExecute; each is
	 * null if its request threw.
	 */
	String _pendingOutput,_deliveredOutput;
	/**
	 * Row data behind the two lists; the parse methods only append, so rows accumulate if a load
	 * runs again on the same activity.
	 */
	ArrayList<PendingAdapter> pendingarray = new ArrayList<PendingAdapter>();
	ArrayList<DeliverdAdapter> deliveredarray = new ArrayList<DeliverdAdapter>();
	HttpManager httpmanager;
	ListView pendinglist, deliveredlist;
	Button checkmore;
	CheckInterNetConnection check;
	/**
	 * Set once in onCreate and refreshed only when More is tapped; the load started in onCreate
	 * does not consult it.
	 */
	Boolean isInternetPresent = false;
	String pendingurl = "", deliveredurl="";
	Pending_order_inflator pendinginflator;
	Deliverd_order_inflator deliveredinflator;
	/**
	 * Builds and shows an alert with the launcher icon and one OK button whose handler is empty,
	 * so tapping it just closes the dialog.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		if (status) {
		}
		alertDialog.setIcon(R.drawable.ic_launcher);


		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_check_order);
		check = new CheckInterNetConnection(
				getApplicationContext());
		isInternetPresent = check.isConnectingToInternet();
		httpmanager = new HttpManager();
		deliveredlist = (ListView) findViewById(R.id.deliverdorders);
		// when a delivered order is clicked
		deliveredlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Reads the booking number from the tapped row's own view, as filled by
				// Deliverd_order_inflator, rather than looking it up in deliveredarray by
				// position.
				TextView tv1 = (TextView) arg1.findViewById(
						R.id.SetDeliverdOrderNumber);
				String _Deliverd_booking_number = (String) tv1.getText();
				// Stored in the shared holder because the Intent built below carries no extras.
				DataHolderClass.getInstance().setOrdernumber(
						_Deliverd_booking_number);
				System.out.println("p" + _Deliverd_booking_number);
				Intent bn1 = new Intent(CheckOrder.this,
						QdcStatus_Load_Pending_Orders.class);
				startActivity(bn1);
			}

		});
		pendinglist = (ListView) findViewById(R.id.pendinglist);
		// when a pending order is clicked
				pendinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
						// Same flow as the delivered list: the number comes from the row view that
						// Pending_order_inflator filled.
						TextView tv = (TextView) arg1.findViewById(
								R.id.SetPendingOrderNumber);
						String _pending_booking_number = (String) tv.getText();
						DataHolderClass.getInstance().setOrdernumber(
								_pending_booking_number);
						System.out.println("p" + _pending_booking_number);
						Intent bn = new Intent(CheckOrder.this,
								QdcStatus_Load_Pending_Orders.class);
						startActivity(bn);
					
					}

				});
				// Starts the load chain: PendingData fills the pending list, then starts
				// DeliverdData from its onPostExecute.
				new PendingData()
				.execute();
		
		Button gobacktomenu = (Button) findViewById(R.id.BackFromCheckOder);
		gobacktomenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent back = new Intent(CheckOrder.this,
						QdcStatus_Menu.class);
				startActivity(back);
				// Finishing removes this screen, so Back from the menu does not return to it.
				finish();
			}
		});
		checkmore = (Button) findViewById(R.id.More);
		checkmore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Rechecked on each tap, so a connection that dropped or came back after start-up
				// is noticed.
				isInternetPresent = check.isConnectingToInternet();
				if (isInternetPresent) {
					Intent checks = new Intent(CheckOrder.this,
							QdcStatus_CurrentOrder.class);
					startActivity(checks);
					finish();
				} else {
					showAlertDialog(
							CheckOrder.this,
							"No Internet",
							"No Internet Connection, Please try again.",
							false);
				}

			}
		});

	}

	/**
	 * Expects an object with a "Pending" array whose elements each carry BookingNumber, date and
	 * NetAmount; for example {"Pending":[{"BookingNumber":"B1","date":"d","NetAmount":"5"}]}
	 * yields one row. A null or non-JSON reply, or a missing key, throws into the catch, which
	 * shows the error dialog. In that case the adapter is not set, though rows parsed before the
	 * failure remain in pendingarray.
	 */
	public void parsePending(String output) {

		try {
			JSONObject json;
			JSONArray jarr;

			PendingAdapter pendingadap;

			json = new JSONObject(output);

			jarr = json.getJSONArray("Pending");
			

			for (int i = 0; i < jarr.length(); i++) {
				pendingadap = new PendingAdapter();
				JSONObject jobj1 = jarr.getJSONObject(i);
				pendingadap.setBookingNumber(jobj1.getString("BookingNumber"));
				pendingadap.setDate(jobj1.getString("date"));

				// The NetAmount value is what the third column of a pending row displays.
				pendingadap.setBookingDeliverdate(jobj1
								.getString("NetAmount"));
				pendingarray.add(pendingadap);

			}
			// A new adapter is built over the whole list on each parse.
			pendinginflator = new Pending_order_inflator(this,
					pendingarray);
			pendinglist.setAdapter(pendinginflator);
		} catch (Exception je) {
			je.printStackTrace();
			showAlertDialog(CheckOrder.this, "Oops!", "Could not reach your Dry Cleaner, please try again.", false);
		}
	}

	/**
	 * Same shape as parsePending, but reads the "Deliverd" array and takes DeliveryDate for the
	 * date column; NetAmount fills the status column.
	 */
	public void parseDelivered(String output) {
		try {
			JSONObject json;
			JSONArray jarr;
			DeliverdAdapter deliverdadap;
			json = new JSONObject(output);
			jarr = json.getJSONArray("Deliverd");
			for (int i = 0; i < jarr.length(); i++) {
				deliverdadap = new DeliverdAdapter();
				JSONObject jobj1 = jarr.getJSONObject(i);
				deliverdadap.setBookingNumber(jobj1
						.getString("BookingNumber"));
				deliverdadap.setDate(jobj1.getString("DeliveryDate"));

				deliverdadap.setBookingStatus(jobj1
						.getString("NetAmount"));
				deliveredarray.add(deliverdadap);

			}
			deliveredinflator = new Deliverd_order_inflator(this,deliveredarray);
			deliveredlist.setAdapter(deliveredinflator);

		} catch (Exception e) {
			e.printStackTrace();
			showAlertDialog(CheckOrder.this, "Oops!", "Could not reach your Dry Cleaner, please try again.", false);
		}
	}

	class PendingData extends AsyncTask<String, String, String> {
		/**
		 * Shown before the request and dismissed only in onPostExecute, after parsing and after
		 * the delivered load has been started.
		 */
		private ProgressDialog Dialog = new ProgressDialog(CheckOrder.this);

		@Override
		protected void onPreExecute() {

			Dialog.setMessage("Please wait...");
			Dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Missing preference keys come back as empty strings, so a request is still sent, with
			// empty parameters such as "DC=&ID=&CUSTCODE=".
			SharedPreferences sharedPref = getSharedPreferences(
					"MIRIREN", Context.MODE_PRIVATE);
			String GetDatabaseId = sharedPref.getString(
					"Code", "");
			String GetBranchId = sharedPref.getString(
					"BranchID", "");
			SharedPreferences sharedPref1 = getSharedPreferences(
					"DCWEB", Context.MODE_PRIVATE);
			String GetCustomerCode = sharedPref1.getString(
					"custcode", "");
			String func = "https://www.status-service.example/PhpTest/QuickStatusWS/PendingOrderStatus.php?DC=";

			try {

				// The values are concatenated without encoding; HttpManager escapes only spaces.
				pendingurl = func + GetDatabaseId + "&ID=" + GetBranchId
						+ "&CUSTCODE=" + GetCustomerCode;
				System.out.println(pendingurl);
				_pendingOutput = httpmanager.OpenHttpConnection(pendingurl);

			}

			catch (Exception e) {
				e.printStackTrace();
			}

			// The return value is ignored; the reply travels through _pendingOutput instead.
			return "";
		}

		@Override
		protected void onProgressUpdate(String... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// parsePending catches its own exceptions, so the delivered load below starts even
				// when the pending parse fails.
				parsePending(_pendingOutput);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Started before the dialog is dismissed, so the delivered data loads without any
			// progress dialog.
			new DeliverdData().execute();
			Dialog.dismiss();
		}

	}
	
	class DeliverdData extends AsyncTask<String, String, String> {
		

		@Override
		protected String doInBackground(String... params) {
			SharedPreferences sharedPref = getSharedPreferences(
					"MIRIREN", Context.MODE_PRIVATE);
			String GetDatabaseId = sharedPref.getString(
					"Code", "");
			String GetBranchId = sharedPref.getString(
					"BranchID", "");
			SharedPreferences sharedPref1 = getSharedPreferences(
					"DCWEB", Context.MODE_PRIVATE);
			String GetCustomerCode = sharedPref1.getString(
					"custcode", "");
			String func = "https://www.status-service.example/PhpTest/QuickStatusWS/DeliverdOrderStatus.php?DC=";

			try {

				// Uses the same three parameters as the pending request; only the script called
				// differs.
				deliveredurl = func + GetDatabaseId + "&ID=" + GetBranchId
						+ "&CUSTCODE=" + GetCustomerCode;
				System.out.println(deliveredurl);
				_deliveredOutput = httpmanager
						.OpenHttpConnection(deliveredurl);

			}

			catch (Exception e) {
				e.printStackTrace();
			}

			return "";
		}

		@Override
		protected void onProgressUpdate(String... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				parseDelivered(_deliveredOutput);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
