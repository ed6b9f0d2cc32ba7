// Stand-in for the IronSource SDK (AdInfo): the ad details passed with a callback.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
