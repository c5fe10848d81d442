// Stand-in for the IronSource mediation SDK, which can't be had here.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
