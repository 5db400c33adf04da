/*
 * Shows the customer details that QdcStatus_MemberShipId saved in the "DCWEB" preferences: name,
 * address, phone, email and membership id. Any key that was never saved is shown as empty text.
 * The back button starts a new QdcStatus_Menu and finishes this screen, because the menu finished
 * itself when it opened this one.
 */
package com.Miriren.quick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class QdcStatus_MyInfo extends Activity {

	TextView setmyname,setmyaddress,setmyphone,setmyemail,setMyMemberShipId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qdc_status__my_info);

		// This is the same file and the same keys that ResponseFromServer writes after the server
		// accepts a PIN.
		SharedPreferences Memberpreferences=getSharedPreferences("DCWEB", Context.MODE_PRIVATE);

		String GetCustomerName=Memberpreferences.getString("custname","");
		String GetCustomerAddress=Memberpreferences.getString("custadd","");
		String GetCustomerPhone=Memberpreferences.getString("custphone","");
		String GetCustomerEmailId=Memberpreferences.getString("custemail","");
		String GetMembershipId=Memberpreferences.getString("MemberId","");

		setmyname=(TextView) findViewById(R.id.SetMyName);
		setmyaddress=(TextView) findViewById(R.id.SetmyAddress);
		setmyphone=(TextView) findViewById(R.id.SetMyMobile);
		setmyemail=(TextView) findViewById(R.id.SetMyEmail);
		setMyMemberShipId=(TextView) findViewById(R.id.SetMyMembershipId);

		setmyname.setText(GetCustomerName);
		setmyaddress.setText(GetCustomerAddress);
		setmyphone.setText(GetCustomerPhone);
		setmyemail.setText(GetCustomerEmailId);
		setMyMemberShipId.setText(GetMembershipId);

		Button gobacktomenu=(Button) findViewById(R.id.BackFromMyInfo);
		gobacktomenu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// A new menu is started because no menu instance is left on the back stack to
				// return to.
				Intent back = new Intent(QdcStatus_MyInfo.this,QdcStatus_Menu.class);
				startActivity(back);
				finish();
			}
		});


	}
}
