// Stand-in for the Unity engine: prints the message that the game would hear.
package com.unity3d.player;

public class UnityPlayer
{
	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
	}
}
