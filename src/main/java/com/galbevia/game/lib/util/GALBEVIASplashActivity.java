/*
 * Shows a full-screen splash that first secures phone-state and storage permissions, then fades
 * through up to six asset images before starting the game activity named in this activity's
 * manifest meta-data. onCreate inflates the layout and calls getPermissions, which passes a
 * callback to requestPermissions; that callback is kept in mRequestPermissionCallBack, and
 * onRequestPermissionsResult answers through it with granted() or denied(). granted() leads to
 * appendAnimation, whose animation end calls finishAndLaunchGameActivity. denied() writes a
 * preference, shows a toast and finishes after two seconds. isRun is set when the user is sent to
 * the app settings page, so that onResume repeats the permission check on return.
 */
package com.galbevia.game.lib.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.galbevia.game.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 闪屏页面
 */
public class GALBEVIASplashActivity extends Activity {

	// Context
	private Context mContext;
	/**
	 * File name stem chosen in onCreate from the requested orientation; appendAnimation opens
	 * stem.jpg, then stem_1.jpg through stem_5.jpg from assets.
	 */
	private String imgResourcePrefix; // 启动页面的图片资源id前缀
	private LayoutInflater inflater;
	private View contentView;
	private ImageView _imageView;
	/**
	 * Set true only when the settings page is opened from the permanent-denial dialog.
	 * requestPermissions clears it again, so only the first resume after that visit re-checks.
	 */
	boolean isRun = false;
	
	/**
	 * Created with the activity, so it posts to the main thread; it is used only for the delayed
	 * finish after a denial.
	 */
	private Handler mHandler =new Handler();
	interface RequestPermissionCallBack
	{
		/**
		 * 授权成功的回调 继续App的启动
		 */
	    void granted();

	    /**
	     * 授权失败的回调 告知用户 如何操作
	     */
	    void denied();
	}
	/**
	 * Callback from the latest requestPermissions call. The result handler and the dialog cancel
	 * listeners call it, so it must be set before any request or dialog is shown.
	 */
	private RequestPermissionCallBack mRequestPermissionCallBack;
	/**
	 * onRequestPermissionsResult answers only results with this code; for any other, neither
	 * callback runs.
	 */
	private final int mRequestCode = 1024;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When this activity is not the root of its task, it finishes at once and sets up nothing
		// else.
		if (!isTaskRoot()){
			LogUtil.showLog("galbevia - GALBEVIALaunchActivity yes");
			finish();
		}else {
			mContext = this;

			// Window features must be requested before setContentView, otherwise the framework
			// throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Only an exact SCREEN_ORIENTATION_LANDSCAPE picks the "_l" images; any other
			// requested orientation, including unspecified, uses the "_p" set.
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				imgResourcePrefix = "galbevia_splash_l";
			} else {
				imgResourcePrefix = "galbevia_splash_p";
			}

			// The root view is kept because appendAnimation looks up the ImageView by tag inside
			// it.
			contentView = inflater.inflate(ResourceUtil.getLayoutId(this, "galbevia_layout_game_splash"), null);
			setContentView(contentView);

