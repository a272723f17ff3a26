// Stand-in for Play services' Api: names an API that a GoogleApiClient uses.
package com.google.android.gms.common.api;

public class Api {
}
