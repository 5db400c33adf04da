/*
 * Looks up one order from a booking number the user types. A tap on the lookup button checks
 * connectivity, reads the stored database, branch and customer codes, and starts
 * LoadCustomerDetails, which sends a verification GET request. ResponseFromServer parses the
 * reply. When responseCode is "1" it swaps the input form for the details panel, fills it, and
 * chains LoadCurrentData. That task fetches the item list for the same booking number, and parser
 * binds it to the ListView. Both tasks share state with the activity through its fields, so the
 * verification must finish before the list request starts.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

public class QdcStatus_CurrentOrder extends Activity 
{
	/**
	 * Set once in onCreate and set again on every lookup tap, because connectivity can change
	 * while the screen is open.
	 */
	Boolean isInternetPresent = false;
	CheckInterNetConnection check;	
	String loadurl = "";
	private ListView loadcurrentorder;
	/**
	 * Rows that parser appends from the LoadPending array. It is cleared at the start of each
	 * lookup, so a second tap does not stack onto the previous list.
	 */
	ArrayList<LoadPendingAdapter> loadcurrentarray = new ArrayList<LoadPendingAdapter>();	
	private Load_pending_order adapter;
	/**
	 * bookingnumber is captured when the button is tapped and read again later by LoadCurrentData.
	 * The list request therefore uses the same number that passed verification.
	 */
	String responseserver,customername,customerbdate,customerorderno,custDdate,custTamt,bookingnumber;
	TextView setcustomername,setorderno,setamount,setbookingdate,setduedate;		
	EditText getordernumber;
	Button currentorderhit;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android rejects the feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qdc_status__current_order);

		check = new CheckInterNetConnection(getApplicationContext());

		isInternetPresent = check.isConnectingToInternet();
		// LoadCurrentData uses this instance, so it has to exist before any lookup can start.
		httpmanager = new HttpManager();

		loadcurrentorder = (ListView) findViewById(R.id.loadcurrentorder);
		loadcurrentorder.setCacheColorHint(Color.TRANSPARENT);
		// Initial state: the entry form is visible and the details panel stays hidden until a
		// verification succeeds.
		LinearLayout layout1 = (LinearLayout)findViewById(R.id.editFieldLayout);
		layout1.setVisibility(View.VISIBLE);	
		LinearLayout layout2 = (LinearLayout)findViewById(R.id.datascreen);
		layout2.setVisibility(View.INVISIBLE);

		Button gobacktomenu =(Button)findViewById(R.id.BackFromCurrentOrder);
		gobacktomenu.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				Intent back = new Intent(QdcStatus_CurrentOrder.this, CheckOrder.class);
				startActivity(back);
				// Finishing here keeps this screen off the back stack after returning to
				// CheckOrder.
				finish();
			}
		});

		currentorderhit = (Button)findViewById(R.id.currentorder);
		currentorderhit.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) 
			{
				isInternetPresent = check.isConnectingToInternet();
				if (isInternetPresent) 
				{
					EditText enterbookingnumber = (EditText)findViewById(R.id.getorder);
					bookingnumber = enterbookingnumber.getText().toString();
					// Only an empty field is rejected. The text is not trimmed, so input of only
					// spaces is still sent.
					if(bookingnumber.length() > 0)
					{		
						loadcurrentarray.clear();
						// Missing preference keys fall back to empty strings, and the request is
						// sent with them anyway.
						SharedPreferences sharedPref = getSharedPreferences("MIRIREN", Context.MODE_PRIVATE);
						String GetDatabaseId = sharedPref.getString("Code", "");
						String GetBranchId = sharedPref.getString("BranchID", "");	
						SharedPreferences sharedPref1 = getSharedPreferences("DCWEB", Context.MODE_PRIVATE);
						String GetCustomerCode = sharedPref1.getString("custcode","");
						hideSoftKeyboard();
						// The argument order fixes params[0..3] in doInBackground: booking number,
						// DC, ID, CUSTCODE.
						new LoadCustomerDetails().execute(bookingnumber,GetDatabaseId,GetBranchId,GetCustomerCode);
					}
					else
					{
						showAlertDialog(QdcStatus_CurrentOrder.this,
								"OOPs!!", "Please enter a order number or contact your Dry Cleaner.",false);
					}

				} 
				else
				{
					// Internet Connection is not present
					showAlertDialog(QdcStatus_CurrentOrder.this,
							"No Internet", "No Internet Connection, Please try again.",false);
				}
			}
			private void hideSoftKeyboard() 
			{


				// The keyboard is hidden only when the focused view is an EditText. With no focus,
				// nothing is done.
				if(getCurrentFocus()!=null && getCurrentFocus() instanceof EditText)
				{
					InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(),0);
				}
			} 
		});


	}

	

	/**
	 * Expects an object like {"LoadPending":[{"Item":"...","Status":"..."}]}. A null or malformed
	 * string, or a row missing either key, lands in the catch and shows an alert. Rows parsed
	 * before the failure stay in the list but are not bound.
	 */
	public void parser(String output) 
	{
		/* Create Array */
		try 
		{
			JSONArray jarr;

			/* Create Base JSON Object */
			JSONObject  jobj = new JSONObject(output);


			/* Create Array from JSON Object using array name */
			jarr = jobj.getJSONArray("LoadPending");

			/* For each Array Index */
			for (int i = 0; i < jarr.length(); i++) {
				/* Create LoadPendingAdapter Object and set its fields using JSON Object */

				LoadPendingAdapter lpa = new LoadPendingAdapter();
				/* Single JSON Object */
				JSONObject jobj1 = jarr.getJSONObject(i);				
				lpa.setItem(jobj1.getString("Item"));
				lpa.setStatus(jobj1.getString("Status"));	
				loadcurrentarray.add(lpa); 				
			}				

			// A new adapter is built over the whole list on every successful parse.
			adapter=new Load_pending_order(this,  loadcurrentarray);
			loadcurrentorder.setAdapter(adapter);

		}
		catch (Exception je) 
		{
			je.printStackTrace();
			showAlertDialog(QdcStatus_CurrentOrder.this, "Oops!", "Could not reach your Dry Cleaner, please try again.", false);
		}

	}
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
	 * Percent-encodes a query value in UTF-8, for example "A B&C" becomes "A+B%26C". A null value
	 * is sent as the text "null", because of String.valueOf.
	 */
	private static String encodeParam(String value)
	{
		try
		{
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// UTF-8 is always supported, so this raw fallback exists only to satisfy the checked
			// exception.
			return String.valueOf(value);
		}
	}
	HttpManager httpmanager;
	String _loadoutput;
	/**
	 * Second request: fetches the item and status rows for the verified booking number. The codes
	 * are read again from preferences.
	 */
	class LoadCurrentData extends AsyncTask<String,String,String> 
	{
		protected String doInBackground(String... args) 
		{

			SharedPreferences sharedPref = getSharedPreferences("MIRIREN", Context.MODE_PRIVATE);
			String GetDatabaseId = sharedPref.getString("Code", "");
			String GetBranchId = sharedPref.getString("BranchID", "");

			SharedPreferences sharedPref1 = getSharedPreferences("DCWEB", Context.MODE_PRIVATE);
			String GetCustomerCode = sharedPref1.getString("custcode","");


			String func = "https://www.status-service.example/PhpTest/QuickStatusWS/LoadPendingOrderStatus.php?DC=";
			try
			{
				loadurl = func+encodeParam(GetDatabaseId)+"&ID="+encodeParam(GetBranchId)+"&CUSTCODE="+encodeParam(GetCustomerCode)+"&BookingNo="+encodeParam(bookingnumber);
				System.out.println(loadurl);
				// The response is kept in a field, not returned, and onPostExecute reads it after
				// the background work ends. If the request throws, the field keeps its previous
				// value, which is null on the first run.
				_loadoutput = httpmanager.OpenHttpConnection(loadurl);
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// The return value is ignored, because onPostExecute works from _loadoutput.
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
				// parser catches its own errors and shows the alert itself, so this catch rarely
				// fires.
				parser(_loadoutput);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

	class LoadCustomerDetails extends AsyncTask<String,Integer,String>
	{
		/**
		 * Built when the task object is created on the UI thread. It is shown before the request
		 * and dismissed in onPostExecute whether or not the request worked.
		 */
		private ProgressDialog Dialog = new ProgressDialog(QdcStatus_CurrentOrder.this);

		@Override
		protected void onPreExecute() 
		{
			Dialog.setMessage("Please wait...");
			Dialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			// Stays null if either exception is caught, and that null is passed on to
			// onPostExecute.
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
			// Runs after both success and a caught failure, so each task's client is released.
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
				// A null or non-JSON result, or a missing key, throws here and falls to the alert
				// below.
				ResponseFromServer(result); 
				System.out.println(" in service method method");
			}
			catch (Exception e)
			{
				e.printStackTrace();
				showAlertDialog(QdcStatus_CurrentOrder.this, "Oops!", "Could not reach your Dry Cleaner, please try again.", false);
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * Parses the verification reply and switches the screen on responseCode. Runs on the UI thread
	 * from onPostExecute.
	 */
	public void ResponseFromServer(String  response) throws JSONException
	{
		JSONObject json_data = new JSONObject(response);		
		// All six keys are read before the code is checked. A reply missing any of them, even a
		// failed one, throws JSONException to the caller.
		responseserver = json_data.getString("responseCode");
		System.out.println(responseserver);
		customername = json_data.getString("customername");
		customerorderno = json_data.getString("custbookingnumber");
		customerbdate = json_data.getString("custbookingdate");
		custTamt = json_data.getString("custamount");
		custDdate = json_data.getString("custdeliverydate");

		// Only the exact string "1" counts as success. Any other code, such as "0" or "", takes
		// the else branch.
		if(responseserver.equals("1"))
		{
			LinearLayout layout1 = (LinearLayout)findViewById(R.id.editFieldLayout);
			layout1.setVisibility(View.INVISIBLE);	
			LinearLayout layout2 = (LinearLayout)findViewById(R.id.datascreen);
			layout2.setVisibility(View.VISIBLE);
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
			// The item-list request is chained only after a successful verification, so it never
			// runs for a booking number that failed.
			new LoadCurrentData().execute();

		}
		else
		{
			// Puts the form back in view in case an earlier lookup had switched to the details
			// panel.
			LinearLayout layout1 = (LinearLayout)findViewById(R.id.editFieldLayout);
			layout1.setVisibility(View.VISIBLE);	
			LinearLayout layout2 = (LinearLayout)findViewById(R.id.datascreen);
			layout2.setVisibility(View.INVISIBLE);
			showAlertDialog(QdcStatus_CurrentOrder.this,
					"Oops!", "Please enter a valid order no Or contact your Dry Cleaner.",false);
		}

	}


}