			getPermissions();
		}
	}

	private void getPermissions() {
		requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},new RequestPermissionCallBack() {
			@Override
			public void granted() {
				appendAnimation();
			}

			@Override
			public void denied() {
				//部分权限获取失败，正常功能受到影响,2秒后关闭
				SharedPreferences sp = getSharedPreferences("first", Context.MODE_PRIVATE);
				// commit writes synchronously, so the value is stored before the toast and the
				// delayed finish.
				SharedPreferences.Editor ed = sp.edit();
				ed.putInt("first",0);
				ed.commit();
				Toast.makeText(GALBEVIASplashActivity.this,"部分权限获取失败，正常功能受到影响,2秒钟之后自动退出",Toast.LENGTH_LONG).show();
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				},2000);

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate; isRun is still false then, so the check is not
		// started twice.
		if (isRun){
			getPermissions();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isRun = false;
	}

	// 动态触发授权前调用的方法   第一个参数是上下文
	public void requestPermissions(final Context context, final String[] permissions, RequestPermissionCallBack callback)
	{
		// Cleared here so that later resumes do not send the request again.
		isRun = false;
		mRequestPermissionCallBack = callback;
		StringBuilder sb = new StringBuilder();
		for (String str : permissions)
		{
			// Lists every requested permission, held or not, one per line, so the rationale names
			// all three.
			sb.append(str + "\r\n");
		}
		boolean isAllGranted = true;
		// The loop stops at the first missing permission but always requests the whole array;
		// granted() runs here only when every permission is already held, otherwise the answer
		// arrives in onRequestPermissionsResult, or as denied() when the rationale is dismissed.
		for (String permission : permissions)
		{
			int hasPermission = ContextCompat.checkSelfPermission(context, permission);
			if (hasPermission == PackageManager.PERMISSION_GRANTED)
				continue;

			isAllGranted = false;
			// 之前被拒绝过但未勾选不再提示，先向用户说明再请求权限
			if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,permission)){
				String Message = "您好，需要如下权限："+sb+" 请允许，否则将影响部分功能的正常使用。";
				// Appends a label to each name; for example android.permission.READ_PHONE_STATE
				// becomes android.permission.READ_PHONE_STATE(电话).
				Message = Message.replace(Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_PHONE_STATE+"(电话)");
				Message = Message.replace(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE+"(存储)");
				Message = Message.replace(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE+"(存储)");
				// The positive button sends the real request. Dismissing the dialog with back or
				// an outside tap goes to denied() instead.
				new AlertDialog.Builder(this)
				.setTitle("权限申请")
				.setMessage(Message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityCompat.requestPermissions( (Activity) context,permissions, mRequestCode);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						mRequestPermissionCallBack.denied();
					}
				}).show();
			}else {
				//没有权限，直接请求权限
				ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
			}
			// Only one dialog or request is started per call, whichever permission is missing
			// first.
			break;
		}

		//所有权限都已授予
		if (isAllGranted) {
			// Runs synchronously, inside onCreate or onResume.
			mRequestPermissionCallBack.granted();
		}


	}

	// 运行时权限，授权结果回调
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		LogUtil.showLog("galbevia - onRequestPermissionsResult()");
		// An interrupted request answers with empty arrays, which grant nothing.
		boolean hasAllGranted = grantResults.length > 0;
		StringBuilder sb = new StringBuilder();
		for (String str : permissions)
		{
			sb.append(str + "\r\n");
		}
		switch (requestCode) {
		case mRequestCode:
			// Only the first refused entry is handled before the break. For example, results
			// [GRANTED, DENIED, GRANTED] act on index 1 and never reach granted().
			for (int i = 0; i < grantResults.length; ++i) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
    				hasAllGranted = false;
    				// 判断是否勾选了禁止后不再询问
    				boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, permissions[i]);
    				// The rationale is still offered, so "don't ask again" was not ticked and the
    				// plain denial path is enough.
    				if (showRequestPermission) {
    					// 没有勾选禁止后不再询问，按授权失败处理
    					mRequestPermissionCallBack.denied();
    				} else {
    					// Lists every permission in the result, not only the refused one.
    					String Message =  "获取相关权限失败:" + sb +"将导致部分功能无法正常使用，需要到设置页面手动授权";
    					Message = Message.replace(Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_PHONE_STATE+"(电话)");
    					Message = Message.replace(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE+"(存储)");
    					new AlertDialog.Builder(mContext)
    							.setTitle("权限申请")
    							.setMessage(Message)
    							.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
    								@Override
    								public void onClick(DialogInterface dialog, int which) {
    									// Opens this package's details page in system settings.
    									// isRun then makes the next onResume ask again.
    									Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    									Uri uri = Uri.fromParts("package", mContext.getApplicationContext().getPackageName(), null);
    									intent.setData(uri);
    									mContext.startActivity(intent);
										isRun = true;
    									dialog.dismiss();
    								}
    							})
    							.setNegativeButton("取消", new AlertDialog.OnClickListener() {
    								@Override
    								public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										// Closes the splash directly. denied() is not called, so
										// no toast appears and no preference is written.
										finish();
									}
								}).setOnCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										mRequestPermissionCallBack.denied();
									}
								})
    							.show();
    				}
    				break;
				}
			}

			// True only when the result arrays are non-empty and every entry is granted.
			if (hasAllGranted) {
				mRequestPermissionCallBack.granted();
			}
			break;
		default:
			break;
		}
	}

	private void appendAnimation() {
		// 基本资源列表
		List<Drawable> drawableResourceList = new ArrayList<Drawable>();

		// The unnumbered image is loaded first, so it shows first. A missing file only prints a
		// stack trace.
		try (InputStream in = getAssets().open(imgResourcePrefix + ".jpg")) {
			Drawable drawable = Drawable.createFromStream(in, null);
			if (drawable != null) {
				drawableResourceList.add(drawable);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Numbered images 1 to 5 follow in order. Missing or unreadable ones are skipped silently.
		for (int i = 1; i <= 5; i++) {
			try (InputStream in = getAssets().open(imgResourcePrefix + "_" + i + ".jpg")) {
				Drawable drawable = Drawable.createFromStream(in, null);
				if (drawable != null) {
					drawableResourceList.add(drawable);
				}
			} catch (Exception e) {

			}
		}

		if (drawableResourceList.size() > 0) {
			// 动画效果
			AlphaAnimation ani = new AlphaAnimation(0.0f, 1.0f);
			// 淡入淡出
			ani.setRepeatMode(Animation.REVERSE);
			// N images give 2N one-second passes, alternating fade-in and fade-out. For example, 3
			// images give repeatCount 5 and six passes, about 6 s in all.
			ani.setRepeatCount(drawableResourceList.size() * 2 - 1);
			ani.setDuration(1000);
			// The last pass is a reversed fade, so the view stays transparent until the game
			// activity starts.
			ani.setFillAfter(true);

			// The layout must contain a view tagged "image_view_splash", or this lookup finds
			// nothing.
			_imageView = (ImageView) contentView.findViewWithTag("image_view_splash");
			if (drawableResourceList.get(0) != null) {
				// For a JPEG, createFromStream yields a BitmapDrawable, which this cast and the
				// one in onAnimationRepeat rely on.
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawableResourceList.get(0);
				_imageView.setImageBitmap(bitmapDrawable.getBitmap());
			}
			_imageView.setAnimation(ani);

			ani.setAnimationListener(new Animation.AnimationListener() {
				// Counts repeats. An even count means a fade-out has just ended, so the next image
				// goes in while the view is transparent. The count tops out at 2N−1, so idx/2
				// stays at or below N−1.
				int idx = 0;

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					++idx;
					if (idx % 2 == 0) {
						Drawable drawable = drawableResourceList.get(idx / 2);
						if (drawable != null) {
							BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
							_imageView.setImageBitmap(bitmapDrawable.getBitmap());
						}
					}
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					finishAndLaunchGameActivity();
				}
			});
		} else {
			// With no images loaded, the game starts immediately.
			finishAndLaunchGameActivity();
		}
	}

	private void finishAndLaunchGameActivity() {
		try {
			// The CP_ACTIVITY meta-data must hold a fully qualified class name.
			String activity = getMetaDataStringFromActivity("CP_ACTIVITY", null);
			Class<?> c = Class.forName(activity);
			Intent intent = new Intent(this, c);
			startActivity(intent);
		} catch (ClassNotFoundException e) {
			Util.toast(this, "调转到游戏启动Activity类出错，请联系GM解决");
		} finally {
			LogUtil.showLog("页面销毁了，并杀死进程");
			// The splash finishes in every case, whether the launch succeeded or the class was not
			// found.
			finish();
		}
	}

	private String getMetaDataStringFromActivity(String key, String defValue) {
		String rValue = defValue;
		Bundle bundle = getActivityMetaDataBundle(getPackageManager(), getComponentName());
		// Returns defValue when there is no meta-data bundle or the key is absent.
		if (bundle != null && bundle.containsKey(key))
			rValue = bundle.getString(key);

		return rValue;
	}

	private Bundle getActivityMetaDataBundle(PackageManager pm, ComponentName cn) {
		Bundle bundle = null;
		try {
			// metaData is filled only when GET_META_DATA is passed. An unknown component leaves
			// the bundle null.
			ActivityInfo ai = pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
			bundle = ai.metaData;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return bundle;
	}
}
