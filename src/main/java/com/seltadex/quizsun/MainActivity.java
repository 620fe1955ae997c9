/*
 * Runs the quiz app's startup and hosts its screens. When the parent reports that it is ready, an
 * intro dialog appears and a worker thread reads the advertising ID and Android ID. Five server
 * requests then run in order on another worker. Only if all five succeed does the UI thread set up
 * billing, offerwall, sound, the exit dialog, the image cache, ads and the layout, and then
 * dismiss the intro. RFEnvironment.curView and the child at index 1 of llMainLayout decide what
 * back does. Lifecycle callbacks are forwarded to the ad, offerwall and sound singletons.
 */
package com.seltadex.quizsun;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorviza.component.RFProgressDialog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.igaworks.IgawCommon;
import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.ImageDownloader;
import com.seltadex.common.RFEnvironment;
import com.seltadex.common.RFSoundManager;
import com.seltadex.common.Start.Start;
import com.seltadex.common.Utils;
import com.seltadex.common.ads.RFAdLib;
import com.seltadex.common.ads.RFInApp;
import com.seltadex.common.ads.RFOfferwallStatic;
import com.seltadex.googlebilling.RFGoogleInAppList;
import com.seltadex.net.NetManager;
import com.seltadex.net.json.Sp_Apps;
import com.seltadex.net.json.Sp_AppsNum;
import com.seltadex.net.json.Sp_Header;
import com.seltadex.net.json.Sp_MemberInfo;
import com.seltadex.net.json.Sp_QList;
import com.seltadex.net.json.Sp_SunInfo;
import com.seltadex.quizsun.info.MemberInfo;
import com.seltadex.quizsun.info.StageInfo;
import com.seltadex.quizsun.intro.IntroDialog;
import com.seltadex.quizsun.main.home.MainView;
import com.seltadex.quizsun.main.stage.StageActivity;
import com.seltadex.quizsun.main.stage.game.GameActivity;
import com.seltadex.quizsun.main.stage.game.result.ResultActivity;
import com.tnkfactory.ad.TnkAdListener;
import com.tnkfactory.ad.TnkSession;

import java.io.IOException;

public class MainActivity extends TopActivity {
	/**
	 * Request code used when asking again for phone state. onRequestPermissionsResult reacts only
	 * to this code and ignores any other.
	 */
	private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;
	
	/**
	 * Created in showAds only after loading succeeds, so it is null before then and every
	 * lifecycle method checks it first.
	 */
	public RFAdLib mAdLib;
	private RFProgressDialog mRFProgressDialog;
	/**
	 * Shown from topInitComplete and dismissed at the end of a successful DoIng.
	 */
	private IntroDialog mIntroDialog;
	/**
	 * Built by exitCreateAlertDialog during successful startup. Until then it is null, so the
	 * onFailure fallback shows nothing.
	 */
	private AlertDialog mExitAlert = null;
	/**
	 * Set only by the Review button. appExit opens the store page only when this is true.
	 */
	private boolean mIsReView = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Makes the hardware volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Assigned before super.onCreate so the listener is already in place when TopActivity's
		// onCreate runs.
		topInitCompleteListner = mTopInitCompleteListner;
		
		super.onCreate(savedInstanceState);
		
