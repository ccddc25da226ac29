// Stand-in for the AMap search SDK (no registry serves this API): the server stand-in suggests no cities.
package com.amap.api.services.core;

public class SuggestionCity {
}
