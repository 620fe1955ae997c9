// Stand-in for the in-app billing helper's purchase record.
package com.seltadex.googlebilling.util;

public class Purchase {
	public int errorType = 0;
	private String packageName;
	private String sku;
	private String token;
	private String developerPayload;
	private long purchaseTime = System.currentTimeMillis();

	public Purchase(String packageName, String sku, String token, String developerPayload) {
		this.packageName = packageName;
		this.sku = sku;
		this.token = token;
		this.developerPayload = developerPayload;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public int getPurchaseState() {
		return 0;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
