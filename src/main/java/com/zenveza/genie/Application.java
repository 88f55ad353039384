package com.zenveza.genie;

/**
 * Application subclass whose onCreate adds nothing beyond the superclass call.
 */
public class Application extends android.app.Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
