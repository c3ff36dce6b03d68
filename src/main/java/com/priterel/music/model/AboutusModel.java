/*
 * Carries code, message, cost and expiry, plus a data object holding two agreement strings.
 */
package com.priterel.music.model;

public class AboutusModel {

	public int code;

	public String msg;

	public int cost;

	public int expire;

	public AgreementData data;

	public class AgreementData{
		public String privacyagt;

		public String useragt;
	}
}
