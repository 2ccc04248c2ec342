/*
 * Receives purchase SDK callbacks and turns a billing outcome into a message for the Handler given
 * to the constructor. onBillingFinish always sends message code 10001 with obj "success" or
 * "fail", and prints a result line that lists any non-blank Paycode and TradeID. Of the other
 * callbacks, only onInitFinish does anything, and it just logs its status.
 */
package com.midevio.jjsg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener
{
	private final String TAG = "IAPListener";
	private Context context;
	private Handler iapHandler;

	public IAPListener(Context context, Handler iapHandler)
	{
		this.context = context;
		this.iapHandler = iapHandler;
	}

	public void onAfterApply()
	{}

	public void onAfterDownload()
	{}

	public void onBeforeApply()
	{}

	public void onBeforeDownload()
	{}

	public void onBillingFinish(int arg0, HashMap arg1)
	{
		System.out.println("crazy billing finish, status code = " + arg0);
		String result = "订购结果：订购成功";
		Message message = this.iapHandler.obtainMessage(10001);
		// Status codes 102, 104, 1001 and 242 all count as success; every other code is a failure,
		// with its text taken from Purchase.getReason.
		if((arg0 == 102) || (arg0 == 104) || (arg0 == 1001) || (arg0 == 242))
		{
			if(arg1 != null)
			{
				String tmp = (String)arg1.get("Paycode");
				if((tmp != null) && (tmp.trim().length() != 0)) result += ",Paycode:" + tmp;
				tmp = (String)arg1.get("TradeID");
				if((tmp != null) && (tmp.trim().length() != 0)) result += ",tradeid:" + tmp;
			}
			message.obj = "success";
			this.iapHandler.sendMessage(message);
		}
		else
		{
			result = "订购结果:" + Purchase.getReason(arg0);
			message.obj = "fail";
			this.iapHandler.sendMessage(message);
		}
		System.out.println(result);
	}

	public void onInitFinish(int arg0)
	{
		System.out.println("crazy Init finish, status code = " + arg0);
	}

	public void onQueryFinish(int arg0, HashMap arg1)
	{}

	public void onUnsubscribeFinish(int arg0)
	{}
}
