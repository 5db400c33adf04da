/*
 * Main menu with four buttons that open pickup scheduling, order status, connected store details
 * and the customer's saved info. Each click checks connectivity again at that moment. When online,
 * it starts the target screen and finishes this one. When offline, it shows an alert and stays on
 * the menu. The connectivity helper is created once in onCreate and shared by all four listeners.
 */
package com.Miriren.quick;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class QdcStatus_Menu extends Activity {

	Button pickschedule,CheckStatus,CheckConnectedStore,myinfo;
	CheckInterNetConnection check;
 	Boolean isInternetPresent = false;


	/**
	 * Shows a one-button alert. Tapping OK closes it because the listener does nothing.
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
		setContentView(R.layout.activity_qdc_status__menu);

		check = new CheckInterNetConnection(getApplicationContext());
		// This first result is never read before a click replaces it, because each listener checks
		// again at the time of the tap.
		isInternetPresent = check.isConnectingToInternet(); // true or false
		pickschedule=(Button) findViewById(R.id.SPick);

		pickschedule.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The check is repeated here because the connection may have dropped after the
				// menu opened.
				isInternetPresent = check.isConnectingToInternet();
				if (isInternetPresent) {
					Intent picks = new Intent(QdcStatus_Menu.this,Pickschedule.class);
					startActivity(picks);
					// The menu finishes itself, so pressing back in the next screen does not
					// return here. QdcStatus_MyInfo, for example, starts a fresh menu instead.
					finish();	
				} else {
					showAlertDialog(QdcStatus_Menu.this, "No Internet","No Internet Connection, Please try again.",false);
				} 

			} });
		CheckStatus=(Button) findViewById(R.id.CheckOrder);

		CheckStatus.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				isInternetPresent = check.isConnectingToInternet();
				if (isInternetPresent) {

					Intent order = new Intent(QdcStatus_Menu.this,CheckOrder.class);
					startActivity(order);
					finish();			

				} else {
					showAlertDialog(QdcStatus_Menu.this, "No Internet","No Internet Connection, Please try again.",false);
				} 

			} });
		CheckConnectedStore=(Button) findViewById(R.id.Storeinfo);
		CheckConnectedStore.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				isInternetPresent = check.isConnectingToInternet();
				if (isInternetPresent) {
					Intent order = new Intent(QdcStatus_Menu.this,QdcStatus_ConnectedStore.class);
					startActivity(order);
					finish();		

				} else {
					showAlertDialog(QdcStatus_Menu.this, "No Internet","No Internet Connection, Please try again.",false);
				} 

			} });
		myinfo=(Button) findViewById(R.id.Myinfo);
		myinfo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				isInternetPresent = check.isConnectingToInternet();
				if (isInternetPresent) {
					// The application context only names the target class here. The launch itself
					// still goes through this activity's startActivity.
					Intent info = new Intent(getApplicationContext(),QdcStatus_MyInfo.class);
					startActivity(info);
					finish();		

				} else {
					showAlertDialog(QdcStatus_Menu.this, "No Internet","No Internet Connection, Please try again.",false);
				} 

			} });



	}
}
