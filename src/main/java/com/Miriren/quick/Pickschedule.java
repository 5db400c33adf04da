/*
 * Lets a customer book a laundry pickup and confirms it by web service calls, email and SMS.
 * onCreate reads branch and customer details from two SharedPreferences files, starts EmailConfig
 * to fetch the mail host and credentials, sets the pickup date field to tomorrow, and wires the
 * date picker and buttons. Tapping Schedule runs a background task in order: it loads store
 * details, starts CreatePickHistory and SmsSender, fetches the last pick number, builds the next
 * one, and sends a customer email and a branch email. Results pass between steps only through
 * shared fields such as _storeName, _storePhone, Option, _getQty, _getPickdate, pickNumber and
 * responseBody. The email step reads the host and credentials that EmailConfig's onPostExecute
 * sets.
 */
package com.Miriren.quick;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.Miriren.WfCxgDATA.DataHolderClass;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Pickschedule extends Activity {
	/**
	 * _StorePickNumber and _PickStore come from the PickCode response; checknumber is the next
	 * number as text, after adding one to the stored number.
	 */
	String  _StorePickNumber,checknumber,_PickStore;
	String _BookingDate;
	int nextPickNumber;
	String pickNumber;
	// Connection detector
    CheckInterNetConnection check;
    /**
     * Shown while the scheduling task runs, and dismissed in both onPostExecute and onCancelled.
     */
    ProgressDialog progressDialog;
    /**
     * Read again on every Schedule tap, so the value from onCreate only matters until the first
     * tap.
     */
    Boolean isInternetPresent = false;
    
 //------------------Variables------------------------------------------------------

	Dialog mydialouge;
	EditText EnterPickDate,EnterTotQty;
	RadioGroup rgOption;
	/**
	 * Option holds the label of the checked time-slot radio button, and _getPickdate and _getQty
	 * hold the entered text. All three are set in the scheduling task before the history and SMS
	 * tasks start, because those tasks read them.
	 */
	String  GetCustomerAddress,_getPickTime,_getQty,Option,_getPickdate,serverURL1,serverURL,_notifySMS,_SmsCheck,_Pickid;
	/**
	 * _StoreEmail, _storePassword and _storeHost are filled only by EmailConfig. _storeCode is
	 * filled only by LoadStoreInformation. Both methods write _storeName, _storeAddress and
	 * _storePhone, and the later call wins.
	 */
	String GetCustomerEmailId,GetCustomerMobile,GetCustomerName,_EmailCheck,_StoreEmail,_storeName,_storeAddress,_storePhone,_storePassword,_storeHost,_storeSSL,_storeCode;
    Button btnPop;
    Handler _handler;
    String _SetPickDate,_SetPickDateDefault,_RecieverEmail;
   
  //----User defined-------
	String serverPickcode,storephone;
	/**
	 * Subject of the customer email; the pick number and store name are appended when the mail is
	 * built.
	 */
	String _RSubjectLine = "Pickup request";
	/**
	 * _SSubjectLine and _SMailContent form the email sent to BranchEmail; _RSubjectLine and
	 * _RMailContent form the one sent to the customer.
	 */
	String _SMailContent,_SSubjectLine = "Pick Up Request Confirmation";
	String _RMailContent,BranchEmail;
	/**
	 * Shared reply slot written by SendSms, SendSmsStore and SavePickHistory; each task clears it,
	 * then returns whatever the last write left there.
	 */
	String responseBody = null;
	
	//----------------------------------------
	
public void showAlertDialog(Context context, String title, String message, Boolean status) {
	    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
 
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        if(status){
        }
        // Setting alert dialog icon
        alertDialog.setIcon(R.drawable.ic_launcher);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            // An empty handler is enough because an AlertDialog button closes the dialog by
            // itself.
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Showing Alert Message
        alertDialog.show();
	    }
    
	/**
	 * Keeps the last date offered or chosen in the picker. It starts at the current time and moves
	 * forward one day on each tap of the date field.
	 */
	Calendar myCalendar = Calendar.getInstance();
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_pickschedule);
	        
	        // The application context is used so the checker does not hold on to this activity.
	        check = new CheckInterNetConnection(getApplicationContext());
	        progressDialog = new ProgressDialog( this );
	        isInternetPresent = check.isConnectingToInternet();
	        // Replaces the main thread's StrictMode policy with one that permits every operation,
	        // so StrictMode does not flag disk or network use on this thread.
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);
	        // "MIRIREN" holds the database code and branch id sent as DC and ID on each request; a
	        // missing key becomes an empty string in the URL.
	        SharedPreferences sharedPref = getSharedPreferences("MIRIREN", Context.MODE_PRIVATE);
			String GetDatabaseId = sharedPref.getString("Code", "");
			String GetBranchId 	 = sharedPref.getString("BranchID", "");
			
			// serverURL1 is consumed only by EmailConfig and serverURL only by
			// LoadStoreInformation, each from its own background work.
			serverURL1 = "https://www.laundry-pickup.example/PhpTest/HomeDeliveryWS/EmailSetup.php?DC=" + GetDatabaseId + "&ID=" + GetBranchId ;
			serverURL= "https://www.laundry-pickup.example/PhpTest/QuickStatusWS/connectedstoreinformation.php?DC="+GetDatabaseId+"&ID="+GetBranchId;
			
			// "DCWEB" holds the signed-in customer's details, which are read once here and reused
			// in the mail text and SMS payloads.
			SharedPreferences Memberpreferences = getSharedPreferences("DCWEB",Context.MODE_PRIVATE);
			GetCustomerMobile	= Memberpreferences.getString("custphone", "");
			GetCustomerEmailId	= Memberpreferences.getString("custemail", "");
			GetCustomerName 	= Memberpreferences.getString("custname", "");
			GetCustomerAddress	= Memberpreferences.getString("custadd", "");
			
			// Started at once so the mail settings are usually in place before the user taps
			// Schedule; nothing waits for this task to finish.
			new EmailConfig().execute(serverURL1);
			Button gobacktomenu = (Button) findViewById(R.id.BackFromCurrentOrder);
			gobacktomenu.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
			    // Finishing after starting the menu removes this screen from the back stack.
			    Intent back = new Intent(Pickschedule.this,QdcStatus_Menu.class);
			    startActivity(back);
				finish();
				}
			});
			    
			    // current date is the booking date
			    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
			    Calendar cal = Calendar.getInstance();
			    // The format has a two-digit day, an abbreviated month name and a four-digit year;
			    // with no Locale given, the month name follows the device default.
			    _BookingDate = dateFormat.format(cal.getTime());
			    DataHolderClass.getInstance().set_cBookingDate(_BookingDate); 
			    
			    // the pickup date defaults to the next day
			    EnterPickDate = (EditText)findViewById(R.id.PickDate);
			    // Calendar.add rolls over month and year ends, so the last day of a month gives
			    // the first day of the next.
			    cal.add(Calendar.DATE, 1);
			    _SetPickDateDefault = dateFormat.format(cal.getTime());
			    EnterPickDate.setText(_SetPickDateDefault);
			    
				// Copies the chosen day into myCalendar, so the next opening of the picker starts
				// from it, and writes it to the field with US month names.
				final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
				        @Override
				        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				            myCalendar.set(Calendar.YEAR, year);
				            myCalendar.set(Calendar.MONTH, monthOfYear);
				            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				            String myFormat = "dd MMM yyyy";
				            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
				            _SetPickDate = sdf.format(myCalendar.getTime());
				            try {
								EnterPickDate.setText(_SetPickDate);
							} catch (Exception e) {
								e.printStackTrace();
							}
				        }
				    };
				    
				    // Finds the same view already stored at the start of onCreate.
				    EnterPickDate = (EditText)findViewById(R.id.PickDate);
				    EnterPickDate.setOnClickListener(new View.OnClickListener() {
				        @Override
				        public void onClick(View v) {
				        	// Advances a day before every opening, so the first tap offers
				        	// tomorrow. If the user then picks the 15th, the next tap offers the
				        	// 16th. Cancelling the picker still keeps the extra day.
				        	myCalendar.add(Calendar.DATE, 1);
				            new DatePickerDialog(Pickschedule.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
				                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
				        }
				    });
	     
				    btnPop = (Button) findViewById(R.id.Schedule);
				    btnPop.setOnClickListener(new View.OnClickListener() {
				        public void onClick(View v) {
				        
				        						// Checks connectivity again at tap time, because the
				        						// network may have changed since onCreate.
				        						isInternetPresent = check.isConnectingToInternet();
				        						if (isInternetPresent == true) 
				        	                       {
				        								new AsyncTask<Void, Void, Void>(){
				        								  @Override
				        	                                        protected void onPreExecute()
				        	                                        {
				        	                                        // onPreExecute runs on the UI thread, so the
				        	                                        // progress dialog is up before any request starts.
				        	                                        progressDialog.setMessage("Please wait...");
				        	                                        progressDialog.show();
				        	                                        }  


				        									protected Void doInBackground(Void... params) {
				        										
				        										SharedPreferences sharedPref = getSharedPreferences("MIRIREN", Context.MODE_PRIVATE);
				        										String GetDatabaseId = sharedPref.getString("Code", "");
				        										String GetBranchId 	 = sharedPref.getString("BranchID", "");
				        										// Makes a blocking GET that refreshes the store
				        										// name, phone, branch email and store code used by
				        										// every later step.
				        										LoadStoreInformation(serverURL);
				        										EnterPickDate = (EditText)findViewById(R.id.PickDate);
				        										_getPickdate = EnterPickDate.getText().toString();
				        										EnterTotQty  = (EditText)findViewById(R.id.totqty);
				        										_getQty =  EnterTotQty.getText().toString();
				        										
				        										rgOption = (RadioGroup)findViewById(R.id.rdSelection);
				        										// The label of the checked radio button in
				        										// rdSelection becomes the tentative pickup time in
				        										// the emails, SMS and history.
				        										RadioButton selectPickTime = (RadioButton) findViewById(rgOption.getCheckedRadioButtonId());
				        										Option = selectPickTime.getText().toString();
				        										
				        										System.out.println("Email Result");
				        										// Both tasks are started only after Option, _getQty
				        										// and _getPickdate are set above, since their
				        										// background work reads those fields.
				        										new CreatePickHistory().execute("");
				        										new SmsSender().execute("");
				        										 
				        										// Fills _StorePickNumber and _PickStore from the
				        										// PickCode service, or leaves them unchanged if the
				        										// request fails or returns nothing.
				        										pickrequestid();
				        										// With no pick number, the task cancels itself.
				        										// AsyncTask then calls onCancelled instead of
				        										// onPostExecute, which shows the error alert in
				        										// place of the confirmation.
				        										if (_StorePickNumber == null) { cancel(true); return null; }
				        										// Example: a PickCode reply "41$AB" gives
				        										// _StorePickNumber "41" and _PickStore "AB", so
				        										// nextPickNumber is 42 and pickNumber is "AB-42".
				        										nextPickNumber  =  Integer.parseInt(_StorePickNumber)+1;
				        										checknumber = String.valueOf(nextPickNumber);
				        										pickNumber = _PickStore + "-" +checknumber;

				        										// Continuing the example, the subject reads "Pickup
				        										// request AB-42 with " followed by the store name.
				        										String subject = _RSubjectLine + " " + pickNumber +" " +"with " + _storeName;
				        										
				        										_SMailContent = "You have got a new pick up request. Following are the details:-"+
				        															"\n\nDate: " + _getPickdate +"\nTentative Time: " +Option+"\nNo. of clothes for Pickup: " +_getQty +"\nPickup Address : "+GetCustomerAddress+
				        															"\n\nYour customer is waiting for a confirmation call from you.\n\nThanks\nQuick Dry Cleaning Software"; 
				        										
				            									// Html.fromHtml returns a Spanned, and string
				            									// concatenation keeps only its text, so the name and
				            									// store name go into the body as plain text.
				            									_RMailContent = "Dear "+ Html.fromHtml("<Html><Body><b><i>"+GetCustomerName+"</i></b></body></html>")+",\n\nYou have successfully booked a laundry pickup with  "+Html.fromHtml("<font color=\"#006400\">"+ _storeName +"</font>") +
			            								    							" Please find the details below :-\n\nDate: " + _getPickdate +"\nTentative Time: "+Option+"\nNo. of clothes for Pickup: "+_getQty+"\nPickup Address : "+GetCustomerAddress+
			            								    							"\n\nTo modify pickup details, contact :"+_storePhone+"\n\nRegards,\n\nTeam "+_storeName;

				        		         	                    // The customer mail is built first and the branch
				        		         	                    // mail second. They share one try block, so an
				        		         	                    // exception from the first skips the second, and
				        		         	                    // either failure is only logged.
				        		         	                    try {
				        		         		                       new GMailSender(_storeHost, _StoreEmail, _storePassword, GetCustomerEmailId, subject, _RMailContent);
				        		         		                       new GMailSender(_storeHost, _StoreEmail, _storePassword, BranchEmail, _SSubjectLine, _SMailContent);
				        		         	                       } catch (Exception e) {
				        		         		                     e.printStackTrace();
				        		         		                     Log.e("SendMail", e.getMessage(), e);
				        		         	                        }
				        										return null;
				        									}
				        									@Override
				        									protected void onPostExecute(Void result)
				        	                                      {
																// Runs on the UI thread after doInBackground returns
																// normally, meaning a pick number was found.
																ShowInfoPopup();
				        	                                         progressDialog.dismiss();
				        	                                       }
				        									@Override
				        									protected void onCancelled()
				        	                                      {
				        	                                         progressDialog.dismiss();
				        	                                         // Reached only after the cancel for a missing pick
				        	                                         // number.
				        	                                         showAlertDialog(Pickschedule.this, "Oops!", "Could not reach your Dry Cleaner, please try again.", false);
				        	                                       }

				        								}.execute();
				        							}
				        							else 
				        	                        {
				        	                            // Offline case: nothing is sent and the user stays
				        	                            // on the form.
				        	                            showAlertDialog(Pickschedule.this, "No Internet",
				        	                                               "No Internet Connection, Please try again.", false);
				        	                        }
				        	        }
				        
				        							
				    });
	    }
	/**
	 * Performs a synchronous GET and expects at least five '$'-separated fields: store name,
	 * address, phone, branch email and store code. An empty reply or an IOException leaves all
	 * five fields at their earlier values.
	 */
	public void LoadStoreInformation(String strQry){

		     try{
						    HttpClient Client = new DefaultHttpClient();
						    HttpGet httpget = new HttpGet(strQry);
						    ResponseHandler<String> responseHandler = new BasicResponseHandler();
						    String Content = Client.execute(httpget, responseHandler);
						    // A new client is created on every call, so its connection manager is
						    // shut down right after the single request.
						    Client.getConnectionManager().shutdown();
							if(Content.length()>0){
							// response fields are separated by '$'
							String[] st=Content.split("\\$");

							_storeName			=	st[0];
							_storeAddress		=	st[1];
							_storePhone	= 	st[2];
							BranchEmail		=  st[3];
							_storeCode 	=   st[4];
							System.out.println("Store Code "+_storeCode);
							
							}
						    }
						    
						    
						    catch(IOException e){
						    	// The message is read but discarded, so a failed request leaves
						    	// the store fields as they were.
						    	e.getMessage();
						    }
		}
	
	
