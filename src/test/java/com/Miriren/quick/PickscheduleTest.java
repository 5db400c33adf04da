package com.Miriren.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.WebService;

@RunWith(RobolectricTestRunner.class)
public class PickscheduleTest {

	GreenMail mail = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));

	@Before
	public void startStubs() throws Exception {
		Stubs.start();
	}

	@Before
	public void startMail() {
		mail.setUser("pickups@freshfold.example", "pickups@freshfold.example", "fold-secret");
		mail.start();
	}

	@After
	public void stopMail() {
		mail.stop();
	}

	static Pickschedule open(boolean network) throws Exception {
		QdcStatus_Menu menu = Stubs.signIn("4321");
		menu.findViewById(R.id.SPick).performClick();
		if (!network) {
			Stubs.noNetwork();
		}
		Pickschedule pick = (Pickschedule) Stubs.next(menu);
		Stubs.idleUntil(() -> pick._storeHost != null);
		return pick;
	}

	@Test
	public void schedulingRecordsThePickupSendsSmsAndMailsAndConfirms() throws Exception {
		Pickschedule pick = open(true);
		EditText date = (EditText) pick.findViewById(R.id.PickDate);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		assertEquals(new SimpleDateFormat("dd MMM yyyy").format(tomorrow.getTime()), date.getText().toString());

		date.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2027, Calendar.JANUARY, 8);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("08 Jan 2027", date.getText().toString());
		((EditText) pick.findViewById(R.id.totqty)).setText("6");
		((RadioGroup) pick.findViewById(R.id.rdSelection)).check(R.id.Evening);
		int before = WebService.pickups.size(), sms = WebService.storeSms.size();
		String number = "FF-" + (before + 1);

		pick.findViewById(R.id.Schedule).performClick();
		Stubs.idleUntil(() -> WebService.storeSms.size() > sms && ShadowDialog.getLatestDialog() != null
				&& "Confirmed! ".equals(Stubs.title(ShadowDialog.getLatestDialog())));

		Map<String, String> pickup = WebService.pickups.get(before);
		assertEquals("C1001|08 Jan 2027|4 PM - 7 PM|6|1|FF", pickup.get("CustomerCode") + "|" + pickup.get("GetDate") + "|"
				+ pickup.get("GetTime") + "|" + pickup.get("GetQty") + "|" + pickup.get("Branchid") + "|" + pickup.get("GetCode"));
		Map<String, String> toCustomer = WebService.customerSms.get(WebService.customerSms.size() - 1);
		assertEquals("555-0142|" + number, toCustomer.get("CustomerMobile") + "|" + toCustomer.get("PickNumber"));
		Map<String, String> toStore = WebService.storeSms.get(sms);
		assertEquals("555-0100|" + number, toStore.get("CustomerMobile") + "|" + toStore.get("PickNumber"));

		MimeMessage[] mails = mail.getReceivedMessages();
		assertEquals(2, mails.length);
		assertEquals("Pickup request " + number + " with Fresh Fold Dry Cleaners", mails[0].getSubject());
		assertEquals("jane@mail.example", mails[0].getAllRecipients()[0].toString());
		assertEquals("Pick Up Request Confirmation", mails[1].getSubject());
		assertEquals("orders@freshfold.example", mails[1].getAllRecipients()[0].toString());
		for (MimeMessage m : mails) {
			String body = GreenMailUtil.getBody(m);
			for (String detail : new String[] { "08 Jan 2027", "4 PM - 7 PM", "6", "4 Elm Road, Springfield" }) {
				assertTrue(detail + " in " + body, body.contains(detail));
			}
		}

		ShadowDialog.getLatestDialog().findViewById(R.id.newbooks).performClick();
		assertTrue(pick.isFinishing());
		assertTrue(Stubs.next(pick) instanceof QdcStatus_Menu);
	}

	@Test
	public void withTheServiceDownScheduleShowsOopsAndMailsNothing() throws Exception {
		Pickschedule pick = open(true);
		Stubs.stop();
		((EditText) pick.findViewById(R.id.totqty)).setText("3");

		pick.findViewById(R.id.Schedule).performClick();
		assertEquals("Oops!", Stubs.title(Stubs.awaitAlert()));
		Stubs.idleUntil(() -> !pick.progressDialog.isShowing());
		assertEquals(0, mail.getReceivedMessages().length);
	}

	@Test
	public void onNewerAndroidARestoredScheduleScreenStillOpens() {
		Stubs.onNewerAndroid();
		assertTrue(Robolectric.setupActivity(Pickschedule.class).findViewById(R.id.Schedule).isShown());
	}

	@Test
	public void withNoNetworkScheduleShowsNoInternetAndSendsNothing() throws Exception {
		Pickschedule pick = open(false);
		int pickups = WebService.pickups.size(), sms = WebService.customerSms.size() + WebService.storeSms.size();
		((EditText) pick.findViewById(R.id.totqty)).setText("3");

		pick.findViewById(R.id.Schedule).performClick();
		assertEquals("No Internet", Stubs.title(Stubs.awaitAlert()));
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(pickups, WebService.pickups.size());
		assertEquals(sms, WebService.customerSms.size() + WebService.storeSms.size());
		assertEquals(0, mail.getReceivedMessages().length);
	}
}