		IgawCommon.startApplication(this);
	}
	
	/**
	 * Starts the whole loading chain once the parent's setup is done, by showing the intro dialog.
	 */
	TopActivity.TopInitCompleteListner mTopInitCompleteListner = new TopActivity.TopInitCompleteListner() {
		@Override
		public void topInitComplete() {
			mIntroDialog = new IntroDialog(MainActivity.this, new IntroDialog.OnIntroDialogListener() {
				@Override
				public void onShow() {
					Handler handler = new Handler();
					// The Handler binds to the looper of the thread that calls onShow. start()
					// runs 100 ms later, after the intro has had a chance to appear.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							start();
						}
					}, 100);
				}
				
				@Override
				public void onDismiss() {
				}
			});
	
			mIntroDialog.show();
		}
	};
	
	/**
	 * With no network, a non-cancelable dialog either calls start() again or kills the process.
	 * With a network, the identifiers are read on a new thread, because getAdvertisingIdInfo must
	 * not be called on the main thread.
	 */
	private void start() {
		// 인터넷 연결 되어 있는지 확인
		if(Utils.checkNetworkAvailable(MainActivity.this) == true) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Each failure here is only logged. GoogleADID keeps whatever value it already
					// had and loading continues.
					try {
						RFEnvironment.GoogleADID = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext()).getId();
					} catch (IllegalStateException e ) {
						e.printStackTrace();
					} catch (GooglePlayServicesRepairableException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (GooglePlayServicesNotAvailableException e)	{
						e.printStackTrace();
					}
					
					// ANDROID_ID is read whether or not the advertising ID lookup succeeded.
					RFEnvironment.AndroidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
					
					// DoIng shows a dialog, so it is handed back to the UI thread.
					MainActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							DoIng();
						}
					});
				}
			}).start();
		} else {
			runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder ab = new AlertDialog.Builder(MainActivity.this);
		    		ab.setIcon(R.drawable.ic_launcher);
		    		ab.setTitle("오류");
					ab.setCancelable(false);
					ab.setMessage("내 정보를 가져오는데 실패 하였습니다.\n인터넷 연결을 확인해 주세요.\n재시도 하시겠습니까?");
					ab.setPositiveButton("재시도", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							/* 재시도 하시겠습니까?에서 재시도 눌렀을 경우 */
							start();
						}
					});
					ab.setNegativeButton("종료", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							/* 재시도 하시겠습니까?에서 종료 눌렀을 경우 */
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					});
					ab.show();
				}
			});
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// On a grant, loading goes on through DoIng. On a denial, or an empty result array from an
		// interrupted request, a dialog either asks again with the same code, which comes back
		// here, or finishes the activity.
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					DoIng();
				} else {
					MainActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							new AlertDialog.Builder(MainActivity.this)
								.setTitle(R.string.app_name)
								.setIcon(R.drawable.ic_launcher)
								.setCancelable(false)
								.setMessage("권한사용을 동의해주셔야 이용이 가능합니다.\n\n"
										+ "\"다시 묻지 않음\"을 선택 하셨다면\n[설정]>[애플리케이션]>["+ MainActivity.this.getResources().getString(R.string.app_name)  +"]>[권한]에 들어가 전화를 활성화 해주세요")
								.setPositiveButton("재시도", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										ActivityCompat.requestPermissions(
												MainActivity.this,
												new String[]{"android.permission.READ_PHONE_STATE"}, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE
                                        );
									}
								})
								.setNegativeButton("종료", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										finish();
									}
								})
								.create().show();
						}
					});
				}
				break;
			default:
				break;
		}
	}
	
	private void showAds() {
		// Once this exists, the onPause, onResume and onDestroy forwarding starts to take effect.
		mAdLib = new RFAdLib(MainActivity.this, (LinearLayout)findViewById(R.id.llAdsLayout));		
	}
	
	private void initLayout() {		
		DisplayEnvironment dp = DisplayEnvironment.getInstance();
		float ratio = dp.getRatioEx();
		
		// 뷰의 크기 비율에 따라 설정 (기본 너비 480px)
		LinearLayout llMainLayoutBg = (LinearLayout)findViewById(R.id.llMainLayoutBg);
		// Width is scaled from a 480 px base. With ratio 1.5 the width is (int)(480 * 1.5) = 720
		// px, and the height wraps its content.
		llMainLayoutBg.setLayoutParams(new LinearLayout.LayoutParams((int)(480 * ratio), LinearLayout.LayoutParams.WRAP_CONTENT));

		// Constructed only for its side effects; no reference is kept.
		new MainView(MainActivity.this);		
	}
	
	private void initImageDownloader() {
		// The card cache is configured only when checkSdCard passes; otherwise the downloader is
		// left as it is.
		if(Utils.checkSdCard()) {
			// 임시 파일 경로 및 이름
			ImageDownloader.getInstance().setSdCardCachePath(RFEnvironment.getInstance().getAppPath());
			ImageDownloader.getInstance().setSdCardCacheFilePreFix(RFEnvironment.PREFIX_FILENAME);
			ImageDownloader.getInstance().setUseSdCardCache(true);
			
			// 오래된 임시 파일 삭제
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Cleanup runs off the main thread so disk work does not hold up startup.
					ImageDownloader.getInstance().cleanTempFile(14);
				}
			}).start();
		}		
	}
	
	private void tnkShowCpcAdList() {
		// Shown on back from the main screen. This list is the exit path: its close type decides
		// whether the app carries on or ends.
		TnkSession.showMoreAppsWithButtons(this, "오늘의 추천앱!", "취소", "앱 종료", new TnkAdListener() {
			@Override
			public void onShow() {
				// Pauses the offerwall while the list is on top. onClose type 0 resumes it.
				if(RFOfferwallStatic.mRFAdpopcorn != null) {
					RFOfferwallStatic.mRFAdpopcorn.onPause();
				}
			}
			
			@Override
			public void onLoad() {
			}
			
			@Override
			public void onFailure(int errCode) {
				// If the list cannot be shown, the plain exit dialog is used instead.
				if(mExitAlert != null) {
					mExitAlert.show();
				}
			}
			
			@Override
			public void onClose(int type) {
				// Type 0 resumes the offerwall and keeps the app running, type 2 ends the app, and
				// any other type does nothing.
				switch(type) {
					case 0:
						if(RFOfferwallStatic.mRFAdpopcorn != null) {
							RFOfferwallStatic.mRFAdpopcorn.onResume();
						}
						break;
			
					case 2:
						// With an ad library and IsShow_ExitADFull equal to 1, a full-screen ad
						// loads first and the kill waits for its handler. Otherwise the process is
						// killed at once.
						if(mAdLib != null && MemberInfo.IsShow_ExitADFull == 1) {
							// 마지막 전면광고 (설정 값이 있을 때만)
							mAdLib._amanager.loadFullInterstitialAd(MainActivity.this, new Handler() {
								@Override
								public void handleMessage(Message msg) {
									// Both handled codes, and any exception, schedule the same
									// kill 100 ms later on the main looper. Other codes leave the
									// app running.
									try {
										switch(msg.what) {
											case 8526:
												// 마지막 전면광고 처리 후 앱 종료
												android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
												handler.postDelayed(new Runnable() {
													@Override
													public void run() {
														android.os.Process.killProcess(android.os.Process.myPid());
													}
												}, 100);
												break;
											case 8527:
												// 마지막 전면광고 처리 후 앱 종료
												android.os.Handler handler2 = new android.os.Handler(Looper.getMainLooper());
												handler2.postDelayed(new Runnable() {
													@Override
													public void run() {
														android.os.Process.killProcess(android.os.Process.myPid());
													}
												}, 100);
												break;
										}
									} catch(Exception ex) {
										// 예외 발생 시 종료처리
										android.os.Handler handler2 = new android.os.Handler(Looper.getMainLooper());
										handler2.postDelayed(new Runnable() {
											@Override
											public void run() {
												android.os.Process.killProcess(android.os.Process.myPid());
											}
										}, 100);
									}
								}
							});
						} else {
							android.os.Process.killProcess(android.os.Process.myPid());
						}
						break;
				}
			}
		});		
	}
	
	/**
	 * Hides any earlier progress dialog so a retry does not stack them. The network work starts
	 * from the new dialog's show callback on a fresh thread.
	 */
	private void DoIng() {
		Utils.progressDialogHide(this, mRFProgressDialog);
		
		// 내 정보를 가져 오고 있습니다.
		mRFProgressDialog = RFProgressDialog.show(MainActivity.this, new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				new Thread(new Runnable() {
					@Override
					public void run() {		
						try {
							// 멤버 정보
							// 문의 정보
							// 광고 앱 개수
							// 광고 리스트
							if(DoMemberInfo() == true && DoQList() == true && DoInfo() == true && DoAppsNum() == true && DoApps() == true) {
								// All setup that touches views, dialogs or activity-bound objects
								// runs here on the UI thread.
								MainActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// 인 앱 결제 init
										RFInApp.init(MainActivity.this);
										RFInApp.setOnRFInAppListener(new RFInApp.OnRFInAppListener() {
											@Override
											public void onDone(int totalPoint, String msg) {
												MainActivity.this.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														// The active stage view is reached as child index 1
														// of llMainLayout. The count check guards against
														// that child being absent.
														if(RFEnvironment.getInstance().curView == RFEnvironment.ENUM_CUR_VIEW.stage 
																&& ((LinearLayout)MainActivity.this.findViewById(R.id.llMainLayout)).getChildCount() >= 2) {
															StageActivity sa = (StageActivity)((LinearLayout)MainActivity.this.findViewById(R.id.llMainLayout)).getChildAt(1);
															sa.inAppDone(totalPoint);
														}
														Utils.DialogView(MainActivity.this, "", msg, false);
													}
												});
											}
											
											@Override
											public void onError(int response) {
												// For a cancelled purchase the stage view is told about the error
												// with no toast. Every other code also shows a
												// toast.
												if(RFGoogleInAppList.ERROR_USER_CANCELLED == response)
												{
													if (RFEnvironment.getInstance().curView == RFEnvironment.ENUM_CUR_VIEW.stage && ((LinearLayout) MainActivity.this.findViewById(R.id.llMainLayout)).getChildCount() >= 2) {
														StageActivity sa = (StageActivity) ((LinearLayout) MainActivity.this.findViewById(R.id.llMainLayout)).getChildAt(1);
														sa.inAppError();
													}
												} else
												{
													MainActivity.this.runOnUiThread(new Runnable() {
														@Override
														public void run() {
															if (RFEnvironment.getInstance().curView == RFEnvironment.ENUM_CUR_VIEW.stage && ((LinearLayout) MainActivity.this.findViewById(R.id.llMainLayout)).getChildCount() >= 2) {
																StageActivity sa = (StageActivity) ((LinearLayout) MainActivity.this.findViewById(R.id.llMainLayout)).getChildAt(1);
																sa.inAppError();
															}
															Toast.makeText(MainActivity.this, "구매 도중 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
														}
													});
												}
											}
										});
									
										// 오퍼월
										RFOfferwallStatic.init(MainActivity.this);
										
										// The offerwall object may be null if init did not create
										// it.
										if(RFOfferwallStatic.mRFAdpopcorn != null) {
											RFOfferwallStatic.mRFAdpopcorn.onResume();
											RFOfferwallStatic.mRFAdpopcorn.newIntent();
										}
										
										// 사운드 초기화
										RFSoundManager.releaseInstance();
										// releaseInstance comes first, so each successful load
										// starts from a new sound instance instead of reusing an
										// old one.
										RFSoundManager.getInstance().init(MainActivity.this);									
										RFSoundManager.getInstance().mpInit(MainActivity.this);
										RFSoundManager.getInstance().mpStart();
										
										// 종료 팝업
										exitCreateAlertDialog();		
										
										// 이미지 다운로드 초기화
										initImageDownloader();
										
										// Constructed for its side effects before showAds and
										// initLayout.
										new Start(MainActivity.this);
										showAds();
										
										// 레이아웃 설정
										initLayout();
										
										Utils.progressDialogHide(MainActivity.this, mRFProgressDialog);
										// The progress dialog is hidden first, then the intro is
										// dismissed 100 ms later on the main looper.
										new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
											@Override
											public void run() {
												mIntroDialog.dialogDismiss();
											}
										}, 100);
									}
								});
							} else {
								// 다시 요청하시겠습니까?
								errorDialog();
								// errorDialog posts to the UI thread itself, so it can be called
								// from this worker.
								Utils.progressDialogHide(MainActivity.this, mRFProgressDialog);
							}			
						} catch (Exception e) {					
							// An exception from any request ends in the same retry dialog as a
							// false result.
							Utils.progressDialogHide(MainActivity.this, mRFProgressDialog);
							errorDialog();
						}
					}
				}).start();
			}
		});
	}
	
	/**
	 * 멤버 정보 호출
	 */
	private boolean DoMemberInfo() throws Exception {
		// Succeeds only when execute returns true and the header carries RESULT_SUCCESS. A true
		// return with any other header code still counts as failure.
		boolean result = false;
		
		// Member and stage data are reset before each attempt, so a retry does not mix with data
		// from a failed run.
		MemberInfo.reSet();
		StageInfo.reSet();
		
		// 멤버 정보 설정
		Sp_Header header = new Sp_Header();
		// The device UUID from Utils identifies the member to the server.
		boolean res = Sp_MemberInfo.execute(MainActivity.this, header, Utils.getDeviceUUID(MainActivity.this));
		if(res == true && header.getResult() == NetManager.RESULT_SUCCESS) {
			result = true;
		} 
		
		return result;
	}
	
	/**
	 * 1:1문의 리스트
	 */
	private boolean DoQList() throws Exception {
		boolean result = false;
		
		// 요구사항 및 문의사항 호출
		Sp_Header header = new Sp_Header();
		// Uses the same two-part success test as DoMemberInfo.
		boolean res = Sp_QList.execute(MainActivity.this, header);

		if(res == true && header.getResult() == NetManager.RESULT_SUCCESS) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Sun 정보
	 */
	private boolean DoInfo() throws Exception {
		boolean result = false;
		
		Sp_Header header = new Sp_Header();
		boolean res = Sp_SunInfo.execute(MainActivity.this, header);

		if(res == true && header.getResult() == NetManager.RESULT_SUCCESS) {
			result = true;
		}
		
		return result;
	}
	
	private boolean DoAppsNum() throws Exception {
		boolean result = false;
		
		Sp_Header header = new Sp_Header();
		boolean res = Sp_AppsNum.execute(MainActivity.this, header);
		
		if(res == true && header.getResult() == NetManager.RESULT_SUCCESS) {
			result = true;
		}
		
		return result;
	}
	
	private boolean DoApps() throws Exception {
		boolean result = false;
		
		Sp_Header header = new Sp_Header();
		// Sends this app's package name with the request; the result is judged by the same
		// two-part test.
		boolean res = Sp_Apps.execute(MainActivity.this, header, getPackageName());
		
		if(res == true && header.getResult() == NetManager.RESULT_SUCCESS) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 오류있을 때 다시 불러오기
	 */
	private void errorDialog(){
		// 다시 요청하시겠습니까?
		MainActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Retry calls DoIng, not start, so the identifiers read earlier are kept. No
				// finishes the activity, and onDestroy then kills the process.
				new AlertDialog.Builder(MainActivity.this)
				.setTitle(R.string.app_name)
				.setIcon(R.drawable.ic_launcher)
				.setCancelable(false)
				.setMessage("내 정보를 가져오는데 실패 하였습니다. 재시도 하시겠습니까?")
				.setPositiveButton("재시도", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						/* 재시도 하시겠습니까?에서 재시도 눌렀을 경우 */
						DoIng();
					}
				})
				.setNegativeButton("아니요", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						/* 재시도 하시겠습니까?에서 아니요 눌렀을 경우 */
						dialog.dismiss();
						finish();
					}
				})
				.create().show();
			}
		});
	}
	
	private void showExitAd() {
		// Delegates straight to appExit, which acts only when the review flag is set.
		appExit();
	}
	
	private void exitCreateAlertDialog()
	{
		// Built once during startup and shown later from the more-apps onFailure callback.
		String title = "종료";
		String msg = "정말 종료 하시겠습니까?\n리뷰 부탁드립니다.^^";
		String posBtn = "예";
		String neuBtn = "리뷰쓰기";
		String negaBtn = "아니요";

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// The dialog cannot be cancelled, so one of the buttons is needed. Yes ends the process,
		// Review opens this app's store page, and No just closes the dialog.
		builder.setTitle(title).setMessage(msg).setCancelable(false).setIcon(R.drawable.ic_launcher).setPositiveButton(posBtn, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}).setNeutralButton(neuBtn, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Set before showExitAd so appExit opens the store page. The dialog closes by
				// itself because AlertDialog buttons dismiss on click.
				mIsReView = true;
				showExitAd();
			}
		}).setNegativeButton(negaBtn, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});

		// Kept in a field so the exit path can show it later without rebuilding it.
		mExitAlert = builder.create();
	}
	
	private void appExit() {
		if(mIsReView) {
			review();
		}
	}
	
	private void review() {
		// Opens this app's own store listing, found by its package name.
		Utils.linkAndroidMarketNewTask(MainActivity.this, getPackageName(), false);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// 탭조이 onStart() 호출
		if(RFOfferwallStatic.mRFTapjoy != null) {
			// Forwards onStart to the offerwall object only when it exists.
			RFOfferwallStatic.mRFTapjoy.onStart();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// 탭조이 onStop() 호출
		if(RFOfferwallStatic.mRFTapjoy != null) {
			RFOfferwallStatic.mRFTapjoy.onStop();
		}
	}

	@Override
	protected void onPause() {
		// The ad library is paused before super.onPause, and resumed before super.onResume.
		if(mAdLib != null) {
			mAdLib.onPause();
		}
		
		super.onPause();
		
		// Music is paused only if isMpStop was already true on entry. The flag is then set to true
		// in every case, so the next pause does pause it.
		if(RFSoundManager.getInstance().isMpStop == true) {
			RFSoundManager.getInstance().mpPause();
		}
		
		if(RFOfferwallStatic.mRFAdpopcorn != null) {
			RFOfferwallStatic.mRFAdpopcorn.onPause();
		}
		
		RFSoundManager.getInstance().isMpStop = true;
	}

	@Override
	protected void onResume() {
		if(mAdLib != null) {
			mAdLib.onResume();
		}
		
		super.onResume();
		
		// Music is started on every resume, and offerwall points are checked each time as well.
		RFSoundManager.getInstance().mpStart();
		
		// 애드팝콘 재개
		if(RFOfferwallStatic.mRFAdpopcorn != null) {
			RFOfferwallStatic.mRFAdpopcorn.onResume();
		}
		
		RFEnvironment.getInstance().offerWallPointCheck(this);
	}
	
	@Override
	protected void onDestroy() {
		if(mAdLib != null) {
			mAdLib.onDestroy();
		}
	
		super.onDestroy();
		
		// Kills the whole process after super.onDestroy, so no static singleton state carries over
		// into the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public void onBackPressed() {
		// 메인
		if(RFEnvironment.getInstance().curView == RFEnvironment.ENUM_CUR_VIEW.main) {
			if(RFOfferwallStatic.mRFAdpopcorn != null) {
				RFOfferwallStatic.mRFAdpopcorn.onPause();
			}
			
			tnkShowCpcAdList();
		} else if(RFEnvironment.getInstance().curView == RFEnvironment.ENUM_CUR_VIEW.stage) {
			// 스테이지
			if(((LinearLayout)findViewById(R.id.llMainLayout)).getChildCount() >= 2) {
				StageActivity layout = (StageActivity)((LinearLayout)findViewById(R.id.llMainLayout)).getChildAt(1);
				layout.removeViewCallMain();				
			}
		} else if(RFEnvironment.getInstance().curView == RFEnvironment.ENUM_CUR_VIEW.game) {
			// 게임
			if(((LinearLayout)findViewById(R.id.llMainLayout)).getChildCount() >= 2) {
				GameActivity layout = (GameActivity)((LinearLayout)findViewById(R.id.llMainLayout)).getChildAt(1);
				layout.removeViewCallStage();				
			}
		} else if(RFEnvironment.getInstance().curView == RFEnvironment.ENUM_CUR_VIEW.result) {
			// 결과
			if(((LinearLayout)findViewById(R.id.llMainLayout)).getChildCount() >= 2) {
				ResultActivity layout = (ResultActivity)((LinearLayout)findViewById(R.id.llMainLayout)).getChildAt(1);
				// false is passed to removeViewCallStage.
				layout.removeViewCallStage(false);
			}
		}
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// 애드팝콘 딥링크 전달
		if(RFOfferwallStatic.mRFAdpopcorn != null) {
			// Intents delivered while the activity is running are passed to the offerwall object.
			RFOfferwallStatic.mRFAdpopcorn.deepPush(intent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 인 앱 결제
		if(RFInApp.mRFGoogleBilling == null || RFInApp.mRFGoogleBilling.mIsSetup == true) {
			// 팝업에서 돌아올 때 (구글 인 앱)
			if(RFInApp.mRFGoogleBilling != null && RFInApp.mRFGoogleBilling.mIsSetup == true) {
				if(!RFInApp.mRFGoogleBilling.mHelper.handleActivityResult(requestCode, resultCode, data)) {
					super.onActivityResult(requestCode, resultCode, data);
				}
			}			
		}
	}
}