/**
 * Fetches the latest pick number and store prefix from the PickCode service and expects at least
 * two '$'-separated fields. Both values are also published to the DataHolderClass singleton. On
 * the first failure _StorePickNumber stays null, which the scheduling task treats as a reason to
 * cancel.
 */
public void pickrequestid(){
	
	try{
		  SharedPreferences sharedPref = getSharedPreferences("MIRIREN", Context.MODE_PRIVATE);
			String GetDatabaseId = sharedPref.getString("Code", "");    
			String GetBranchId 	 = sharedPref.getString("BranchID", "");
			serverPickcode = "https://www.laundry-pickup.example/PhpTest/QuickStatusWS/PickCode.php?DC="+GetDatabaseId+"&ID="+GetBranchId;
		    HttpClient Client = new DefaultHttpClient();
		    HttpGet httpget = new HttpGet(serverPickcode);
		    ResponseHandler<String> responseHandler = new BasicResponseHandler();
		    String Content = Client.execute(httpget, responseHandler);
		    Client.getConnectionManager().shutdown();

				if(Content.length()>0){
				String[] st=Content.split("\\$");

				_StorePickNumber				=	st[0];
				_PickStore			=	st[1];
				 
				DataHolderClass.getInstance().set_StoreId(_PickStore);
				DataHolderClass.getInstance().set_StoreNumber(_StorePickNumber);
				
				System.out.println("Pick Number "+_StorePickNumber);
				System.out.println("Store Code "+_PickStore);
				}
				
		    }
		    
		    
		    catch(IOException e){
		    	e.getMessage();
		    }
				
}
	
