/*
 * Stand-in for the in-app billing helper's result (the store is not here): a response code.
 */
package com.inapp.util;

public class IabResult {
	private final int mResponse;

	IabResult(int response) {
		mResponse = response;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
