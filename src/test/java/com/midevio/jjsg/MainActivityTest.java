/*
 * Tests MainActivity and IAPListener under Robolectric by redirecting System.out and checking the
 * lines printed by the activity, the billing stub and the Unity stub. start() launches the
 * package's launcher activity, capture() swaps in the output buffer before each test, and
 * printed() runs pending main-looper work before reading the buffer, so text produced through the
 * listener's Handler is included.
 */
package com.midevio.jjsg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	static Activity start() throws Exception
	{
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.midevio.jjsg");
		// The activity class comes from the launch intent's component, so the test launches
		// whichever activity the manifest marks as launcher; setup() takes it through create,
		// start and resume.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	@Before
	public void capture() throws Exception
	{
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	private String printed() throws Exception
	{
		// Without idling, messages posted to the main looper have not run yet, and any text they
		// print would be missing from the returned string.
		shadowOf(Looper.getMainLooper()).idle();
		return out.toString("UTF-8");
	}

	@Test
	public void startSetsInstanceAndInitsBilling() throws Exception
	{
		assertSame(start(), MainActivity._instance);
		assertTrue(printed().contains("crazy Init finish, status code = " + Purchase.INIT_OK + "\ncrazy onCreate over\n"));
	}

	@Test
	public void payTellsGameFailUnpaidAndSuccessPaid() throws Exception
	{
		start();
		MainActivity._instance.pay("3");
		assertTrue(printed().contains("crazy mm pay :30000898763606\n"));
		// The billing stub answers every order with ORDER_UNPAID (401), so the first payment ends
		// in fail.
		assertTrue(printed().endsWith("UnitySendMessage payTool.JavaMessage: fail\n"));
		Field status = Purchase.class.getDeclaredField("orderStatus");
		status.setAccessible(true);
		// orderStatus is a package-private static in the stub, so it is changed by reflection; 102
		// makes the next order report that code instead of unpaid.
		status.setInt(null, 102);
		try
		{
			MainActivity._instance.pay("3");
		}
		finally
		{
			// Restoring in finally keeps the unpaid default even if pay throws.
			status.setInt(null, Purchase.ORDER_UNPAID);
		}
		assertTrue(printed().contains("订购成功,Paycode:30000898763606,tradeid:"));
		assertTrue(printed().endsWith("UnitySendMessage payTool.JavaMessage: success\n"));
	}

	@Test
	public void billingResultReportsAndSends() throws Exception
	{
		List<Object> sent = new ArrayList<>();
		// The listener gets a null context and a Handler that records each message's obj, standing
		// in for what the game would be sent.
		IAPListener listener = new IAPListener(null, new Handler(Looper.getMainLooper())
		{
			public void handleMessage(Message msg)
			{
				sent.add(msg.obj);
			}
		});
		HashMap result = new HashMap();
		result.put("Paycode", "P1");
		result.put("TradeID", "T1");
		listener.onBillingFinish(104, result);
		// A blank Paycode on the 242 call is expected to drop the Paycode part from the printed
		// line, while 401 prints the stub's reason text and sends fail.
		result.put("Paycode", " ");
		listener.onBillingFinish(242, result);
		listener.onBillingFinish(Purchase.ORDER_UNPAID, result);
		assertTrue(printed().contains("订购结果：订购成功,Paycode:P1,tradeid:T1\n"));
		assertTrue(printed().contains("订购结果：订购成功,tradeid:T1\n"));
		assertTrue(printed().endsWith("订购结果:" + Purchase.getReason(Purchase.ORDER_UNPAID) + "\n"));
		assertEquals(List.of("success", "success", "fail"), sent);
	}
}
