/*
 * Shows the signed-in user's profile, read from the static MainActivity.mUserInfo, and lets the
 * user replace the avatar. Tapping the avatar or its row opens a dialog that offers the camera or
 * a local picture. The camera path writes to a timestamped file whose path is kept in
 * mCurrentPhotoPath. For a result with request code 10001, the returned Uri is resolved to a file
 * path. Either way, a background thread registers the file with the gallery, writes a compressed
 * "small_" copy through save(), and posts to handler, which shows the full image in the round
 * view. mCurrentPhotoPath is shared across all these steps and threads.
 */
package com.norlavio.ent.pro.ui.userinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.pro.ui.base.activity.MainActivity;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.util.tools.image.AsynImageLoader;
import com.norlavio.ent.util.tools.image.CircleImageView;
import com.norlavio.ent.util.tools.image.PictureUtils;
import com.norlavio.ent.utils.AppManager;
import com.norlavio.ent.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener{
	private TextView but_user_title_text;//title文字
	private TextView user_info_phone;//手机号码
	private TextView user_info_age;//年龄
	private TextView user_info_sex;//性别
	private TextView user_info_name;//姓名
	private TextView user_info_area;//地址
	
	private CircleImageView my_circleImageView;
	private ImageButton but_user_title_back;//title返回
	private TextView but_user_title_go_text;//title保存
	private ImageButton but_user_title_go;//title保存
	
	private RelativeLayout resume_pic_layout;//头像layout
	private RelativeLayout resume_name_layout;//姓名layout
	private RelativeLayout resume_sex_layout;//性别layout
	private RelativeLayout resume_age_layout;//年龄layout
	private RelativeLayout resume_number_layout;//电话layout
	private RelativeLayout resume_area_layout;//居住地layout

	private Dialog dialog_choose_img_way;
	/**
	 * Starts empty, and save() and onActivityResult treat that as "no photo yet". createImageFile
	 * sets it, and so does a resolved local pick.
	 */
	private String mCurrentPhotoPath = "";
	
	private UserSetting userSetting;
	private ImageLoader imageLoader;
	public AsyncWebServer mAWs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.user_info_activitiy);
		findViewById();// 获取控件
		initView();// 初始化控件
		setListener();// 设置监听器
	}
	@Override
	protected void findViewById() {
		but_user_title_text=(TextView) findViewById(R.id.but_user_title_text);
		user_info_phone=(TextView) findViewById(R.id.user_info_phone);
		user_info_age=(TextView) findViewById(R.id.user_info_age);
		user_info_sex=(TextView) findViewById(R.id.user_info_sex);
		user_info_name=(TextView) findViewById(R.id.user_info_name);
		user_info_area=(TextView) findViewById(R.id.user_info_area);
		
		my_circleImageView=(CircleImageView) findViewById(R.id.my_circleImageView);
		but_user_title_back=(ImageButton) findViewById(R.id.but_user_title_back);
		but_user_title_go_text=(TextView) findViewById(R.id.but_user_title_go_text);
		but_user_title_go=(ImageButton) findViewById(R.id.but_user_title_go);
		
		resume_pic_layout=(RelativeLayout) findViewById(R.id.resume_pic_layout);
		resume_name_layout=(RelativeLayout) findViewById(R.id.resume_name_layout);
		resume_sex_layout=(RelativeLayout) findViewById(R.id.resume_sex_layout);
		resume_age_layout=(RelativeLayout) findViewById(R.id.resume_age_layout);
		resume_number_layout=(RelativeLayout) findViewById(R.id.resume_number_layout);
		resume_area_layout=(RelativeLayout) findViewById(R.id.resume_area_layout);
		userSetting=new UserSetting();
		mAWs= AsyncWebServer.getInstance();
	}

	@Override
	protected void initView() {
		but_user_title_text.setText("个人资料");
		// This screen has no save action in its title bar, so both save widgets are hidden.
		but_user_title_go_text.setVisibility(View.GONE);
		but_user_title_go.setVisibility(View.GONE);
		
		/***************************************头像信息*************************************************/
	    imageLoader = ImageLoader.getInstance();
	    // The ImageLoader is a shared singleton, so it is only configured if nothing has done so
	    // yet. The handler's displayImage call relies on this having run.
	    if (!imageLoader.isInited()) {
	        imageLoader.init(ImageLoaderConfiguration.createDefault(getBaseContext()));
	    }
	    // MainActivity.mUserInfo must be non-null here, because every line below dereferences it.
	    getHeadPic(MainActivity.mUserInfo.getHead_url());// 获取头像
	    if (MainActivity.mUserInfo.getUser_name()!=null) {//姓名
	    	user_info_name.setText(MainActivity.mUserInfo.getUser_name());
		}
	    // Sex is mapped "1" to 女 (female) and "2" to 男 (male). Any other value, null included,
	    // leaves the default 未填写 (not filled in).
	    String sexStr="未填写";
	    if (MainActivity.mUserInfo.getSex()!=null) {//性别
		    if (MainActivity.mUserInfo.getSex().equals("1")) {//1:女,2:男
		    	sexStr="女";
			}
		    if (MainActivity.mUserInfo.getSex().equals("2")) {//1:女,2:男
		    	sexStr="男";
			}
		}
	    user_info_sex.setText(sexStr);
	    if (MainActivity.mUserInfo.getPhone()!=null) {//手机号码
	    	user_info_phone.setText(MainActivity.mUserInfo.getPhone());
		}
	    // Unlike name and phone, area is passed to setText without a null check.
	    String areaStr=MainActivity.mUserInfo.getArea();//居住地
	    user_info_area.setText(areaStr);
	    // String.valueOf turns the age into text, so an age of 0 shows as "0".
	    user_info_age.setText(String.valueOf(MainActivity.mUserInfo.getAge()));//年龄
	}

	@Override
	protected void setListener() {
		my_circleImageView.setOnClickListener(this);
		but_user_title_back.setOnClickListener(this);
		resume_pic_layout.setOnClickListener(this);
		resume_name_layout.setOnClickListener(this);
		resume_sex_layout.setOnClickListener(this);
		resume_age_layout.setOnClickListener(this);
		resume_number_layout.setOnClickListener(this);
		resume_area_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.resume_pic_layout://照片
				showChooseIMG_WAYDialog();
				break;
			case R.id.my_circleImageView://头像
				showChooseIMG_WAYDialog();
				break;
			case R.id.but_user_title_back:
				Util.finishActivity(this);
				break;
		}
	}
	
	private void showChooseIMG_WAYDialog() {
		// A new Dialog is built on every call and stored in the field. The inner listeners read
		// that field, so they cancel the dialog that is currently showing.
		dialog_choose_img_way = new Dialog(mContext, R.style.MyDialogStyle);
		dialog_choose_img_way.setContentView(R.layout.dialog_choose_img);
		dialog_choose_img_way.setCanceledOnTouchOutside(true);
		// Together with setCanceledOnTouchOutside, this lets a tap on other_view or outside the
		// dialog dismiss it without choosing anything.
		dialog_choose_img_way.findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_choose_img_way.cancel();
			}
		});
		dialog_choose_img_way.findViewById(R.id.choose_by_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_choose_img_way.cancel();
				takePhoto();
			}
		});
		dialog_choose_img_way.findViewById(R.id.choose_by_local).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_choose_img_way.cancel();
				Util.selectPicFromLocal(mContext);
			}
		});
		dialog_choose_img_way.show();
	}
	
	private void takePhoto() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// EXTRA_OUTPUT makes the camera write the full image to this file. createImageFile
			// runs first and records the path, which is how onActivityResult later finds the
			// photo. If it throws, the stack trace is printed and the camera is not started.
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));
			startActivityForResult(takePictureIntent, 10002);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// The name follows the pattern sheqing_yyyyMMdd_HHmmss.jpg, so two shots taken in the same
		// second get the same file name.
		String imageFileName = "sheqing_" + timeStamp + ".jpg";
		File image = new File(Util.getFileAddress(0, Util.APP_NAME, mContext), imageFileName);		
		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}
	
	private void save() {
		// Does nothing while no path is set. Otherwise it decodes a reduced bitmap via
		// PictureUtils.getSmallBitmap and writes it as JPEG at quality 40 (scale 0–100) under the
		// name "small_" plus the original name. For example, .../sheqing_X.jpg becomes
		// small_sheqing_X.jpg. The copy always goes into the getFileAddress directory, even when a
		// local pick's original lives elsewhere. Any exception is logged and swallowed.
		if(!Util.isNull(mCurrentPhotoPath)) {
			try {
				File f = new File(mCurrentPhotoPath);
				Bitmap bm = PictureUtils.getSmallBitmap(mCurrentPhotoPath);
				FileOutputStream fos = new FileOutputStream(new File(Util.getFileAddress(0, Util.APP_NAME, mContext), "small_"+f.getName()));
				bm.compress(Bitmap.CompressFormat.JPEG, 40, fos);
				fos.close();
			}catch(Exception e) {
				Log.e(TAG, "error", e);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled capture or pick leaves the avatar unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 10002://拍照
				// The camera result ignores data and relies on the path that createImageFile
				// stored before the capture began.
				if(!Util.isNull(mCurrentPhotoPath)) {
					// The file work runs off the main thread, and the view is updated through
					// handler. If anything here throws, no message is sent and the avatar stays as
					// it was.
					new Thread(new Runnable(){
						public void run() {
							try {
								PictureUtils.galleryAddPic(mContext, mCurrentPhotoPath);
								save();
								Message message = new Message();
								// arg1 is set to 4, but handleMessage never reads the message.
								message.arg1 = 4;// 获取图片
								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
				}else {
					Util.showToast(mContext, "获取照片失败，请重试");
				}
				break;
			case 10001://本地图片
				if (data != null) {
					final Uri selectedImage = data.getData();
					if (selectedImage != null) {
						new Thread(new Runnable(){
							public void run() {
								try {
									String[] proj={MediaStore.Images.Media.DATA};
									// Queries the picked Uri for the DATA column and takes the
									// first row's value as the file path. That value replaces
									// mCurrentPhotoPath, so later save() and display use the
									// picked file.
									Cursor actualimagecursor = managedQuery(selectedImage, proj, null, null, null);
									int actual_image_column_index = actualimagecursor
											.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
									actualimagecursor.moveToFirst();
									mCurrentPhotoPath=actualimagecursor.getString(actual_image_column_index);
									PictureUtils.galleryAddPic(mContext, mCurrentPhotoPath);
									save();
									Message message = new Message();
									message.arg1 = 4;
									handler.sendMessage(message);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();
					}else {
						Util.showToast(mContext, "获取照片失败，请重试");
					}
				}else {
					Util.showToast(mContext, "获取照片失败，请重试");
				}
				break;
			}
		}
	}
	
	//设置和更换头像
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			imageLoader.displayImage("file://"+mCurrentPhotoPath, my_circleImageView);
		}
	};
	
	/***************************************************异步加载头像********************************************/
	public void getHeadPic(String url){
		// A fresh AsynImageLoader is made on each call and given the round view, the url and the
		// head_pic resource.
		AsynImageLoader asynImageLoader= new AsynImageLoader();
		asynImageLoader.showImageAsyn(my_circleImageView,url,R.drawable.head_pic);
	}
}
