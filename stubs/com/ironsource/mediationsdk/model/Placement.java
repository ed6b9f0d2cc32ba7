// Stand-in for the IronSource SDK (Placement): the placement passed with a click.
package com.ironsource.mediationsdk.model;

public class Placement {
}
