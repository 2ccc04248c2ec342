// Stand-in for the carrier billing service: no carrier is reached and every order answers unpaid.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase
{
	public static final int INIT_OK = 100;
	public static final int ORDER_UNPAID = 401;
	static int orderStatus = ORDER_UNPAID;
	private static final Purchase instance = new Purchase();
	private String appId;
	private int trades;

	public static Purchase getInstance()
	{
		return instance;
	}

	public void setAppInfo(String appId, String appKey)
	{
		this.appId = appId;
	}

	public void init(Context context, OnPurchaseListener listener)
	{
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener)
	{
		HashMap result = new HashMap();
		result.put("Paycode", paycode);
		result.put("TradeID", appId + "-" + (++trades));
		listener.onBillingFinish(orderStatus, result);
	}

	public static String getReason(int status)
	{
		return status == INIT_OK ? "init ok" : status == ORDER_UNPAID ? "unpaid" : "status " + status;
	}
}