/**
 * Fetches the branch mail settings as JSON. A protocol or IO error cancels the task, so
 * onPostExecute does not run and the mail fields stay as they were.
 */
class EmailConfig extends AsyncTask<String,String,String>{

	/**
	 * Each task instance owns its own client, so every execute gets a fresh one.
	 */
	private final HttpClient Client = new DefaultHttpClient();
	private String Content,Error = null; 
	
	protected String doInBackground(String... urls) {
		try{
		 HttpGet httpget = new HttpGet(urls[0]);
		    ResponseHandler<String> responseHandler = new BasicResponseHandler();
		    Content = Client.execute(httpget, responseHandler);
		}
		catch(ClientProtocolException e){
			Error = e.getMessage();
			cancel(true);
		}
		 catch(IOException e){
			    Error = e.getMessage();
			    cancel(true);
	         }
		
		return null;
		
	}
	
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try{
			JSONObject json_data = new JSONObject(Content);
			// responseCode is compared as the string "0"; any other code, a missing key or
			// malformed JSON leaves every mail field unchanged.
			if(json_data.getString("responseCode").equals("0"))
			{
				_StoreEmail	= json_data.getString("emailId");
				_storePassword	= json_data.getString("passWord");
				_storeName	= json_data.getString("branchName");
				_storeAddress =  json_data.getString("branchAddress");
				_storePhone	=  json_data.getString("branchPhone");
				_storeHost	= json_data.getString("branchHost");	
			}
			
			}		
			catch(Exception e)
			{
				e.printStackTrace();
			}
	}
}
 
