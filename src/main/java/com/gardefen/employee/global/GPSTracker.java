/*
 * Registers itself for updates from the network provider and then from GPS, each only when
 * enabled, and keeps the last Location it hears of. A GPS last-known fix, when present, overwrites
 * the network one because GPS is visited second. Later updates from either provider replace the
 * stored one in arrival order.
 */
package com.gardefen.employee.global;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Keeps the latest location from the enabled providers, starting from their last known fix.
 * Latitude and longitude read 0 until a fix is known.
 */
public class GPSTracker implements LocationListener {

	private Location location;

	public GPSTracker(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
			try {
				if (locationManager.isProviderEnabled(provider)) {
					locationManager.requestLocationUpdates(provider, Constants.MIN_TIME_BW_UPDATES,
							Constants.MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
					Location lastKnown = locationManager.getLastKnownLocation(provider);
					if (lastKnown != null) {
						location = lastKnown;
					}
				}
			} catch (SecurityException e) {
				// A refused permission skips just that provider; the loop still tries the other
				// one.
				Log.v("Location permission refused: ", provider);
			}
		}
	}

	public double getLatitude() {
		return location != null ? location.getLatitude() : 0;
	}

	public double getLongitude() {
		return location != null ? location.getLongitude() : 0;
	}

	@Override
	public void onLocationChanged(Location newLocation) {
		location = newLocation;
	}
}
