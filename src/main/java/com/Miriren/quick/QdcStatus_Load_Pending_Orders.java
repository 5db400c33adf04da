/*
 * Shows one order's details and item list as soon as the screen opens. The booking number comes
 * from the DataHolderClass singleton, and the DC, ID and customer codes come from shared
 * preferences. onCreate starts LoadCustDetails. Its reply goes to ResponseFromServer, which fills
 * the header TextViews and starts LoadData, and LoadData passes the item list to parser for the
 * ListView. The two tasks run one after another through the activity's fields.
 */
package com.Miriren.quick;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.Miriren.WfCxgDATA.DataHolderClass;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QdcStatus_Load_Pending_Orders extends Activity 
{
	Boolean isInternetPresent = false;

	CheckInterNetConnection check;
	String loadurl = "";
	/**
	 * Read in onCreate and read again by LoadData in the background, both from DataHolderClass.
	 */
	String loadnumber;
	private ListView orderloadlist;
	/**
	 * Cleared once in onCreate. parser only appends, so it starts from the empty list of this
	 * screen instance.
	 */
	ArrayList<LoadPendingAdapter> loadpendingarray = new ArrayList<LoadPendingAdapter>();	
	Load_pending_order adapter;
	String responseserver,customername,customerbdate,customerorderno,custDdate,custTamt;
	TextView setcustomername,setorderno,setamount,setbookingdate,setduedate;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature is requested before setContentView, as Android requires.
		setContentView(R.layout.activity_qdc_status__load__pending__orders);

		check = new CheckInterNetConnection(getApplicationContext());

		isInternetPresent = check.isConnectingToInternet();
		// Has to be created before LoadData runs, because that task calls it.
		httpmanager = new HttpManager();
		orderloadlist = (ListView) findViewById(R.id.LoadPendingOrderDetails);
		orderloadlist.setCacheColorHint(Color.TRANSPARENT);

		Button gobacktomenu =(Button)findViewById(R.id.BackFromPendingOrder);
		gobacktomenu.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				Intent back = new Intent(QdcStatus_Load_Pending_Orders.this, CheckOrder.class);
				startActivity(back);
				finish();
			}
		});

		// Connectivity is checked only at creation. Without it, the screen shows the alert and
		// makes no request until it is opened again.
		if (isInternetPresent) 
		{

			SharedPreferences sharedPref = getSharedPreferences("MIRIREN", Context.MODE_PRIVATE);
			String GetDatabaseId = sharedPref.getString("Code", "");
			String GetBranchId = sharedPref.getString("BranchID", "");		

			SharedPreferences sharedPref1 = getSharedPreferences("DCWEB", Context.MODE_PRIVATE);
			String GetCustomerCode = sharedPref1.getString("custcode","");
			loadnumber = DataHolderClass.getInstance().getOrdernumber();
			loadpendingarray.clear();
			// The argument order matches params[0..3] in doInBackground: booking number, DC, ID,
			// CUSTCODE.
			new LoadCustDetails().execute(loadnumber,GetDatabaseId,GetBranchId,GetCustomerCode);
		}
		else
		{
			// Internet Connection is not present
			showAlertDialog(QdcStatus_Load_Pending_Orders.this,
					"No Internet", "No Internet Connection, Please try again.",false);
		}


	}

	/**
	 * Reads LoadPending rows, each with Item and Status, into loadpendingarray and binds them.
	 * Null input, bad JSON or a missing key shows the alert instead, and rows added before the
	 * error are not bound.
	 */
	public void parser(String output) 
	{
		/* Create Array */
		try {
			JSONArray jarr;

			/* Create Base JSON Object */
			JSONObject  jobj = new JSONObject(output);


			/* Create Array from JSON Object using array name */
			jarr = jobj.getJSONArray("LoadPending");

			/* For each Array Index */
			for (int i = 0; i < jarr.length(); i++) 
			{
				/* Create LoadPendingAdapter Object and set its fields using JSON Object */

				LoadPendingAdapter lpa = new LoadPendingAdapter();
				/* Single JSON Object */
				JSONObject jobj1 = jarr.getJSONObject(i);				
				lpa.setItem(jobj1.getString("Item"));
				lpa.setStatus(jobj1.getString("Status"));	
				loadpendingarray.add(lpa); 				
			}				
			adapter=new Load_pending_order(this,  loadpendingarray);
			orderloadlist.setAdapter(adapter);


		}
		catch (Exception je) 
		{
			je.printStackTrace();
			showAlertDialog(QdcStatus_Load_Pending_Orders.this, "Oops!", "Could not reach your Dry Cleaner, please try again.", false);
		}

	}
	/**
	 * The status argument does not affect the dialog. OK has an empty listener, so it only closes.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		alertDialog.setTitle(title);

		alertDialog.setMessage(message);
		// Setting alert dialog icon
		alertDialog
		.setIcon(R.drawable.ic_launcher);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}
	/**
	 * UTF-8 query encoding, for example "12 3/4" becomes "12+3%2F4". A null value becomes the text
	 * "null".
	 */
	private static String encodeParam(String value)
	{
		try
		{
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return String.valueOf(value);
		}
	}
	HttpManager httpmanager;
	String _loadoutput;

	class LoadCustDetails extends AsyncTask<String,String,String>
	{
		/**
		 * Created with the task on the UI thread, shown in onPreExecute and dismissed in
		 * onPostExecute on every outcome.
		 */
		private ProgressDialog Dialog = new ProgressDialog(QdcStatus_Load_Pending_Orders.this);

		@Override
		protected void onPreExecute() 
		{
			Dialog.setMessage("Please wait...");
			Dialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			// Stays null when the request throws, and ResponseFromServer then fails on it and the
			// alert is shown.
			String result = null;
			System.out.println(" in background method");
			HttpClient httpClient = new DefaultHttpClient();
			String hurl = "https://www.status-service.example/PhpTest/QuickStatusWS/Pinverifywithresponse.php?BookingNumber="+ encodeParam(params[0])+"&DC="+ encodeParam(params[1])+"&ID="+ encodeParam(params[2])+"&CUSTCODE="+encodeParam(params[3]);
			System.out.println(hurl);
			HttpGet httpGet = new HttpGet(hurl);
			System.out.println(" in background method1");
			try 
			{
				System.out.println(" in background method2");
				HttpResponse response = httpClient.execute(httpGet);
				System.out.println(" in background method3");
				result = EntityUtils.toString(response.getEntity());
				System.out.println(" in background method4");
			} 
			catch (ClientProtocolException e) 
			{
				e.printStackTrace();
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// Releases this task's client after both success and a caught failure.
			httpClient.getConnectionManager().shutdown();
			return result;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			Dialog.dismiss();
			System.out.println(" in post method");
			try 
			{
				System.out.println(" in execute method");
				ResponseFromServer(result); 
				System.out.println(" in service method method");

			} 
			catch (Exception e)
			{
				e.printStackTrace();
				showAlertDialog(QdcStatus_Load_Pending_Orders.this, "Oops!", "Could not reach your Dry Cleaner, please try again.", false);
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * Fills the header from the verification reply and then starts LoadData. All six keys must be
	 * present, or JSONException reaches the caller's alert. The fields are filled and the list is
	 * fetched whatever responseCode holds, since the code is only printed.
	 */
	public void ResponseFromServer(String  response) throws JSONException
	{

		JSONObject json_data = new JSONObject(response);		
		responseserver = json_data.getString("responseCode");
		System.out.println(responseserver);
		customername = json_data.getString("customername");
		customerorderno = json_data.getString("custbookingnumber");
		customerbdate = json_data.getString("custbookingdate");
		custTamt = json_data.getString("custamount");
		custDdate = json_data.getString("custdeliverydate");

		setcustomername = (TextView)findViewById(R.id.SetCustomerName);
		setorderno = (TextView)findViewById(R.id.SetCustomerOrderNumber);
		setamount = (TextView)findViewById(R.id.SetTotalAmount);
		setbookingdate = (TextView)findViewById(R.id.SetCustomerDate);					
		setduedate = (TextView)findViewById(R.id.SetCustomerDueDate);



		setcustomername.setText(customername);
		setorderno.setText(customerorderno);
		setbookingdate.setText(customerbdate);
		setamount.setText(custTamt);
		setduedate.setText(custDdate);
		// Started from the UI thread after the header is filled, so the list request follows the
		// verification reply.
		new LoadData().execute();
	}
	class LoadData extends AsyncTask<String,String,String>
	{

		protected String doInBackground(String... args) 
		{

			SharedPreferences sharedPref = getSharedPreferences("MIRIREN", Context.MODE_PRIVATE);
			String GetDatabaseId = sharedPref.getString("Code", "");
			String GetBranchId = sharedPref.getString("BranchID", "");

			SharedPreferences sharedPref1 = getSharedPreferences("DCWEB", Context.MODE_PRIVATE);
			String GetCustomerCode = sharedPref1.getString("custcode","");

			// Reads the booking number again rather than relying on the value read in onCreate.
			loadnumber = DataHolderClass.getInstance().getOrdernumber();
			System.out.println("pk"+loadnumber);

			String func = "https://www.status-service.example/PhpTest/QuickStatusWS/LoadPendingOrderStatus.php?DC=";
			try
			{

				loadurl = func+encodeParam(GetDatabaseId)+"&ID="+encodeParam(GetBranchId)+"&CUSTCODE="+encodeParam(GetCustomerCode)+"&BookingNo="+encodeParam(loadnumber);
				System.out.println(loadurl);
				// Stored in a field for onPostExecute. After a thrown request it keeps its earlier
				// value, which is null on the first run.
				_loadoutput = httpmanager.OpenHttpConnection(loadurl);
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return "";
		}

		protected void onProgressUpdate(String... values) 
		{

		}

		@Override
		protected void onPostExecute(String result) 
		{
			try 
			{
				// parser handles its own failures with an alert, so this outer catch only logs.
				parser(_loadoutput);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
}
