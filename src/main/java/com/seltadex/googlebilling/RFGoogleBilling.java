/*
 * Runs in-app purchases through an IabHelper: billing setup, an inventory query, the purchase
 * flow, a server check of each purchase, consumption, and then a report to one listener. setup()
 * must finish successfully before anything else; it then calls onlyCheck(), which finds owned
 * products from RFGoogleInAppList and verifies the first one. itemBuyAndCheck() either verifies an
 * already-owned purchase or starts a new one. Verification calls the server on a worker thread
 * behind a progress dialog. The result then picks a consume path on the UI thread, and after
 * consumption the next owned product in the cached inventory is verified.
 */
package com.seltadex.googlebilling;

import android.app.Activity;
import android.content.DialogInterface;

import com.dorviza.component.RFProgressDialog;
import com.seltadex.common.Utils;
import com.seltadex.googlebilling.util.IabHelper;
import com.seltadex.googlebilling.util.IabResult;
import com.seltadex.googlebilling.util.Inventory;
import com.seltadex.googlebilling.util.Purchase;
import com.seltadex.net.json.Sp_Header;
import com.seltadex.net.json.Sp_InAppCheck;
import com.seltadex.quizsun.info.MemberInfo;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class RFGoogleBilling
{
	/**
	 * Shared instance returned by getInstence. The Activity from the first call stays bound until
	 * releaseInstence() clears the instance.
	 */
	static private RFGoogleBilling mRFGoogleBilling = null;
	private Activity mActivity = null;
	public IabHelper mHelper = null;
	private RFProgressDialog mRFProgressDialog = null;
	/**
	 * Inventory from the last check query, kept so the consume listener can move on to the next
	 * owned product. A buy query sets it to null, so that chain does not run after a single
	 * purchase.
	 */
	private Inventory mInventory = null;
	private static final int RC_REQUEST = 10001;

	public boolean mIsSetup = false;
	/**
	 * Product ID held between itemBuyAndCheck() and its inventory callback.
	 */
	private String mPID = "";
	private OnRFGoogleBilling mOnRFGoogleBilling = null;
	public void setOnRFGoogleBilling(OnRFGoogleBilling listener)
	{
		mOnRFGoogleBilling = listener;
	}

	static public RFGoogleBilling getInstence(Activity activity)
	{
		if(mRFGoogleBilling == null)
			mRFGoogleBilling = new RFGoogleBilling(activity);
		return mRFGoogleBilling;
	}

	static public void releaseInstence()
	{
		mRFGoogleBilling = null;
	}

	public RFGoogleBilling(Activity activity)
	{
		mActivity = activity;
		mHelper = new IabHelper(mActivity, MemberInfo.InApp_PublicKey);
		mHelper.enableDebugLogging(false);
	}

	private final boolean DEBUG = false;

	public void setup()
	{
		try
		{
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
			{
				public void onIabSetupFinished(IabResult result)
				{
					if(!result.isSuccess())
					{
						if(mOnRFGoogleBilling!=null) mOnRFGoogleBilling.onError(result.getResponse());
					}
					else
					{
						mIsSetup = true;
						if(mOnRFGoogleBilling!=null) mOnRFGoogleBilling.onSetpuSuccess();
						onlyCheck();
					}
				}
			});
		}
		catch(Exception e)
		{
		}
	}

	public void itemBuyAndCheck(String pID)
	{
		mPID = pID;
		mHelper.queryInventoryAsync(mGotInventoryListener);
	}

	public void onlyCheck()
	{
		mHelper.queryInventoryAsync(mGotInventoryCheckListener);
	}

	IabHelper.QueryInventoryFinishedListener mGotInventoryCheckListener = new IabHelper.QueryInventoryFinishedListener()
	{
		public void onQueryInventoryFinished(IabResult result, Inventory inventory)
		{
			if(!result.isFailure())
			{
				mInventory = inventory;
				// The scan stops at the first owned product found; the consume listener handles
				// the rest later through mInventory.
				for(int i=0;i<RFGoogleInAppList.getInAppProductId.size();++i)
				{
					Purchase gasPurchase = inventory.getPurchase(RFGoogleInAppList.getInAppProductId.get(i));
					if(gasPurchase != null)
					{
						verifyDeveloperPayload(gasPurchase);
						return;
					}
				}
			}
			else
			{
				if(mOnRFGoogleBilling!=null) mOnRFGoogleBilling.onError(result.getResponse());
			}
		}
	};

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener()
	{
		public void onQueryInventoryFinished(IabResult result, Inventory inventory)
		{
			if (result.isFailure())
			{
				if(mOnRFGoogleBilling!=null) mOnRFGoogleBilling.onError(result.getResponse());
				return;
			}
			else
			{
				mInventory = null;
				Purchase gasPurchase = inventory.getPurchase(mPID);

				// A product that is already owned is verified and consumed rather than bought
				// again.
				if(gasPurchase != null)
				{
					verifyDeveloperPayload(gasPurchase);
				}
				else
				{
					onlyItemBuy(mPID);
					mPID = "";
				}
				return;
			}
		}
	};

	private void onlyItemBuy(String pID)
	{
		String userID = "";
		try
		{
			// The payload is a UUID derived twice through nameUUIDFromBytes from the current time
			// in milliseconds; if the encoding is unsupported, a random UUID is used instead.
			UUID uuid = UUID.nameUUIDFromBytes(String.valueOf(System.currentTimeMillis()).getBytes("utf8"));
			UUID uuidMD5 = UUID.nameUUIDFromBytes(uuid.toString().getBytes("utf8"));
			userID = uuidMD5.toString();
		}
		catch(UnsupportedEncodingException e)
		{
			UUID uuid = UUID.randomUUID();
			userID = uuid.toString();
		}
		mHelper.launchPurchaseFlow(mActivity, pID, RC_REQUEST, mPurchaseFinishedListener, userID);
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	{
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			if (result.isFailure())
			{
				if(mOnRFGoogleBilling!=null) mOnRFGoogleBilling.onError(result.getResponse());
			}
			else
			{
				if(purchase != null)
				{
					verifyDeveloperPayload(purchase);
				}
				else
				{
					// A success result that carries no purchase is reported as error code 0.
					if(mOnRFGoogleBilling!=null) mOnRFGoogleBilling.onError(0);
				}
			}
		}
	};

	void verifyDeveloperPayload(final Purchase p)
	{
		// Any earlier dialog is hidden first, because mRFProgressDialog holds only one dialog.
		Utils.progressDialogHide(mActivity, mRFProgressDialog);
		mRFProgressDialog = RFProgressDialog.show(mActivity, new DialogInterface.OnShowListener()
		{
			public void onShow(DialogInterface dialog)
			{
				// The server call runs off the UI thread and starts only once the dialog is
				// showing.
				new Thread(new Runnable()
				{
					public void run()
					{
						try
						{

						boolean res = false;
						Sp_Header header = new Sp_Header();
						res = Sp_InAppCheck.execute(mActivity, header, // Header 정보
						Utils.getDeviceUUID(mActivity), // UUID
								p.getPackageName(), p.getSku(), p.getToken(), String.valueOf(p.getPurchaseTime()), String.valueOf(p.getPurchaseState()), p.getDeveloperPayload());

						final boolean res2 = res;
						final Purchase p2 = p;
						final Sp_Header h2 = header;

						mActivity.runOnUiThread(new Runnable()
						{
							public void run()
							{
								// The header result must be 1. A tempInt of 1 consumes the
								// purchase normally. A tempInt of -100 or 0 consumes it after
								// tagging errorType as -100 or -900, so the consume listener shows
								// a message instead of reporting success. Any other value reports
								// error 0.
								if((!res2) || (h2.getResult() != 1))
								{
									Utils.progressDialogHide(mActivity, mRFProgressDialog);
									if(mOnRFGoogleBilling!=null) mOnRFGoogleBilling.onError(0);
								}
								else if(h2.getTempInt() == 1)
								{
									mHelper.consumeAsync(p2, mConsumeFinishedListener);
								}
								else if(h2.getTempInt() == -100)
								{
									p2.errorType = -100;
									mHelper.consumeAsync(p2, mConsumeFinishedListener);
								}
								else if(h2.getTempInt() == 0)
								{
									p2.errorType = -900;
									mHelper.consumeAsync(p2, mConsumeFinishedListener);
								}
								else
								{
									Utils.progressDialogHide(mActivity, mRFProgressDialog);
									if(mOnRFGoogleBilling!=null) mOnRFGoogleBilling.onError(0);
								}
							}
						});
						}
						catch(Exception e)
						{
							Utils.progressDialogHide(mActivity, mRFProgressDialog);
							if(mOnRFGoogleBilling!=null) mOnRFGoogleBilling.onError(0);
						}
					}
				}).start();
			}
		});
	}

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener()
	{
		public void onConsumeFinished(Purchase purchase, IabResult result)
		{
			// An errorType of -900 or -100 shows a message dialog. An errorType of 0 reports
			// onSuccess with the SKU only when the consumption itself succeeded.
			if(purchase.errorType == -900)
			{
				Utils.progressDialogHide(mActivity, mRFProgressDialog);
				Utils.DialogView(mActivity, "인앱 결제", "정품 인증 실패.\n정상 구매를 이용해 주십시오.", false);
			}
			else if(purchase.errorType == -100)
			{
				Utils.progressDialogHide(mActivity, mRFProgressDialog);
				Utils.DialogView(mActivity, "인앱 결제", "결제가 취소 되었습니다.\n다시 시도해 주세요.", false);
			}
			else if(purchase.errorType == 0)
			{
				if(result.isSuccess())
				{
					if(mOnRFGoogleBilling!=null) mOnRFGoogleBilling.onSuccess(purchase.getSku());
				}
				else
				{
					if(mOnRFGoogleBilling!=null) mOnRFGoogleBilling.onError(result.getResponse());
				}
			}

			Utils.progressDialogHide(mActivity, mRFProgressDialog);

			// The consumed SKU is removed from the cached inventory and the next owned product is
			// verified. Owned products are therefore handled one at a time until none remain.
			if(mInventory != null)
			{
				mInventory.erasePurchase(purchase.getSku());
				for(int i=0;i<RFGoogleInAppList.getInAppProductId.size();++i)
				{
					Purchase gasPurchase = mInventory.getPurchase(RFGoogleInAppList.getInAppProductId.get(i));
					if(gasPurchase != null)
					{
						verifyDeveloperPayload(gasPurchase);
						return;
					}
				}
			}
		}
	};

	/**
	 * onError receives either an IabResult response code or 0 for failures detected in this class.
	 */
	public interface OnRFGoogleBilling
	{
		void onError(int errorCode);
		void onSetpuSuccess();
		void onSuccess(String sku);
	}
}
