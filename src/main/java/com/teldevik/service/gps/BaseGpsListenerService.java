package com.teldevik.service.gps;

import android.app.Service;

import java.util.Date;

/**
 * Base of the order GPS services: the time of the next order-history check and the interval, in
 * milliseconds, that moves it forward.
 */
public abstract class BaseGpsListenerService extends Service {

	protected Date lastTime;

	protected int interval;
}
