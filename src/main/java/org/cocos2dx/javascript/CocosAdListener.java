/*
 * Stores the name of the pending rewarded ad, which ClientAndroid's video callback reads to pick
 * the reward.
 */
package org.cocos2dx.javascript;

public class CocosAdListener {
	
	public static String adName;
	public CocosAdListener() {
		ClientAndroid.showDebugInfo("CocosAdListener:CocosAdListener");
	}

	public static void setAdName(String name){
		adName = name;
	}

}
