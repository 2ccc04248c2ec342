/*
 * Unity activity that sets up the purchase SDK in onCreate and offers pay(), which takes a numeric
 * product id as a string. pay maps that id to a paycode through init_dat, then orders it with a
 * fresh IAPListener tied to a main-looper Handler. That Handler passes "success" or "fail" to the
 * Unity object payTool through JavaMessage. The static _instance is the Context for both init and
 * order, so onCreate must run before pay.
 */
package com.midevio.jjsg;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import mm.purchasesdk.Purchase;

public class MainActivity extends UnityPlayerActivity
{
	/**
	 * Assigned in onCreate to the latest created activity; null before that.
	 */
	public static MainActivity _instance;
	/**
	 * Product ids accepted by pay(); each one picks a single paycode in init_dat.
	 */
	public static final int pay_big_gift = 1;
	public static final int pay_1w = 2;
	public static final int pay_2k = 3;
	public static final int pay_5k = 4;
	public static final int pay_prop_1 = 5;
	public static final int pay_prop_2 = 6;
	public static final int pay_prop_3 = 7;
	public static final int pay_level4 = 8;
	public static final int pay_level5 = 9;
	public static final int pay_lbl = 10;
	public static final int pay_xyd = 11;
	public static final int pay_bwsg = 12;
	public static final int pay_hylrg = 13;
	public static final int pay_sdwg = 14;
	public static final int pay_xcbw = 15;
	/**
	 * Paycode set by the latest init_dat call; an id that matches no case leaves the previous
	 * value unchanged.
	 */
	private String mm_paycode;
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	public Purchase purchase;
	private IAPListener mListener;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		_instance = this;

		// This listener gets no Handler, unlike the per-order listeners that pay() creates.
		this.mListener = new IAPListener(_instance, null);
		this.purchase = Purchase.getInstance();
		System.out.println("crazy onCreate start");
		// setAppInfo and init are wrapped separately, so init is still attempted if setAppInfo
		// throws.
		try
		{
			this.purchase.setAppInfo(APPID, APPKEY);
		}
		catch(Exception e)
		{
			System.out.println("crazy onCreate start error 1");
			e.printStackTrace();
		}
		try
		{
			this.purchase.init(_instance, this.mListener);
		}
		catch(Exception e)
		{
			System.out.println("crazy onCreate start error 2");
			e.printStackTrace();
		}
		System.out.println("crazy onCreate over");
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	private void init_dat(int pay_id)
	{
    switch(pay_id)
    {
      case pay_big_gift:
        this.mm_paycode = "30000898763615";
        break;
      case pay_1w:
        this.mm_paycode = "30000898763604";
        break;
      case pay_2k:
        this.mm_paycode = "30000898763606";
        break;
      case pay_5k:
        this.mm_paycode = "30000898763605";
        break;
      case pay_prop_1:
        this.mm_paycode = "30000898763603";
        break;
      case pay_prop_2:
        this.mm_paycode = "30000898763602";
        break;
      case pay_prop_3:
        this.mm_paycode = "30000898763601";
        break;
      case pay_level4:
        this.mm_paycode = "30000898763613";
        break;
      case pay_level5:
        this.mm_paycode = "30000898763614";
        break;
      case pay_lbl:
        this.mm_paycode = "30000898763607";
        break;
      case pay_xyd:
        this.mm_paycode = "30000898763608";
        break;
      case pay_bwsg:
        this.mm_paycode = "30000898763609";
        break;
      case pay_hylrg:
        this.mm_paycode = "30000898763610";
        break;
      case pay_sdwg:
        this.mm_paycode = "30000898763611";
        break;
      case pay_xcbw:
        this.mm_paycode = "30000898763612";
    }
	}

  public void pay(String strCode)
  {
    // Integer.parseInt throws NumberFormatException for text that is not a number, and nothing
    // here catches it; for example "3" selects pay_2k.
    int payId = Integer.parseInt(strCode);
    init_dat(payId);
    System.out.println("crazy mm pay :" + this.mm_paycode);
    // Bound to the main looper, so handleMessage runs on the main thread whichever thread the SDK
    // uses for its callback.
    Handler handle = new Handler(Looper.getMainLooper())
    {
    	public void handleMessage(Message msg)
    	{
    		super.handleMessage(msg);
    		String flag = (String)msg.obj;
    		// obj is "success" only for the success status codes checked in IAPListener;
    		// everything else reaches Unity as "fail".
    		if(flag.equals("success"))
    		{
    			System.out.println("crazy pay success");
    			UnityPlayer.UnitySendMessage("payTool", "JavaMessage", "success");
    		}
    		else
    		{
    			System.out.println("crazy pay fail");
    			UnityPlayer.UnitySendMessage("payTool", "JavaMessage", "fail");
    		}
    	}
    };
    try
    {
      System.out.println("crazy order reset");
      // Each order gets its own listener tied to this call's Handler, so its result goes to the
      // handler created for this order.
      this.purchase.order(_instance, this.mm_paycode, new IAPListener(_instance, handle));
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
}