/**
 * Posts the pickup details as a JSON body to the PickSms endpoint. Only DC goes in the query; the
 * branch id travels in the body. Any text the server returns is stored in responseBody.
 */
private void SendSms(final String CustomerName,final String CustomerAddress,final String CustomerEmail, final String CustomerMobile,final String Option ,final String PickupQty,final String PickupDate,final String Store_Name,final String Store_Phone )

{
			HttpClient client = new DefaultHttpClient();  
			JSONObject json = new JSONObject();
			try
			{
				SharedPreferences sharedPref = getSharedPreferences("MIRIREN", Context.MODE_PRIVATE);
				String GetDatabaseId = sharedPref.getString("Code", "");
				String GetBranchId 	 = sharedPref.getString("BranchID", "");
				String SendnewcustomerURL = "https://www.laundry-pickup.example/PhpTest/QuickStatusWS/PickSms.php?DC="+GetDatabaseId;
				System.out.println(SendnewcustomerURL);
				HttpPost post = new HttpPost(SendnewcustomerURL);
				json.put("CustomerName", CustomerName);
				json.put("CustomerAddress", CustomerAddress);
				json.put("CustomerEmail", CustomerEmail);
				json.put("CustomerMobile", CustomerMobile);
				json.put("GetDate", PickupDate);
				json.put("GetTime", Option);
				json.put("GetQty", PickupQty);
				json.put("StoreName", Store_Name);
				json.put("Store_Phone",Store_Phone);
				json.put("BranchId", GetBranchId);
				// Reads the pickNumber field, not a parameter, so it sends whatever value that
				// field holds at the moment of the call.
				json.put("PickNumber", pickNumber);
				StringEntity se = new StringEntity(json.toString());  
            	se.setContentType(new BasicHeader("Content-Type", "application/json"));
            	post.setEntity(se);
				// The inner catch covers the request and reading the reply, and the outer one
				// covers building the JSON and the entity. Both only print, so the connection
				// manager is shut down in every case.
				try {
					HttpResponse response = client.execute(post);
					HttpEntity entity = response.getEntity();
					if (entity != null)
					{
						responseBody = EntityUtils.toString(entity);
						System.out.println(responseBody);
						
					}
					} catch (Exception e) {
					e.printStackTrace();
					}

				}
			
			catch(Exception e)
			{
				e.printStackTrace();
			}
			client.getConnectionManager().shutdown();
			
}
/**
 * Sends the same JSON shape to the PickSmsStore endpoint. SmsSender passes the store's phone in
 * the CustomerMobile slot, so this message goes to the store.
 */
