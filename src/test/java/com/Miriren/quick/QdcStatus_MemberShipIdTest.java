package com.Miriren.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QdcStatus_MemberShipIdTest {

	@Before
	public void startStubs() throws Exception {
		Stubs.start();
	}

	@Test
	public void firstStartShowsConnectedStoreAndPinScreen() {
		QdcStatus_MemberShipId first = Robolectric.setupActivity(QdcStatus_MemberShipId.class);

		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		assertEquals("Fresh Fold Dry Cleaners", ((TextView) popup.findViewById(R.id.SetMyName)).getText().toString());
		assertEquals("12 Market Street, Springfield", ((TextView) popup.findViewById(R.id.SetMyAddress)).getText().toString());
		assertEquals("555-0100", ((TextView) popup.findViewById(R.id.SetMyMobile)).getText().toString());
		popup.findViewById(R.id.ClickToNext).performClick();
		assertFalse(popup.isShowing());
		assertTrue(first.findViewById(R.id.GetMemberShipId).isShown());
		assertTrue(first.findViewById(R.id.GetCustomerCode).isShown());
	}

	@Test
	public void knownPinSavesCustomerAndOpensMenu() throws Exception {
		QdcStatus_Menu menu = Stubs.signIn("4321");

		SharedPreferences saved = menu.getSharedPreferences("DCWEB", Context.MODE_PRIVATE);
		assertEquals("4321", saved.getString("custpin", ""));
		assertEquals("C1001", saved.getString("custcode", ""));
		assertEquals("Jane Doe", saved.getString("custname", ""));
		assertEquals("4 Elm Road, Springfield", saved.getString("custadd", ""));
		assertEquals("555-0142", saved.getString("custphone", ""));
		assertEquals("jane@mail.example", saved.getString("custemail", ""));
		assertEquals("M-2001", saved.getString("MemberId", ""));
	}

	@Test
	public void unknownOrEmptyPinShowsInvalidPinAndStays() throws Exception {
		QdcStatus_MemberShipId first = Robolectric.setupActivity(QdcStatus_MemberShipId.class);
		((EditText) first.findViewById(R.id.GetMemberShipId)).setText("0000");
		first.findViewById(R.id.GetCustomerCode).performClick();
		AlertDialog unknown = Stubs.awaitAlert();
		assertEquals("Invalid PIN", Stubs.title(unknown));
		unknown.dismiss();

		((EditText) first.findViewById(R.id.GetMemberShipId)).setText("");
		first.findViewById(R.id.GetCustomerCode).performClick();
		assertEquals("Invalid PIN", Stubs.title(Stubs.awaitAlert()));
		assertFalse(first.isFinishing());
		assertEquals("", first.getSharedPreferences("DCWEB", Context.MODE_PRIVATE).getString("custpin", ""));
	}

	@Test
	public void unreachableServiceShowsOopsAndStays() throws Exception {
		QdcStatus_MemberShipId first = Robolectric.setupActivity(QdcStatus_MemberShipId.class);
		Stubs.stop();
		((EditText) first.findViewById(R.id.GetMemberShipId)).setText("4321");
		first.findViewById(R.id.GetCustomerCode).performClick();

		assertEquals("Oops!", Stubs.title(Stubs.awaitAlert()));
		assertFalse(first.isFinishing());
	}

	@Test
	public void laterStartWithSavedPinGoesToMenu() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("DCWEB", Context.MODE_PRIVATE)
				.edit().putString("custpin", "4321").commit();
		QdcStatus_MemberShipId first = Robolectric.setupActivity(QdcStatus_MemberShipId.class);

		assertTrue(first.isFinishing());
		assertEquals(QdcStatus_Menu.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noNetworkShowsNoInternet() throws Exception {
		Stubs.noNetwork();
		Robolectric.setupActivity(QdcStatus_MemberShipId.class);
		assertEquals("No Internet", Stubs.title(Stubs.awaitAlert()));
	}
}
