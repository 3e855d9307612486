/*
 * Maps an adapter name to a fully qualified interstitial adapter class name, adding "Sdk" for
 * three names.
 */
package app.config;

public class AdapterClassResolver
{
  public static String getAdapterClassName(String adapterName)
  {
    if ("RhythmOne".equals(adapterName))
    {
      adapterName = "RhythmOneSdk";
    }
    else if ("MoPub".equals(adapterName))
    {
      adapterName = "MoPubSdk";
    }
    else if ("MyTarget".equals(adapterName))
    {
      adapterName = "MyTargetSdk";
    }
    // Example: "ASFoo" gives the package prefix plus "FooInterstitialAdapter".
    return "com.aerserv.sdk.adapter." + adapterName.replaceFirst("AS", "") + "InterstitialAdapter";
  }
}