private void SendSmsStore(final String CustomerName,final String CustomerAddress,final String CustomerEmail, final String CustomerMobile,final String Option ,final String PickupQty,final String PickupDate,final String Store_Name,final String Store_Phone )

{
			HttpClient client = new DefaultHttpClient();  
			JSONObject json = new JSONObject();
			try
			{
				SharedPreferences sharedPref = getSharedPreferences("MIRIREN", Context.MODE_PRIVATE);
				String GetDatabaseId = sharedPref.getString("Code", "");
				String GetBranchId 	 = sharedPref.getString("BranchID", "");
				String SendnewcustomerURL = "https://www.laundry-pickup.example/PhpTest/QuickStatusWS/PickSmsStore.php?DC="+GetDatabaseId;
				System.out.println(SendnewcustomerURL);
				HttpPost post = new HttpPost(SendnewcustomerURL);
				json.put("CustomerName", CustomerName);
				json.put("CustomerAddress", CustomerAddress);
				json.put("CustomerEmail", CustomerEmail);
				json.put("CustomerMobile", CustomerMobile);
				json.put("GetDate", PickupDate);
				json.put("GetTime", Option);
				json.put("GetQty", PickupQty);
				json.put("StoreName", Store_Name);
				json.put("Store_Phone",Store_Phone);
				json.put("BranchId", GetBranchId);
				json.put("PickNumber", pickNumber );
				StringEntity se = new StringEntity(json.toString());  
            	se.setContentType(new BasicHeader("Content-Type", "application/json"));
            	post.setEntity(se);
				try {
					HttpResponse response = client.execute(post);
					HttpEntity entity = response.getEntity();
					if (entity != null)
					{
						responseBody = EntityUtils.toString(entity);
						System.out.println(responseBody);
						
					}
					} catch (Exception e) {
					e.printStackTrace();
					}

				}
			
			catch(Exception e)
			{
				e.printStackTrace();
			}
			client.getConnectionManager().shutdown();
			
}



