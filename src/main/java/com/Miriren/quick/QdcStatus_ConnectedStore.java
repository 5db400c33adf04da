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

public class QdcStatus_ConnectedStore extends Activity {

	TextView setstorename,setstoreaddress,setstorephone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.storeinfo);

		SharedPreferences sharedPref=getSharedPreferences("MIRIREN", Context.MODE_PRIVATE);

		setstorename=(TextView) findViewById(R.id.SetMyName);
		setstoreaddress=(TextView) findViewById(R.id.SetMyAddress);
		setstorephone=(TextView) findViewById(R.id.SetMyMobile);

		setstorename.setText(sharedPref.getString("BranchName",""));
		setstoreaddress.setText(sharedPref.getString("BranchAddress",""));
		setstorephone.setText(sharedPref.getString("BranchPhone",""));

		Button gobacktomenu=(Button) findViewById(R.id.ClickToNext);
		gobacktomenu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent back = new Intent(QdcStatus_ConnectedStore.this,QdcStatus_Menu.class);
				startActivity(back);
				finish();
			}
		});
	}
}
