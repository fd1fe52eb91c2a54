/*
 * Declares the application's stylesheet type as an empty subclass of Titanium's TiStylesheet.
 */
package com.pelvazo.photoviewerforfacebook;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet {
	
}