/**
 * Records the pickup in the PickupSummary service. It sends the customer code from "DCWEB" and the
 * store code from the last LoadStoreInformation call, and publishes that store code to
 * DataHolderClass before sending.
 */
private void SavePickHistory(final String Option ,final String PickupQty,final String PickupDate)

{
			HttpClient client = new DefaultHttpClient();  
			JSONObject json = new JSONObject();
			try
			{
				SharedPreferences sharedPref = getSharedPreferences("MIRIREN", Context.MODE_PRIVATE);
				String GetDatabaseId = sharedPref.getString("Code", "");
				String GetBranchId 	 = sharedPref.getString("BranchID", "");
				
				SharedPreferences Memberpreferences = getSharedPreferences("DCWEB",Context.MODE_PRIVATE);
				String GetCustomerCode 	= Memberpreferences.getString("custcode", "");
				DataHolderClass.getInstance().set_StoreCode(_storeCode);
				String SendnewcustomerURL = "https://www.laundry-pickup.example/PhpTest/QuickStatusWS/PickupSummary.php?DC="+GetDatabaseId;
				System.out.println(SendnewcustomerURL);
				HttpPost post = new HttpPost(SendnewcustomerURL);
				json.put("CustomerCode", GetCustomerCode);
				json.put("GetDate", PickupDate);
				json.put("GetTime", Option);
				json.put("GetQty", PickupQty);
				json.put("Branchid", GetBranchId);
				json.put("GetCode", _storeCode);
				StringEntity se = new StringEntity(json.toString());  
            	se.setContentType(new BasicHeader("Content-Type", "application/json"));
            	post.setEntity(se);
				try {
					HttpResponse response = client.execute(post);
					HttpEntity entity = response.getEntity();
					if (entity != null)
					{
						responseBody = EntityUtils.toString(entity);
						System.out.println(responseBody);
						
					}
					} catch (Exception e) {
					e.printStackTrace();
					}

				}
			
			catch(Exception e)
			{
				e.printStackTrace();
			}
			client.getConnectionManager().shutdown();
			
}

