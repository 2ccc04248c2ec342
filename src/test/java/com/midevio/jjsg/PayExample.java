// Plays the Unity game's part: starts the app from its launcher intent, then pays each id in -Dpay.
package com.midevio.jjsg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayExample
{
	@Test
	public void run() throws Exception
	{
		MainActivityTest.start();
		for(String id : System.getProperty("pay", "3").split(","))
		{
			MainActivity._instance.pay(id);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
