// Stand-in for the IronSource SDK (IronSourceError): the error passed with a failed show.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