/**
 * Sends the customer SMS, then the store SMS, in one background run.
 */
class SmsSender extends AsyncTask<String,String,String>{

	

	protected String doInBackground(String... params) {
		responseBody = null;
		SendSms(GetCustomerName,GetCustomerAddress,GetCustomerEmailId, GetCustomerMobile,Option,_getQty,_getPickdate,_storeName,_storePhone);
		SendSmsStore(GetCustomerName,GetCustomerAddress,GetCustomerEmailId, _storePhone,Option,_getQty,_getPickdate,_storeName,_storePhone);
		// Returns the store reply if that request produced a body; otherwise it returns the
		// customer reply, or null if neither did.
		return responseBody;
		
	}
	
	
	@Override
	protected void onPostExecute(String result1) {
		
		try {
			// A null result makes the JSONObject constructor throw; the exception is caught and
			// printed, so nothing is published.
			JSONObject json_data = new JSONObject(result1);
			if(json_data.getString("responseCode").equals("0"))
			{
				// On success, the customer fields are reloaded from "DCWEB", and the pickup time,
				// date, quantity, shop name and phone are published to DataHolderClass.
				SharedPreferences Memberpreferences = getSharedPreferences("DCWEB",Context.MODE_PRIVATE);
				 GetCustomerMobile	= Memberpreferences.getString("custphone", "");
				 GetCustomerEmailId	= Memberpreferences.getString("custemail", "");
				 GetCustomerName 	= Memberpreferences.getString("custname", "");
				 GetCustomerAddress	= Memberpreferences.getString("custadd", "");	
				 
				DataHolderClass.getInstance().set_PickTime(Option);
				DataHolderClass.getInstance().set_PickDate(_getPickdate);
				DataHolderClass.getInstance().set_PickQty(_getQty);
				
				DataHolderClass.getInstance().set_ShopName(_storeName);
				DataHolderClass.getInstance().set_ShopPhone(_storePhone);
			}
			
		}
		

		catch (Exception e)
		{
			e.printStackTrace();
		}
	super.onPostExecute(result1);
	}
		
}



/**
 * Saves the pickup summary in the background. On a "0" responseCode it publishes the time, date
 * and quantity to DataHolderClass.
 */
class CreatePickHistory extends AsyncTask<String,String,String>{

	
	protected String doInBackground(String... params) {
		responseBody = null;
		SavePickHistory(Option,_getQty,_getPickdate);
		return responseBody;
		
	}
	
	
	@Override
	protected void onPostExecute(String result) {
		
		try {
			JSONObject json_data = new JSONObject(result);
			if(json_data.getString("responseCode").equals("0"))
			{
				DataHolderClass.getInstance().set_PickTime(Option);
				DataHolderClass.getInstance().set_PickDate(_getPickdate);
				DataHolderClass.getInstance().set_PickQty(_getQty);
			}
		} 

		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure to parse the reply, including a null result when no body came back,
			// shows the same alert used when the pick number lookup fails.
			showAlertDialog(Pickschedule.this, "Oops!", "Could not reach your Dry Cleaner, please try again.", false);
		}
	super.onPostExecute(result);
	}
		
}


/**
 * Shows the confirmation popup. Because it cannot be cancelled, its newbooks button is the only
 * way out, and that button closes the dialog and goes back to the menu.
 */
private void ShowInfoPopup()
{
	mydialouge = new Dialog(Pickschedule.this);
	mydialouge.setContentView(R.layout.popup);
	mydialouge.setTitle("Confirmed! ");
	mydialouge.show();
	// Setting this after show still applies, so back presses and outside taps do not close the
	// popup.
	mydialouge.setCancelable(false);  
	final Button button = (Button) mydialouge.findViewById(R.id.newbooks);
	button.setOnClickListener(new View.OnClickListener() {
         
		
		public void onClick(View v) 
         {
			mydialouge.dismiss();
        	// finish only schedules this activity's end, so the menu activity on the next line is
        	// still started.
        	finish();
        	Intent second = new Intent(Pickschedule.this, QdcStatus_Menu.class);
         	startActivity(second); 
         }
   });

	
}


}
