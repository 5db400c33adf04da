/*
 * Asks for a customer's membership PIN, checks it against a web service, and stores the matching
 * customer record so that later launches can skip the prompt. On start the activity reads
 * "custpin" from the "DCWEB" preferences. If a PIN is stored, it goes straight to QdcStatus_Menu.
 * If none is stored, it shows the connected store's details in a popup and a PIN form. Submitting
 * the form runs HitServiceForCode off the UI thread, and ResponseFromServer handles the reply.
 * Without a connection at start, only an alert is shown.
 */
package com.Miriren.quick;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class QdcStatus_MemberShipId extends Activity {

	SharedPreferences Memberpreferences;
	/**
	 * _StrMemberShipId starts as "", so it also serves as the default when "custpin" is absent.
	 * _customerPIN keeps the last submitted PIN until the server accepts it.
	 */
	String  _customerPIN,_StrMemberShipId="";
	EditText Getmembershipid;
	Button Submit;
	CheckInterNetConnection check;
 	Boolean isInternetPresent = false;
	Dialog MyPopUp;
	String _GetBranchId,_GetDatabaseId,_GetBranchName,_GetBranchAddress,_GetBranchPhone;
	String responseCode;
	/**
	 * Builds and shows a modal alert with the launcher icon and an OK button. The button's
	 * listener does nothing, because an AlertDialog button closes the dialog by itself.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		if (status) {
		}

		// Setting alert dialog icon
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Because readAgain is false, the defaults from connected_store are written into "MIRIREN"
		// only once, and values stored later are never overwritten.
		PreferenceManager.setDefaultValues(this, "MIRIREN", Context.MODE_PRIVATE, R.xml.connected_store, false);
		Memberpreferences=getSharedPreferences("DCWEB", Context.MODE_PRIVATE);
		// An empty result means no customer has been confirmed on this device yet, and that
		// decides which branch runs below.
		_StrMemberShipId=Memberpreferences.getString("custpin",_StrMemberShipId);
		check = new CheckInterNetConnection(getApplicationContext());
		isInternetPresent = check.isConnectingToInternet(); // true or false
		if (isInternetPresent) {
			if(_StrMemberShipId.equalsIgnoreCase(""))
			{

				setContentView(R.layout.activity_qdc_status__member_ship_id);
				ShowPopUp();

				Getmembershipid=(EditText) findViewById(R.id.GetMemberShipId);

				Submit=(Button) findViewById(R.id.GetCustomerCode);

				Submit.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						_StrMemberShipId=Getmembershipid.getText().toString();

						// Any non-empty text is sent as it is. For example, " " passes this check
						// and is left to the server to reject.
						if(_StrMemberShipId.length()>0 )
						{
							// The PIN is copied to its own field so that ResponseFromServer saves
							// exactly the value that was sent, even if the text box changes while
							// the request is running.
							_customerPIN=_StrMemberShipId; 

							new HitServiceForCode().execute(_customerPIN);
						}
						else
						{
							showAlertDialog(QdcStatus_MemberShipId.this, "Invalid PIN","Please enter a valid PIN or contact your Dry Cleaner.",false);
						}
					}
				});
			}

			else
			{
				Intent go = new Intent(QdcStatus_MemberShipId.this,QdcStatus_Menu.class);
				startActivity(go);
				finish();
			}
		}

		else
		{
			showAlertDialog(QdcStatus_MemberShipId.this, "No Internet","No Internet Connection, Please try again.",false);
		}
	}
	/**
	 * Takes the PIN as params[0] and returns the raw response body, or null when the request
	 * throws.
	 */
	class HitServiceForCode extends AsyncTask<String, Integer, String>
	{
		/**
		 * The dialog is created when the task is constructed, which happens on the UI thread in
		 * the click handler.
		 */
		private ProgressDialog Dialog = new ProgressDialog(QdcStatus_MemberShipId.this);
		protected void onPreExecute() {
			Dialog.setMessage("Please wait...");
			Dialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			// The store code and branch id come from the same "MIRIREN" file that ShowPopUp reads,
			// so the request targets the store shown in the popup.
			SharedPreferences sharedPref = getSharedPreferences("MIRIREN", Context.MODE_PRIVATE);

			String GetDatabaseId=sharedPref.getString("Code","");
			String GetBranchId=sharedPref.getString("BranchID","");


			HttpClient httpClient = new DefaultHttpClient();
			// Only the PIN is passed through Uri.encode. For example, "A B" becomes "A%20B". The
			// code and branch id are inserted unchanged.
			String urlcode = "https://www.service.example/PhpTest/QuickStatusWS/HitMemberShipId.php?DC="+GetDatabaseId+"&ID="+GetBranchId+"&MEMBERID="+Uri.encode(params[0]);
			HttpGet httpGet = new HttpGet(urlcode);
			HttpResponse response;
			try {
				response = httpClient.execute(httpGet);
				result = EntityUtils.toString(response.getEntity());
			} catch (Exception e) {

				e.printStackTrace();
			}
			// Because the catch swallows the exception, the client is shut down on both the
			// success and the failure paths.
			httpClient.getConnectionManager().shutdown();
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// The spinner is dismissed before parsing, so either alert that follows appears
			// without it.
			Dialog.dismiss();
			try
			{
				// A null or malformed body, or a missing key, makes parsing throw, and the catch
				// below turns that into the "Oops!" alert.
				ResponseFromServer(result);
			}
			catch(Exception e)
			{

				e.printStackTrace();
				showAlertDialog(QdcStatus_MemberShipId.this, "Oops!", "Could not reach your Dry Cleaner, please try again.", false);
			}
			super.onPostExecute(result);
		}
	}


	private void ShowPopUp() {
		MyPopUp=new Dialog(QdcStatus_MemberShipId.this);
		MyPopUp.setContentView(R.layout.storeinfo);
		MyPopUp.show();
		MyPopUp.setTitle("You are now connected to");
		// With cancelling turned off, back presses and outside touches leave the popup open, so
		// only ClickToNext closes it.
		MyPopUp.setCancelable(false);


		SharedPreferences sharedPref = getSharedPreferences("MIRIREN", Context.MODE_PRIVATE);
		_GetBranchId=sharedPref.getString("BranchID","");
		_GetDatabaseId=sharedPref.getString("Code","");
		_GetBranchName=sharedPref.getString("BranchName","");
		_GetBranchAddress=sharedPref.getString("BranchAddress","");
		_GetBranchPhone=sharedPref.getString("BranchPhone","");

		TextView SetMyName=(TextView) MyPopUp.findViewById(R.id.SetMyName);
		SetMyName.setText(_GetBranchName);
		TextView SetMyAddress=(TextView) MyPopUp.findViewById(R.id.SetMyAddress);
		SetMyAddress.setText(_GetBranchAddress);
		TextView SetMyMobile=(TextView) MyPopUp.findViewById(R.id.SetMyMobile);
		SetMyMobile.setText(_GetBranchPhone);
		Button ClickToNext=(Button) MyPopUp.findViewById(R.id.ClickToNext);
		ClickToNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyPopUp.dismiss();
			}
		});
	}

	/**
	 * Parses the reply. Only a responseCode of "0" counts as success. Any other code shows the
	 * invalid-PIN alert, and a JSONException goes back to onPostExecute.
	 */
	public void ResponseFromServer(String response) throws JSONException
	{

		JSONObject json_data = new JSONObject(response);
		responseCode=json_data.getString("responseCode");
		System.out.println("R"+responseCode);
		if(responseCode.equals("0"))
		{

			// getString throws if any of these keys is absent, so a partial record is never saved.
			String GetCustomerCode = json_data.getString("customercode");
			String GetCustomerName = json_data.getString("customername");
			String GetCustomerAddress = json_data.getString("customeraddress");
			String GetCustomerPhone= json_data.getString("customerphone");
			String GetCustomeremail= json_data.getString("customeremail");
			String GetCustomerMembershipid= json_data.getString("MembershipId");

			System.out.println(GetCustomerCode);

			// These keys go into "DCWEB", the file that onCreate checks and QdcStatus_MyInfo
			// reads. commit writes synchronously, so the data is stored before the menu starts.
			SharedPreferences.Editor prefsEditor = Memberpreferences.edit();
			prefsEditor.putString("custpin",_customerPIN);
			prefsEditor.putString("custcode",GetCustomerCode);
			prefsEditor.putString("custname",GetCustomerName);
			prefsEditor.putString("custadd",GetCustomerAddress);
			prefsEditor.putString("custphone",GetCustomerPhone);
			prefsEditor.putString("custemail",GetCustomeremail);
			prefsEditor.putString("MemberId",GetCustomerMembershipid);
			prefsEditor.commit();
			Intent go = new Intent(QdcStatus_MemberShipId.this,QdcStatus_Menu.class);
			startActivity(go);
			// Finishing removes the PIN screen from the back stack.
			finish();

		}

		else
		{
			showAlertDialog(QdcStatus_MemberShipId.this, "Invalid PIN","Please enter a valid PIN or contact your Dry Cleaner.",false);
		}


	}
}
