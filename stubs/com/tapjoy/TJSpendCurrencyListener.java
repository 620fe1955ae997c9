// Stand-in for the Tapjoy SDK's currency callback.
package com.tapjoy;

public interface TJSpendCurrencyListener {
	void onSpendCurrencyResponse(String currencyName, int balance);

	void onSpendCurrencyResponseFailure(String error);
}
